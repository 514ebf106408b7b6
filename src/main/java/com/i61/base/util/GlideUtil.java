/*
 * Wraps Glide loading into ImageViews with fixed option sets, and saves a remote image to the
 * app's picture directory and the media gallery. Every ImageView loader caches both source and
 * transformed results on disk and turns off transition animations. The ImageView also serves as
 * the Glide request scope, so loads follow the lifecycle of that view's host. Most loaders catch
 * every Exception and Error, print it and report it to the crash reporter instead of throwing.
 */
package com.i61.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.util.MediaUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.i61.base.application.file.CacheFileManager;
import com.i61.base.util.view.DensityUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

    public static final String TAG = "GlideUtil";

    /***
     * 默认加载非gif图片
     */
    private static final RequestOptions JPEG_REQUEST_OPTION = RequestOptions.noAnimation()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565);

    public static void downloadPicture(final Context context, String url,
                                       final Runnable onFinish) {
        // Downloads the image as a File in Glide's cache. Glide delivers these callbacks on the
        // main thread, so the copy below runs there too.
        Glide.with(context).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only a toast appears, and onFinish is not run.
                super.onLoadFailed(errorDrawable);
                ToastUtil.show(context, "图片保存失败,请稍后再试！");

            }

            @Override
            public void onResourceReady(@NonNull File resource,
                                        @Nullable Transition<? super File> transition) {
                //图片下载完成
                //复制到指定的文件夹
                String filePath =
                        CacheFileManager.getInstance().getPicDirPath() + File.separator
                                + String.valueOf(System.currentTimeMillis()) + ".jpg";
                // The file name is the current millisecond time with a .jpg extension, whatever
                // the source format.
                File desFile = new File(filePath);
                FileUtils.copyFile(resource, desFile);
                //保存到相册中
                MediaUtil.saveMediaData(context, desFile);

                ToastUtil.show(context, "图片已保存到" + filePath);
                // onFinish runs last, after the file is copied and the toast is shown.
                onFinish.run();
            }
        });
    }

    /**
     * 加载圆形图片
     */
    public static void loadCirclePicture(ImageView iv, String url) {
        try {
            // CircleCrop centre-crops the image to a circle that fits its smaller dimension.
            RequestOptions circesrequestOptions = new RequestOptions()
                    .transform(new CircleCrop());
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(circesrequestOptions)
                    .into(iv);
        } catch (Exception | Error e) {
            // Catching Error as well means failures such as running out of memory are printed and
            // reported rather than thrown to the caller.
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }


    /**
     * 直接加载图片
     */
    public static void loadPicture(final ImageView iv, final String url) {
        try {
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }


    /**
     * 加载圆角图片
     *
     * @param url               网络图片地址
     * @param placeholderResIds 占位图资源id
     */
    public static void loadRoundedPicture(ImageView iv,
                                          String url,
                                          int radiusDp,
                                          int placeholderResIds) {
        // The radius arrives in dp and is converted to pixels, because the transformation works in
        // pixels.
        int dp = DensityUtil.dip2px(iv.getContext(), radiusDp);
        // A margin of 0 with CornerType.ALL rounds all four corners at the image edge.
        RequestOptions opts = RequestOptions.bitmapTransform(
                new RoundedCornersTransformation(dp, 0, RoundedCornersTransformation.CornerType.ALL)
        );

        RequestOptions requestOptions = new RequestOptions();
        // One resource serves as the placeholder while loading, the fallback when url is null, and
        // the error image when the load fails.
        requestOptions.placeholder(placeholderResIds)
                .fallback(placeholderResIds)
                .error(placeholderResIds);

        // asBitmap decodes only a still image, so an animated GIF shows just its first frame. This
        // method has no try/catch, so exceptions reach the caller.
        Glide.with(iv)
                .asBitmap()
                .load(url)
                .apply(opts)
                .apply(RequestOptions.noAnimation())
                .apply(requestOptions)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);

    }


    public static void loadPicture(final ImageView iv, final int imageId, final int widthDp,
                                   final int heightDp) {
        try {
            // override fixes the decoded size to the given dp values converted to pixels, whatever
            // the view's own size.
            Glide.with(iv).load(imageId)
                    .apply(RequestOptions.overrideOf(UiUtils.dp2px(widthDp), UiUtils.dp2px(heightDp)))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

}
