/*
 * Offers a share(imgData) method to page JavaScript through @JavascriptInterface, for a base64
 * image only. It strips any prefix before the first comma and saves the decoded PNG in the cache
 * share folder. It then builds a JPEG thumbnail under 17KB by scaling width and height to 0.4 on
 * each pass, and on the UI thread opens the share window with an empty page name and no callback.
 * Unlike Share, the folder is created on each call and the subscription is not tied to a
 * lifecycle.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.util.ShareUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareInterface {
    private Context mContext;
    /**
     * 路径
     */
    private final String DIR_PATH = Utils.getApp().getCacheDir() + File.separator + "share";
    private final String NOMEDIA_PATH = DIR_PATH + File.separator + ".nomedia";

    public ShareInterface(Context context) {
        mContext = context;
    }

    // 将图片尺寸缩小为原来的0.4倍
    private Bitmap compress(String path) {
        // A scale of 0.4 shrinks faster than Share's 0.5: 1000x800 becomes 400x320, 16% of the
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        Matrix matrix = new Matrix();

        matrix.setScale(0.4f, 0.4f);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * 质量压缩方法
     */
    private void qualityCompress(Bitmap image, File file, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//质量压缩方法

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以PNG格式保存图片到文件
     */
    private void qualitySave(Bitmap image, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // A write failure is rethrown as RuntimeException, so inside the Rx map it ends the stream
        // and reaches printStackTrace instead of showing the window.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @JavascriptInterface
    public void share(final String imgData) {
        // Null or empty input returns before any file or thread work.
        if (TextUtils.isEmpty(imgData)) {
            return;
        }
        String data = imgData;
        if (imgData.contains(",")) {
            data = imgData.split(",", -1)[1];
        }

        // Created on each call, because the constructor does not create the folder.
        FileUtils.createOrExistsDir(DIR_PATH);
        FileUtils.createOrExistsFile(NOMEDIA_PATH);
        final WeChatShareBean weChatShareBean = new WeChatShareBean();
        weChatShareBean.setImgShare(true);
        Observable.just(data)
                .map(s -> {
                    byte[] rawImageBytes = Base64.decode(s, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(rawImageBytes, 0, rawImageBytes.length);
                    File file = new File(DIR_PATH + File.separator + "weChatShare.png");
                    weChatShareBean.setImgPath(file.getAbsolutePath());
                    qualitySave(bitmap, file);
                    return file;
                })
                .map(
                        file -> {
                            File thumbnailFile = new File(DIR_PATH + File.separator + "weChatThumbnail.jpg");
                            // The limit is 17 * 1024 = 17408 bytes; each loop pass reads the
                            // thumbnail back, scales it to 0.4 and rewrites it at JPEG quality 40.
                            if (file.exists() && file.length() > 17 * 1024) {    // 如果大于17kb
                                FileUtils.delete(thumbnailFile);  // 先删除再新建一个缩略图文件
                                FileUtils.createOrExistsFile(thumbnailFile);

                                qualityCompress(compress(file.getAbsolutePath()), thumbnailFile, 40);   // 先压缩尺寸
                                while (thumbnailFile.length() > 17 * 1024) {  // 还大于17kb就压缩到满足为止
                                    Bitmap bitmap = compress(thumbnailFile.getAbsolutePath());
                                    qualityCompress(bitmap, thumbnailFile, 40);
                                }
                                return thumbnailFile;

                            } else {   // 不大于17kb的时候，缩略图用原图
                                return file;
                            }
                        })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(file -> {
                    weChatShareBean.setThumbData(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    // With an empty page name and a null callback, the page gets no reply from
                    // this share.
                    ShareUtils.showShareWindows((AppCompatActivity) mContext, "", weChatShareBean, null);
                }, Throwable::printStackTrace);
    }
}
