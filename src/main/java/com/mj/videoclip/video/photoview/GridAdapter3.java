/*
 * Grid adapter for a photo scan screen that adds no behaviour of its own; the constructor passes
 * all five arguments unchanged to Grid2Adapter.
 */
package com.mj.videoclip.video.photoview;

import android.content.Context;
import android.widget.GridView;

import com.mj.videoclip.video.bean.PhotoInfo;

import java.util.List;

/**
 * Activity_ImageSacn3 的网格，与 Grid2Adapter 相同
 */
public class GridAdapter3 extends Grid2Adapter {
    public GridAdapter3(Context context, List<PhotoInfo> list, GridView gridView, String type, int width) {
        super(context, list, gridView, type, width);
    }
}
