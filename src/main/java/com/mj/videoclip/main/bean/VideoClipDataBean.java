/*
 * Banner item holding a single image resource id; getTestData returns a fixed-size list from
 * Arrays.asList, so adding or removing pages on it throws.
 */
package com.mj.videoclip.main.bean;

import com.mj.videoclip.R;

import java.util.Arrays;
import java.util.List;

public class VideoClipDataBean {
    public int imageRes;

    public VideoClipDataBean(int imageRes) {
        this.imageRes = imageRes;
    }

    /** 第 0 页：文件加密；第 1 页：本地图片（与 VideoClip_Local 的点击处理一致）。 */
    public static List<VideoClipDataBean> getTestData() {
        return Arrays.asList(new VideoClipDataBean(R.mipmap.banner_encrypt), new VideoClipDataBean(R.mipmap.banner_photo));
    }
}
