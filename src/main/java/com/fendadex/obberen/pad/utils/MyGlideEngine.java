/*
 * Supplies the Matisse picker with images loaded through Glide from the given URIs, with each
 * request tied to the passed context by Glide.with. Full images are loaded at the requested width
 * and height with high priority. Thumbnails are decoded as still bitmaps and center-cropped to a
 * square of side resize.
 */
package com.fendadex.obberen.pad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * <p>
 * 图片加载引擎
 */
public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Without asBitmap, Glide can decode an animated GIF here and play it in the view.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap makes Glide show only a still frame of a GIF in the thumbnail grid.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }
}
