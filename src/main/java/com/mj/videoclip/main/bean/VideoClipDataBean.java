package com.mj.videoclip.main.bean;

import com.mj.videoclip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图的一页：图片资源和标题。
 */
public class VideoClipDataBean {
    public int imageRes;
    public String title;

    public VideoClipDataBean(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    /** 第 0 页：文件加密；第 1 页：本地图片（顺序与 VideoClip_Local 的点击处理一致）。 */
    public static List<VideoClipDataBean> getTestData() {
        List<VideoClipDataBean> list = new ArrayList<>();
        list.add(new VideoClipDataBean(R.mipmap.banner_encrypt, "文件加密"));
        list.add(new VideoClipDataBean(R.mipmap.banner_photo, "本地图片"));
        return list;
    }
}
