/*
 * Requests read and write storage permission for the page. Once both are granted, it hands the
 * page data to the hosting WebActivity, which saves the picture. The combined permission result is
 * observed on the UI thread, and a refusal shows the storage-permission dialog. The page callback
 * is not called.
 */
package com.fendadex.think.mainpage.other.webset;

import android.Manifest;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.think.mainpage.other.WebActivity;
import com.fendadex.think.mainpage.other.jsbridge.BridgeHandler;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class SaveLocalPicture implements BridgeHandler {

    private Context mContext;

    public SaveLocalPicture(Context context, BridgeWebView webView) {
        this.mContext = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        KlzzLogWriter.i("jsBridge---" + data);

        // mContext must be an AppCompatActivity, or the cast fails before any permission is
        // requested.
        new RxPermissions(((AppCompatActivity) mContext))
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // Any other host activity still gets the permission prompt, but
                            // nothing is saved.
                            if (mContext instanceof WebActivity) {
                                ((WebActivity) mContext).saveLocalPicture(data);
                            }
                        } else {
                            // Same dialog that SaveImg shows when storage access is refused.
                            new DeviceTipsDialog(((AppCompatActivity) mContext).getSupportFragmentManager(), ((AppCompatActivity) mContext),
                                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.storage_permission)).show();
                        }
                    }
                });
    }
}
