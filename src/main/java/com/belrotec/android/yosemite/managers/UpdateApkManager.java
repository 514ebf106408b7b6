package com.belrotec.android.yosemite.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.base.PopupDialog;
import com.belrotec.android.yosemite.models.beans.UpdateBean;
import com.belrotec.android.yosemite.ui.APKDownloadDialog;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;

/**
 * Drives installation of a downloaded app update for one activity. checkPermissionAndInstallApk
 * comes first: on Android 8 and above, if the app may not install packages yet, it closes the
 * dialogs and opens the system page for unknown sources with request code 2001; otherwise, or on
 * older versions, it calls installApk. installApk launches the system package installer for the
 * APK at a fixed path, with request code 2002. Destroy cancels any download registered under the
 * update bean's md5 and closes both dialogs.
 */
public class UpdateApkManager {
    private final PopupDialog popupDialog;
    private final APKDownloadDialog circleDialog;
    public static String TAG = "UpdateApkManager";
    private final AppCompatActivity activity;
    private final Context context;
    private UpdateBean bean;
    private final RxPermissions rxPermissions;

    public UpdateApkManager(AppCompatActivity activity) {
        this.activity = activity;
        // The application context is the one handed to FileProvider.getUriForFile.
        context = BelrotecAppManager.getInstance().getContext();
        popupDialog = new PopupDialog(activity);
        popupDialog.setCancelable(false);
        popupDialog.setOwnerActivity(activity);
        circleDialog = new APKDownloadDialog(activity);
        rxPermissions = new RxPermissions(activity);
    }


    private void installApk() {
        String apkName = "魔力耳朵";
        // The APK must already sit at this fixed name inside the APK directory; the Intent points
        // there whether or not the file exists.
        String destFileName = BelrotecUtil.getApkPath() + File.separator + apkName;
        Intent install = new Intent(Intent.ACTION_VIEW);
        File file = new File(destFileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LoggerWriter.i(TAG, "installApk: 1111111111111111");
            Uri uri = FileProvider.getUriForFile(context, "com.belrotec.android.yosemite.fileProvider", new File(destFileName));
            //Granting Temporary Permissions to a URI
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the installer open the content URI, which it cannot do
            // otherwise.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.setAction(Intent.ACTION_VIEW);
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(new File(destFileName)), "application/vnd.android.package-archive");
        }
        // The download dialog is closed before the installer takes over the screen.
        BaseApi.safeDismiss(circleDialog);
        activity.startActivityForResult(install, 2002);
    }


    public void Destroy() {
        if (bean != null) {
            DownloadManager.getInstance().cancel(bean.getMd5());
        }
        BaseApi.safeDismiss(popupDialog);
        BaseApi.safeDismiss(circleDialog);
    }

    public void checkPermissionAndInstallApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and above the app must hold the unknown-sources permission itself, and
            // this call reports whether it does.
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                LoggerWriter.i(TAG, "installApkO: 8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                installApk();
            } else {
                LoggerWriter.i(TAG, "installApkO: 需要开启权限");
                // The package: URI opens this app's own entry on the settings page instead of the
                // general list.
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                BaseApi.safeDismiss(circleDialog);
                BaseApi.safeDismiss(popupDialog);
                // Both dialogs are already closed; the activity receives the result with request
                // code 2001.
                activity.startActivityForResult(intent, 2001);
            }
        } else {
            installApk();
        }
    }
}
