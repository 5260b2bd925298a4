/*
 * Shows a local picture full screen, decoding it at a reduced size first: loadResource takes the
 * screen's longer side as the target, and decodeSampled reads only the bounds, picks a
 * power-of-two sample and then decodes the pixels.
 */
package com.yl.vlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

public class GlideLoadUtils {

    /** Shows the picture at path in a full-screen dialog; a tap closes it. */
    public static void loadResource(Context context, String path) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The longer screen side is the target so the picture still fills the screen in either
        // orientation.
        Bitmap bitmap = decodeSampled(path, Math.max(dm.widthPixels, dm.heightPixels));
        // decodeFile returns null for a missing or undecodable file; the user gets a toast instead
        // of an empty dialog.
        if (bitmap == null) {
            Toast.makeText(context, "图片无法显示", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.show();
    }

    /** The picture at path, scaled down by powers of two while both sides stay at least reqSize. */
    public static Bitmap decodeSampled(String path, int reqSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Example: a 4000x3000 picture with reqSize 1080 gets sample 2 (2000x1500), since sample 4
        // would give 750, below 1080; a reqSize of 0 or less keeps sample 1.
        while (reqSize > 0 && opts.outWidth / (sample * 2) >= reqSize && opts.outHeight / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
