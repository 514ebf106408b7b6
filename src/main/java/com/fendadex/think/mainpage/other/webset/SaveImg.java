/*
 * Saves a base64 image sent by the page to the pictures directory and the media gallery once
 * storage permission is granted. handler asks for read and write storage together, and the
 * combined result arrives on the UI thread. When granted, the data is decoded to a bitmap and
 * written as PNG to a file named by the current second. The bitmap is then inserted into the media
 * store, and the path is shown in a toast. When refused, a storage-permission dialog is shown. The
 * page callback is never called.
 */
package com.fendadex.think.mainpage.other.webset;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.think.mainpage.other.jsbridge.BridgeHandler;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.think.mainpage.util.EncryptUtils;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *保存图片
 */
public class SaveImg implements BridgeHandler {
    private Context mContext;

    public SaveImg(Context context, BridgeWebView webView) {
        this.mContext = context;
    }


    @Override
    public void handler(String data, CallBackFunction function) {
        KlzzLogWriter.i("jsBridge---" + data);

        new RxPermissions(((AppCompatActivity) mContext))
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // Whole seconds since the epoch, so two saves within the same second
                            // get the same name and the later one overwrites the earlier file.
                            long time = System.currentTimeMillis() / 1000;
                            String imgName = String.valueOf(time);
                            String filePath = KlzzFileUtils.getPicturesDirectory().getAbsolutePath() + File.separator + imgName;

                            // The data is decoded before the file is created, so no file is left
                            // when decoding fails.
                            Bitmap bitmap = EncryptUtils.base64ToBitmap(data);
                            if (bitmap == null) {
                                ToastUtils.showShort("图片保存失败,请重试");
                                return;
                            }
                            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                                // The quality value 100 has no effect for PNG, which is lossless.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                // The bitmap is also added to the gallery under imgName with an
                                // empty description, as an entry of its own apart from the file
                                // written above.
                                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, imgName, "");
                                if (mContext instanceof AppCompatActivity) {
                                    ((AppCompatActivity) mContext).runOnUiThread(() -> {
                                        Toast.makeText(mContext, "图片保存路径为:" + filePath, Toast.LENGTH_SHORT).show();
                                    });
                                }
                            } catch (IOException e) {
                                // A failure to open or write the file shows the same toast as a
                                // decode failure.
                                e.printStackTrace();
                                ToastUtils.showShort("图片保存失败,请重试");
                            }
                        } else {

                            // Shown when either permission is refused, since the combined result
                            // is granted only if both are.
                            new DeviceTipsDialog(((AppCompatActivity) mContext).getSupportFragmentManager(), ((AppCompatActivity) mContext),
                                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.storage_permission)).show();
                        }
                    }
                });
    }
}
