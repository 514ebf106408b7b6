/*
 * Shares either a poster image or a web link to WeChat chat or Moments. Each share takes a
 * BaseShareResponse, given directly or parsed from JSON with Gson, and loads a picture through
 * Glide into a SimpleTarget. Only when that picture arrives as a BitmapDrawable does the target
 * build a SendMessageToWX request. It then sends the request through the IWXAPI from WXApiHolder
 * on the Android main-thread scheduler and posts an ActivityCreatedMessage on RxEventBus. The two
 * scene constants are what callers pass as the target argument.
 */
package com.i61.base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.i61.ailesson.WXApiHolder;
import com.i61.base.entity.ActivityCreatedMessage;
import com.i61.base.entity.share.BaseShareResponse;
import com.i61.base.event.RxEventBus;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

    public static final String TAG = "ShareUtil";

    public static int WEIXIN = SendMessageToWX.Req.WXSceneSession;//微信聊天界面

    public static int FRIEND_CIRCLE = SendMessageToWX.Req.WXSceneTimeline;//微信朋友圈

    /**
     * Encodes the bitmap as PNG into a new byte array, used here for WeChat thumbnail data. PNG is
     * lossless, so the quality of 90 does not change the output. When needRecycle is true the
     * source bitmap is recycled after compressing, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 90, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a transaction id by appending the current time in milliseconds to the type; "img" at
     * 12345 ms gives "img12345", and a null type gives just "12345". Two calls with the same type
     * in the same millisecond get the same id.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Malformed JSON makes Gson throw here, before any image load starts.
     */
    public static void shareImage(final int target, String json) {
        shareImage(target, new Gson().fromJson(json, BaseShareResponse.class));
    }

    /**
     * Nothing is sent until Glide delivers the poster bitmap to the target below; a failed load
     * shows a toast instead.
     */
    public static void  shareImage(final int target, BaseShareResponse response) {
        SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Only BitmapDrawable results are shared; any other drawable type ends here with
                // no request and no toast.
                if (resource instanceof BitmapDrawable) {
                    BitmapDrawable drawable = (BitmapDrawable) resource;
                    if (drawable.getBitmap() != null) {
                        Bitmap bmp = drawable.getBitmap();
                        // The image sent is half size in each dimension; a 1080x1920 poster
                        // becomes 540x960.
                        Bitmap new_bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, true);
                        WXImageObject imageObj = new WXImageObject(new_bmp);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObj;
                        //设置缩略图
                        Bitmap smallPic = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 10, bmp.getHeight() / 10, true);
                        // The thumbnail made just above is a tenth of each dimension, so 1080x1920
                        // gives 108x192; a side under 10 px scales to 0, which createScaledBitmap
                        // rejects by throwing.
                        msg.thumbData = bmpToByteArray(smallPic, false);  //设置缩略图
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = target;
                        final IWXAPI wxApi = WXApiHolder.get().getWxApi();
                        // Moves sendReq and the event post onto the main-thread scheduler; the
                        // emitted timestamp is not used. The event carries code 13 here, while
                        // shareUrl posts 14.
                        Flowable.just(System.currentTimeMillis())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        wxApi.sendReq(req);
                                        RxEventBus.getInstance().post(new ActivityCreatedMessage<Integer>("activity_created", 13));
                                    }
                                });
                    }
                }
            }
        };

        Glide.with(ContextHolder.getContext())
                .load(response.getShareInfo().getPosterUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.log(String.format("picture load failed:url=%s, GlideException=%s!", response.getShareInfo().getPosterUrl(), Log.getStackTraceString(e)));
                        ToastUtil.show(ContextHolder.getContext(), "图片分享失败，请稍后再试！");
                        // Returning false leaves Glide to carry on with its normal failure
                        // handling for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the drawable reach simpleTarget, which does the
                        // actual share.
                        return false;
                    }
                }).into(simpleTarget);
    }

    public static void shareUrl(final int target, String json) {
        shareUrl(target, new Gson().fromJson(json, BaseShareResponse.class));
    }

    /**
     * Builds the web page message now, but sends it only once the thumbnail image at imgUrl loads.
     * This request has no listener, so a failed load sends nothing and shows nothing.
     */
    public static void shareUrl(final int target, BaseShareResponse response) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = response.getShareInfo().getUrl();
        Log.i(TAG, "webpage.webpageUrl：" + webpage.webpageUrl);
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = response.getShareInfo().getTitle();
        msg.description = response.getShareInfo().getDesc();
        SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                    if (bitmapDrawable.getBitmap() != null) {
                        Bitmap bmp = bitmapDrawable.getBitmap();
                        // 8000 bounds the thumbnail area in pixels: with the longer side near 89
                        // px, width times height stays at or below about 8000.
                        final int THUMB_SIZE = 8000;
                        double THUMB_SIZE_SQRT = Math.sqrt(THUMB_SIZE);
                        // sqrt(8000) is about 89.44. Scale is the smaller of the two ratios, so the
                        // longer side lands near 89 px and the shorter side is smaller.
                        // 400x200 gives scale 0.224, so about 89x45. 100x50 gives 0.894, which
                        // shrinks it to about 89x45.
                        if (bmp.getWidth() > THUMB_SIZE_SQRT || bmp.getHeight() > THUMB_SIZE_SQRT) {
                            Matrix matrix = new Matrix();
                            float scale = (float) Math.min(THUMB_SIZE_SQRT / bmp.getWidth(), THUMB_SIZE_SQRT / bmp.getHeight());
                            matrix.postScale(scale, scale);
                            // Produces a new filtered, scaled bitmap; the loaded original is not
                            // modified, and bmpToByteArray below does not recycle either one.
                            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                        }
                        // A bitmap with both sides at most 89 px skips the scaling and is encoded
                        // at its own size, so 80x60 stays 80x60.
                        msg.thumbData = bmpToByteArray(bmp, false);  //设置缩略图
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = target;
                        final IWXAPI wxApi = WXApiHolder.get().getWxApi();
                        // As in shareImage, the send and the event post (code 14 here) run on the
                        // main-thread scheduler.
                        Flowable.just(System.currentTimeMillis())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        wxApi.sendReq(req);
                                        RxEventBus.getInstance().post(new ActivityCreatedMessage<Integer>("activity_created", 14));
                                    }
                                });
                    }
                }
            }
        };

        Glide.with(ContextHolder.getContext())
                .load(response.getShareInfo().getImgUrl())
                .into(simpleTarget);
    }
}
