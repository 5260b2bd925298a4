/*
 * Lists files with a type icon, name and formatted size, and in pick mode tracks the order in
 * which the user picked them. The picked list is state shared by pick, convert and getPicked.
 * convert shows each file's 1-based place in that list, pick edits it and redraws the list, and
 * setNewData empties it so no selection outlives the data it came from.
 */
package com.yl.videocut.main.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.videocut.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 文件列表（选择媒体、选择音频、作品库共用）：图标、名称、大小；可选时显示选中顺序 */
public class CutFileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    private final boolean pickable;
    private final List<File> picked = new ArrayList<>();

    public CutFileAdapter(boolean pickable) {
        super(R.layout.item_cut_file);
        this.pickable = pickable;
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        String kind = WyFileUtil.getFileType(item.getPath());
        // indexOf relies on File.equals, which compares paths. A result of -1 means the file is
        // not picked, so its number is blank and the off icon shows.
        int n = picked.indexOf(item);
        // Music and photo files get their own icons and everything else gets the video icon. The
        // pick icon is visible only when pickable is true.
        helper.setText(R.id.tv_cut_name, item.getName())
                .setText(R.id.tv_cut_info, Formatter.formatFileSize(mContext, item.length()))
                .setImageResource(R.id.iv_cut_cover, "music".equals(kind) ? R.mipmap.cut_file_audio
                        : "photo".equals(kind) ? R.mipmap.cut_file_photo : R.mipmap.cut_file_video)
                .setText(R.id.tv_cut_num, n >= 0 ? String.valueOf(n + 1) : "")
                .setImageResource(R.id.iv_cut_pick, n >= 0 ? R.mipmap.cut_pick_on : R.mipmap.cut_pick_off)
                .setGone(R.id.iv_cut_pick, pickable);
    }

    @Override
    public void setNewData(List<File> data) {
        picked.clear();
        super.setNewData(data);
    }

    /** 选中 / 取消第 position 项（按点选顺序）；max 为 0 时只选一个；已选满 max 个时返回 false */
    public boolean pick(int position, int max) {
        File file = getItem(position);
        // Tapping a picked file removes it and later numbers move up. For example, with A, B and C
        // picked, tapping A leaves B as 1 and C as 2.
        if (!picked.remove(file)) {
            // With max 0 a new pick replaces the old one, so only one file can be chosen.
            if (max == 0) {
                picked.clear();
            } else if (picked.size() >= max) {
                // The list is full: nothing changes, and the caller shows a message.
                return false;
            }
            picked.add(file);
        }
        // Any place number may have changed, so every row is redrawn.
        notifyDataSetChanged();
        return true;
    }

    /**
     * Returns the live list, not a copy; setNewData clears it.
     */
    public List<File> getPicked() {
        return picked;
    }
}
