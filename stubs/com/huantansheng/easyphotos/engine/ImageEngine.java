// Small replacement of the outside library EasyPhotos (com.huantansheng.easyphotos), which is not
// available here; written from this project's callers, with only the members they use.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * How the album loads pictures. Every method has a plain default, so an engine overrides only
 * what it supports.
 */
public interface ImageEngine {
    default void loadPhoto(Context context, Uri uri, ImageView imageView) {
        imageView.setImageURI(uri);
    }

    default void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        loadPhoto(context, gifUri, imageView);
    }

    default void loadGif(Context context, Uri gifUri, ImageView imageView) {
        loadPhoto(context, gifUri, imageView);
    }

    default Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        return null;
    }
}
