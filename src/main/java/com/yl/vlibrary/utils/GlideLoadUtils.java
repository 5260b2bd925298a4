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
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        // Scaled down by powers of two to about the screen size.
        opts.inSampleSize = 1;
        while (opts.outWidth / (opts.inSampleSize * 2) >= dm.widthPixels
                || opts.outHeight / (opts.inSampleSize * 2) >= dm.heightPixels) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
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
}
