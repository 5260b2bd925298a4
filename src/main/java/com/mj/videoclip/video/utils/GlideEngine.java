/*
 * Supplies the album picker with one shared image-engine object; the private constructor keeps the
 * static field the only instance that can be made.
 */
package com.mj.videoclip.video.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/** 相册选择器的图片加载引擎（相册自己显示图片，这里只提供实例）。 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        return instance;
    }
}
