/*
 * List adapter for encrypted videos: each row shows the video's display name, and its export
 * button is registered so taps reach the adapter's child-click listener.
 */
package com.mj.videoclip.encrypt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.video.bean.VideoInfo;

/**
 * 加密视频列表
 */
public class EncryptVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public EncryptVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        helper.setText(R.id.tv_encrypt_name, item.getDisplayName())
                .addOnClickListener(R.id.tv_export);
    }
}
