package com.mj.videoclip.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.huantansheng.easyphotos.engine.ImageEngine;

import java.io.InputStream;

/**
 * 相册选择器的图片加载引擎：按目标大小缩小采样后解码，显示到 ImageView。
 */
public class GlideEngine implements ImageEngine {
    private static final int DEFAULT_SIZE = 360;
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        int w = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
        int h = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE;
        Bitmap bitmap = decode(context, uri, w, h);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        loadPhoto(context, gifUri, imageView);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        loadPhoto(context, gifUri, imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) {
        return decode(context, uri, width, height);
    }

    /** 先只读尺寸，再以 2 的幂缩小采样解码；读不到时返回 null。 */
    private static Bitmap decode(Context context, Uri uri, int reqW, int reqH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        readBitmap(context, uri, opts); // 只读尺寸，返回 null
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        BitmapFactory.Options real = new BitmapFactory.Options();
        real.inSampleSize = sample;
        return readBitmap(context, uri, real);
    }

    private static Bitmap readBitmap(Context context, Uri uri, BitmapFactory.Options opts) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), opts);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
