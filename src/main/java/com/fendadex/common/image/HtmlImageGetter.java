package com.fendadex.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.fendadex.common.rx.RxSchedulers;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Html.fromHtml 的图片加载: 先返回空占位图, 下载完成后填入位图并让 TextView 重新排版
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Fragment mFragment;
    private final TextView mTvContent;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public HtmlImageGetter(Fragment fragment, TextView tvContent) {
        mFragment = fragment;
        mTvContent = tvContent;
    }

    /**
     * 页面销毁时需 dispose 未完成的下载
     */
    public CompositeDisposable getDisposable() {
        return mDisposable;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        mDisposable.add(Observable.just(source)
                .map(src -> (mFragment == null ? Glide.with(mTvContent) : Glide.with(mFragment))
                        .load(src)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get())
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(file -> {
                    Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (image == null) {
                        return;
                    }
                    urlDrawable.bitmap = image;
                    urlDrawable.setBounds(0, 0, image.getWidth(), image.getHeight());
                    mTvContent.invalidate();
                    // 重新设置文字, 让 TextView 按新的图片尺寸重新测量
                    mTvContent.setText(mTvContent.getText());
                }, Throwable::printStackTrace));
        return urlDrawable;
    }

    /**
     * 位图到达前不绘制, 之后按原像素大小从左上角绘制
     */
    public static class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
