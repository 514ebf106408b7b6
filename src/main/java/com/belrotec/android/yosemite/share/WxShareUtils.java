/*
 * Shares a bitmap to WeChat as an image message. wxShare shows a loading dialog and then, on the
 * disk-IO executor, saves the bitmap as a PNG under the app's external files directory. It builds
 * an image object that points at that path and a PNG thumbnail whose longer side is 200 px. It
 * then posts the send request and the dialog dismissal back to the main thread. The dialog is
 * dismissed both when the save fails and after the request is sent.
 */
package com.belrotec.android.yosemite.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.belrotec.android.yosemite.base.concurrent.GlobalTaskExecutor;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WxShareUtils {

    /**
     * bmp转byte[]
     *
     * @param bmp   原图像
     * @param needRecycle 是否回收
     * @return PNG 字节数据
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has written every byte to the stream, so the
            // returned data is still valid; the caller must not use bmp again when needRecycle is
            // true.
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

    private static String buildTransaction(final String type) {
        // The transaction id is the type followed by the current millisecond clock value, giving
        // "img" plus that number in wxShare; a null type gives the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
    }

    /**
     * 1.保存到本地路径
     * @param bitmap 原图像
     * @return 图片保存地址
     */
    private static String saveBitmap(Context context, Bitmap bitmap, String shareBmpName) {
        // The name is placed directly under the app-specific external files directory, so sharing
        // again with the same name reuses one path.
        File file = new File(context.getExternalFilesDir(null) + "/" + shareBmpName);
        if (file.exists() && file.isFile()) {
            LoggerWriter.i("share", "save bitmap file exist, delete: " + file.getAbsolutePath());
            // A stale file of the same name is removed first so the new PNG fully replaces it; a
            // directory with that name is left alone.
            file.delete();
        }
        LoggerWriter.i("share", "save bitmap file path: " + file.getAbsolutePath());
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // The path is returned only after try-with-resources has closed the stream, so the
            // file is complete when WeChat reads it.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null signals a failed write; wxShare checks for it and stops.
        return null;
    }

    public static void wxShare(Context context, Bitmap bmp, String shareBmpName, boolean isFriends) {
        // show loading
        final LandLoadingDialog dialog = new LandLoadingDialog(context);
        dialog.show();
        // Saving and encoding run off the main thread, while the dialog stays visible in the
        // meantime.
        GlobalTaskExecutor.inst().executeOnDiskIO(() -> {
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            // 1.保存到本地路径
            String imagePath = saveBitmap(context, bmp, shareBmpName);
            if (imagePath == null) {
                // The dialog must be dismissed on the main thread, so this is posted back even on
                // the failure path.
                GlobalTaskExecutor.inst().executeOnMainThread(() -> dialog.dismiss());
                return;
            }

            // 2.生成WXImageObject，调试时保证分享的图片路径存在
            WXImageObject imgObj = new WXImageObject();
            // The path is non-null here, because a failed save returns early above.
            imgObj.setImagePath(imagePath);

            // 3.生成WXMediaMessage
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // 4.生成缩略图
            int WX_THUMB_SIZE = 200;
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int thumbWidth = WX_THUMB_SIZE;
            int thumbHeight = WX_THUMB_SIZE;
            // The longer side is fixed at 200 and the other side keeps the aspect ratio with
            // integer division: a 1000x500 bitmap gives 200x100, 300x600 gives 100x200, and a
            // square gives 200x200.
            if (width > height) {
                thumbHeight = (WX_THUMB_SIZE * height) / width;
            } else {
                thumbWidth = (WX_THUMB_SIZE * width) / height;
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true);
            // The scaled copy is recycled once its bytes are taken; the caller's original bmp is
            // not recycled here.
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            // 5.生成请求对象
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // 发送到对话：SendMessageToWX.Req.WXSceneSession
            // 发送到朋友圈：SendMessageToWX.Req.WXSceneTimeline
            // 添加到微信收藏：SendMessageToWX.Req.WXSceneFavorite
            req.scene = isFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // 发送请求
            GlobalTaskExecutor.inst().executeOnMainThread(() -> {
                api.sendReq(req);
                dialog.dismiss();
            });
        });
    }
}
