/*
 * Backs a grid of square cells for photos or videos from a PhotoInfo list. For photos, each bind
 * shows a placeholder and then loads a sampled thumbnail on a background thread. For videos, each
 * bind shows a placeholder and the duration text. The path stored as the image's tag lets a late
 * thumbnail be dropped when its cell has since been reused for another item.
 */
package com.mj.videoclip.video.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.video.bean.PhotoInfo;
import com.yl.vlibrary.utils.GlideLoadUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片 / 视频网格：正方形格子，图片显示缩略图，视频显示占位图和时长，收藏的显示标记
 */
public class Grid2Adapter extends BaseAdapter {
    /**
     * Static, so every grid shares one thread and thumbnails decode one at a time in request
     * order.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private final List<PhotoInfo> list;
    private final String type;
    /**
     * Cell side in pixels; it is used both for the square cell and as the decode target size.
     */
    private final int width;

    public Grid2Adapter(Context context, List<PhotoInfo> list, GridView gridView, String type, int width) {
        this.list = list;
        this.type = type;
        this.width = width;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid2_photo, parent, false);
            // The size is set only when a cell is created; reused cells already have it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }
        final ImageView ivPic = convertView.findViewById(R.id.iv_grid2_pic);
        TextView tvDuration = convertView.findViewById(R.id.tv_grid2_duration);
        PhotoInfo info = list.get(position);
        convertView.findViewById(R.id.iv_grid2_favorite).setVisibility(info.isFavorite() ? View.VISIBLE : View.GONE);
        final String path = info.getPath();
        // The tag must be set before loading, because the later check compares it with this bind's
        // path.
        ivPic.setTag(path);
        String time = "";
        boolean photo = "photo".equals(type);
        // Reset on every bind so a reused cell never shows the previous item's picture.
        ivPic.setImageResource(photo ? R.mipmap.grid2_photo_holder : R.mipmap.grid2_video_holder);
        if (!photo) {
            try {
                // Example: "125000" ms gives 125 s, shown as "02:05"; a null or non-numeric
                // duration throws, time stays "", and the label is hidden.
                long s = Long.parseLong(info.getDuration().trim()) / 1000;
                time = String.format("%02d:%02d", s / 60, s % 60);
            } catch (Exception ignored) {
            }
        } else if (path != null) {
            LOADER.execute(new Runnable() {
                @Override
                public void run() {
                    // Decodes off the UI thread; post brings the bitmap back to the UI thread.
                    final Bitmap bm = GlideLoadUtils.decodeSampled(path, width);
                    ivPic.post(new Runnable() {
                        @Override
                        public void run() {
                            // 格子可能已被复用给别的图片
                            if (bm != null && path.equals(ivPic.getTag())) {
                                ivPic.setImageBitmap(bm);
                            }
                        }
                    });
                }
            });
        }
        tvDuration.setVisibility(time.isEmpty() ? View.GONE : View.VISIBLE);
        tvDuration.setText(time);
        return convertView;
    }
}
