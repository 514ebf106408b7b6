package com.fendadex.common.image;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 用 Glide 按控件尺寸加载大图资源作为背景, 避免按原图大小解码
 */
public class ImageLoadUtil {

    private ImageLoadUtil() {
    }

    public static void loadBigDrawableResAsBackground(View view, @DrawableRes int resId) {
        loadBigDrawableResAsBackground(view, resId, DecodeFormat.DEFAULT);
    }

    public static void loadBigDrawableResAsBackground(View view, @DrawableRes int resId, DecodeFormat format) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(resId).format(format).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                getView().setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                getView().setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }
        });
    }
}
