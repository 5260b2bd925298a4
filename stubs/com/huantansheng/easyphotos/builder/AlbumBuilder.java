// Small replacement of the outside library EasyPhotos (com.huantansheng.easyphotos), which is not
// available here; written from this project's callers, with only the members they use.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to count items of the device's media library (images, or videos after filter("video")),
 * newest first, in a multi-choice dialog, and returns them to the SelectCallback.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final Fragment fragment;
    private final ImageEngine imageEngine;
    private int count = 1;
    private boolean video;
    private boolean originalChecked;

    public AlbumBuilder(Activity activity, Fragment fragment, ImageEngine imageEngine) {
        this.activity = activity;
        this.fragment = fragment;
        this.imageEngine = imageEngine;
    }

    /** The picker returns file paths, so no content Uri has to be shared. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        originalChecked = isChecked && usable;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    /** "video" lists videos instead of images. */
    public AlbumBuilder filter(String type) {
        video = "video".equals(type);
        return this;
    }

    public void start(SelectCallback callback) {
        Context context = activity != null ? activity : fragment.requireActivity();
        List<Photo> items = query(context);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        boolean[] checked = new boolean[names.length];
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle((video ? "选择视频" : "选择图片") + "（最多" + count + "个）")
                .setPositiveButton("确定", (d, w) -> {
                    ArrayList<Photo> result = new ArrayList<>();
                    for (int i = 0; i < checked.length && result.size() < count; i++) {
                        if (checked[i]) {
                            result.add(items.get(i));
                        }
                    }
                    callback.onResult(result, originalChecked);
                })
                .setNegativeButton("取消", (d, w) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel());
        if (names.length == 0) {
            builder.setMessage(video ? "没有找到视频" : "没有找到图片");
        } else {
            builder.setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                int n = 0;
                for (boolean c : checked) {
                    n += c ? 1 : 0;
                }
                if (isChecked && n > count) {
                    checked[which] = false;
                    ((AlertDialog) d).getListView().setItemChecked(which, false);
                    Toast.makeText(context, "最多只能选择" + count + "个", Toast.LENGTH_SHORT).show();
                }
            });
        }
        builder.show();
    }

    /** MediaStore rows whose file exists, newest (largest DATE_ADDED) first. */
    private List<Photo> query(Context context) {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED};
        List<Photo> items = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                String name = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                long date = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                int at = 0;
                while (at < dates.size() && dates.get(at) >= date) {
                    at++;
                }
                dates.add(at, date);
                items.add(at, new Photo(name == null ? new File(path).getName() : name,
                        Uri.withAppendedPath(uri, String.valueOf(id)), path,
                        c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))));
            }
        }
        return items;
    }
}
