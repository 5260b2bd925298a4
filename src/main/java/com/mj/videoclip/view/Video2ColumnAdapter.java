/*
 * Binds each SlideVideo in a two-column list. It sets the name, picks the filled or empty favorite
 * icon from the favorite flag, and registers the more button so the adapter's child-click listener
 * receives its taps.
 */
package com.mj.videoclip.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.video.vcvp.entity.SlideVideo;

//本地视频两列列表
public class Video2ColumnAdapter extends BaseQuickAdapter<SlideVideo, BaseViewHolder> {

    /**
     * The caller gives the layout, which must contain the three view ids used in convert.
     */
    public Video2ColumnAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SlideVideo item) {
        helper.setText(R.id.tv_video_name, item.getVideoName())
                .setImageResource(R.id.iv_video_favorite, item.isFavorite()
                        ? R.mipmap.video_scan_favorite_checked : R.mipmap.video_scan_favorite)
                .addOnClickListener(R.id.iv_more_h);
    }
}
