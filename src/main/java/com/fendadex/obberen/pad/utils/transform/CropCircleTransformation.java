/*
 * Crops a loaded bitmap into a centered circle for Glide. transform takes the shorter side as the
 * square size and shifts a clamped shader so the centered square of the source starts at the
 * origin. It then draws an antialiased circle filling that square into a bitmap taken from the
 * pool, or a new one if the pool has none. The cache key, equals and hashCode depend only on the
 * class name, so every instance counts as the same transformation for caching.
 */
package com.fendadex.obberen.pad.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 圆形裁剪
 */
public class CropCircleTransformation implements Transformation<Bitmap> {

    /**
     * Pool that output bitmaps are requested from; the returned resource is also tied to it so the
     * bitmap can go back to it when released.
     */
    private BitmapPool mBitmapPool;

    public CropCircleTransformation(Context context) {
        // The Context form uses Glide's shared pool for that context.
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap item = resource.get();
        //获取小值，用作圆
        int size = Math.min(item.getWidth(), item.getHeight());

        // Offsets of the centered square, e.g. a 200x100 source gives size 100, x 50 and y 0.
        int x = (item.getWidth() - size) / 2;
        int y = (item.getHeight() - size) / 2;

        //从bitmap池中获取构造的bitmap
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        //ARGB_8888 色彩深度:一个像素32位,四个字节，且包含完整的alpha,appha越大不透明度越大，反之越小
        if (result == null) {
            // The pool had no matching bitmap, so a new square ARGB_8888 bitmap is allocated.
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //创建着色位图
        BitmapShader shader = new BitmapShader(item, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //处理 像素边缘
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Moving the shader by (-x, -y) draws source pixel (x, y) at canvas (0, 0); with x 50,
            // column 50 of the source becomes column 0, so the circle shows the middle rather than
            // the left edge.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        //设置着色器
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Float radius keeps odd sizes centered, e.g. size 101 gives a radius and center of 50.5.
        float r = size / 2f;
        //以圆心为中心画圆
        canvas.drawCircle(r, r, r, paint);

        // The input bitmap is not recycled here; only the result is wrapped, bound to the pool.
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // outWidth and outHeight play no part in transform, so only the class name goes into the
        // disk cache key.
        messageDigest.update(CropCircleTransformation.class.getName().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return CropCircleTransformation.class.getName().hashCode();
    }
}
