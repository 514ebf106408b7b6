package com.fendadex.obberen.pad.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.BuildConfig;
import com.fendadex.obberen.pad.bean.UpdateBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;

/**
 * The app-update prompt: asks the server for the newest version and, when it is newer than this
 * app, offers the update; a forced update cannot be declined.
 */
public class UpdateDialog {
    private static BaseDialog sDialog;
    private static boolean sForce;
    private static UpdateBean sNewest;

    /** Checks for a newer version; fromBack: the check runs again on the way back to the home page. */
    public static void autoCheckUpdate(FragmentActivity activity, boolean fromBack) {
        if (fromBack && isShowingAndForceUpdate()) {
            return;
        }
        ApiService.getInstance().normalApi().updateApp("android")
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(response -> onChecked(activity, response),
                        throwable -> KlzzLogWriter.w("版本检查失败: " + throwable.getMessage()));
    }

    private static void onChecked(FragmentActivity activity, HttpResponse<UpdateBean> response) {
        UpdateBean bean = response == null ? null : response.getData();
        if (bean == null || bean.getVersionCode() <= BuildConfig.VERSION_CODE || activity.isFinishing()
                || (sDialog != null && sDialog.isShowing())) {
            return;
        }
        sNewest = bean;
        sForce = bean.getIsForce() == 1;
        sDialog = new MessageDialog.Builder(activity)
                .setTitle("发现新版本 " + bean.getVersionName())
                .setMessage(bean.getContent())
                .setConfirm("立即更新")
                .setCancel(sForce ? null : "以后再说")
                .setAutoDismiss(!sForce)
                .setCancelable(!sForce)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        updateToNewest(activity);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
        BaseDialog shown = sDialog;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && sDialog == shown) {
                sDialog = null;
            }
        });
    }

    public static boolean isShowingAndForceUpdate() {
        return sForce && sDialog != null && sDialog.isShowing();
    }

    /** Opens the app's page in the app store, else the download address the server gave. */
    public static void updateToNewest(Activity activity) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(market);
        } catch (ActivityNotFoundException e) {
            if (sNewest != null && !TextUtils.isEmpty(sNewest.getUrl())) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sNewest.getUrl())));
            }
        }
    }
}
