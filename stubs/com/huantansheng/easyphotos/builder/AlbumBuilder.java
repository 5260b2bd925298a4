// Stand-in for the outside library EasyPhotos (com.huantansheng.easyphotos): only the members callers use.
package com.huantansheng.easyphotos.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to count items of the media library (images, or videos after filter("video")),
 * newest first, in a multi-choice dialog, and returns them to the SelectCallback.
 */
public class AlbumBuilder {
    private final Context context;
    private int count = 1;
    private boolean video;

    public AlbumBuilder(Context context) {
        this.context = context;
    }

    /**
     * The authority is ignored; the library uses it to share camera captures through a
     * FileProvider.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /** No "original" choice here: isOriginal is always false. */
    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        return this;
    }

    /**
     * Ignored: this dialog album has no puzzle menu.
     */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    /**
     * Ignored: this dialog album has no clean menu.
     */
    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    /** "video" lists videos instead of images. */
    public AlbumBuilder filter(String type) {
        video = "video".equals(type);
        return this;
    }

    /**
     * Shows a plain multi-choice AlertDialog of file names instead of the library's album screen.
     * It queries the media store on the calling thread before the dialog opens.
     */
    public void start(SelectCallback callback) {
        List<Photo> items = query();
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
                    callback.onResult(result, false);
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

    /** MediaStore rows whose file exists, newest first. */
    private List<Photo> query() {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        List<Photo> items = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null && new File(path).isFile()) {
                    String name = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    items.add(new Photo(name == null ? new File(path).getName() : name, path));
                }
            }
        }
        return items;
    }
}
