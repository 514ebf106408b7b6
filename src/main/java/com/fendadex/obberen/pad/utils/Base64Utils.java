/*
 * Turns a Base64 image string into a JPEG file and then either registers it with the gallery or
 * shares it through WeChat. The body after the first comma is decoded into a Bitmap. It is written
 * at quality 100 to a timestamped file under the photo root directory, or under a DCIM fallback.
 * Both public methods run that work on the IO scheduler and deliver a boolean to the EventListener
 * on the UI scheduler. AutoDispose ties each subscription to the given ScopeProvider.
 */
package com.fendadex.obberen.pad.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.FileUtil;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class Base64Utils {
    /**
     * 生成图片文件
     *
     * @param base64 base64
     * @return File
     */
    private static Observable<File> getBase64ToFile(String base64) {
        // Nothing runs until subscription, so the decoding and file I/O happen on the subscriber's
        // IO scheduler.
        return Observable.just(base64).map(input -> {
            File tempFile = null;
            //生成的文件路径
            String fileImagePath = null;
            // The labelled block lets each early exit skip straight to the return with tempFile
            // still null.
            _WORK_IMAGE:
            {
                ByteArrayOutputStream baos = null;
                FileOutputStream outStream = null;
                try {
                    if (StringUtils.isEmpty(base64)) {
                        KlzzLogWriter.i("保存图片:base64 图片为空");
                        break _WORK_IMAGE;
                    }
                    String imageBase64 = null;
                    // Only the second comma-separated segment is used, so
                    // "data:image/png;base64,AAAA" yields "AAAA". Without a comma the body stays
                    // null and the method exits. A string ending in a comma makes split return one
                    // element, and the index throws into the catch.
                    if (base64.contains(",")) {
                        imageBase64 = base64.split(",")[1];
                    }
                    if (StringUtils.isEmpty(imageBase64)) {
                        KlzzLogWriter.i("保存图片:base64 body图片为空");
                        break _WORK_IMAGE;
                    }
                    String storagePath = KlzzFileUtils.getStoragePath();
                    // 保存路径
                    String pictUrl = PathFromUriUtils.getPhotoRootPathAboveApi19(Utils.getApp());
                    if (StringUtils.isEmpty(pictUrl)) {
                        pictUrl = storagePath + File.separator + "DCIM" + File.separator + "SaveImags";
                    }
                    fileImagePath = pictUrl + File.separator + "image_" + DateUtils.getDownLineFormatTimes() + ".jpg";
                    KlzzLogWriter.i("保存图片:开始创建文件");
                    // If the directories cannot be made, no file is written.
                    if (!FileUtil.makeDirs(fileImagePath)) {
                        break _WORK_IMAGE;
                    }
                    tempFile = new File(fileImagePath);
                    // Invalid Base64 throws IllegalArgumentException here, which the catch
                    // handles.
                    byte[] buffer = Base64.decode(imageBase64, Base64.DEFAULT);
                    //生成图片
                    Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                    KlzzLogWriter.i("保存图片:开始写入文件");
                    baos = new ByteArrayOutputStream();
                    // Bytes that are not an image leave the bitmap null. The resulting exception
                    // is caught and the partial file deleted.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    outStream = new FileOutputStream(tempFile);
                    baos.writeTo(outStream);
                    baos.flush();
                    outStream.flush();
                } catch (Exception e) {
                    KlzzLogWriter.e("保存图片报错:" + e.getMessage());
                    if (tempFile != null) {
                        tempFile.delete();
                        tempFile = null;
                    }
                } finally {
                    // An IOException from close escapes the map and reaches the subscriber's error
                    // callback.
                    if (baos != null) {
                        baos.close();
                    }
                    if (outStream != null) {
                        outStream.close();
                    }
                }
            }
            // RxJava rejects a null from map, so a failed save arrives at the subscribers' error
            // callbacks, which report false.
            return tempFile;
        });
    }

    /**
     * 保存到相册
     *
     * @param lifecycleProvider ScopeProvider
     * @param base64            图片文件
     * @param eventListener     EventListener
     */
    public static void saveBase64ToGallery(ScopeProvider lifecycleProvider, String base64
            , EventListener<Boolean> eventListener) {
        getBase64ToFile(base64).flatMap(tempFile -> {
            boolean isFlag = false;
            if (tempFile != null && Utils.getApp() != null) {
                Uri uri = Uri.fromFile(tempFile);
                // Asks the media scanner to index the file so that gallery apps list it. The
                // result becomes true once the broadcast is sent, not once scanning completes.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                Utils.getApp().sendBroadcast(intent);
                isFlag = true;
            }
            return Observable.just(isFlag);
        }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(AutoDispose.autoDisposable(lifecycleProvider)).subscribe(aBoolean -> {
            if (eventListener != null) {
                eventListener.onEvent(aBoolean);
            }
        }, throwable -> {
            KlzzLogWriter.e("保存图片报错:最终环节" + throwable.getMessage());
            if (eventListener != null) {
                eventListener.onEvent(false);
            }
        });
    }

    /**
     * 分享到微信
     *
     * @param lifecycleProvider ScopeProvider
     * @param base64            图片文件
     * @param shareBean         WeChatShareBean
     * @param eventListener     EventListener
     */
    public static void shareBase64ToWeChat(Context context, ScopeProvider lifecycleProvider, String base64
            , WeChatShareBean shareBean, EventListener<Boolean> eventListener) {
        getBase64ToFile(base64).flatMap(tempFile -> {
            boolean isFlag = false;
            if (tempFile != null && shareBean != null) {
                // Mutates the caller's share bean, which then carries the new file path.
                shareBean.setImgPath(tempFile.getAbsolutePath());
                isFlag = true;
            }
            return Observable.just(isFlag);
        }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(AutoDispose.autoDisposable(lifecycleProvider)).subscribe(isFlag -> {
            if (isFlag) {
                // The share flag is set and the share started only when a file path was stored.
                WeChatManagerUtils.setShareFlag(true);
                WeChatManagerUtils.weChatShare(context, shareBean);
            }
            // The listener gets the same flag whether or not a share was started.
            if (eventListener != null) {
                eventListener.onEvent(isFlag);
            }
        }, throwable -> {
            KlzzLogWriter.e("分享图片报错:最终环节" + throwable.getMessage());
            if (eventListener != null) {
                eventListener.onEvent(false);
            }
        });
    }
}
