/*
 * Small helpers that read the app's own label and hand a file to another app through a share
 * chooser, exposing it by a content URI rather than its path.
 */
package com.yl.vlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

public class AppUtil {

    /** The application label, e.g. "视频剪辑". */
    public static String getAppName(Context context) {
        CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        // A null label becomes an empty string, so callers never get null.
        return label == null ? "" : label.toString();
    }

    /** Offers the file to other apps (ACTION_SEND) through the FileProvider "<package>.provider". */
    public static void share(Activity activity, File file) {
        if (file == null || !file.isFile()) {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that FileProvider; that case is logged and toasted instead of
            // crashing.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            LogK.e("share: " + e.getMessage());
            Toast.makeText(activity, "无法分享该文件", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
