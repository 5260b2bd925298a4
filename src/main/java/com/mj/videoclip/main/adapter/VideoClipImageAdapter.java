/*
 * Banner adapter that shows each VideoClipDataBean by setting its drawable resource on the
 * holder's image view; position and size are not used.
 */
package com.mj.videoclip.main.adapter;

import com.mj.videoclip.main.bean.VideoClipDataBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class VideoClipImageAdapter extends BannerImageAdapter<VideoClipDataBean> {

    public VideoClipImageAdapter(List<VideoClipDataBean> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, VideoClipDataBean data, int position, int size) {
        holder.imageView.setImageResource(data.imageRes);
    }
}
