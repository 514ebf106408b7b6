/*
 * Settings tab that shows the logout area only while an account is logged in, asks for
 * confirmation before logging out, and sends taps on the promote image and the stage-test entry
 * either to the login screen or to their target screen. In onCreateView it registers itself with
 * AccountManager, HostManager and HttpConst, and onDestroyView removes each of those registrations
 * again, so callbacks track the life of the view. The logout request runs on an IO thread and its
 * result is handled on the main thread, where success clears the account and stops silent
 * downloads.
 */
package com.belrotec.android.yosemite.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.base.PopupDialog;

import com.belrotec.android.yosemite.magicears.download.SilentDownloadManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.HostManager;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.HttpConst;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.utils.StageTestRecordHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("AutoDispose")
public class FragmentSettings extends MainTabFragment implements AccountManager.LoginInterface, View.OnClickListener, HostManager.HostListener {

    private TextView title;

    private LinearLayout userInfo;
    private ImageView promote;
    private LinearLayout serviceList;

    private LinearLayout login;
    private Button btnLogout;

    private LinearLayout llStageTest;

    private PopupDialog popupDialog;

    private final RequestListener listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Called only from the confirm button of popupDialog. The loading dialog is shown before the
     * request and dismissed in both the success and the error path.
     */
    private void logout() {
        LoggerWriter.d("belrotec", "logoutCall");
        parentActivity.loadingDialog.show();
        ApiManager.getCourseService()
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            BaseApi.safeDismiss(parentActivity.loadingDialog);
                            // A response that is not successful is thrown as a ServerException;
                            // RxJava passes an exception thrown inside the success consumer to the
                            // error consumer below, so both failure kinds end in
                            // ExceptionUtils.handleException.
                            if (response.isSuccessfull()) {
                                LoggerWriter.d("belrotec", "logoutCall onSuccess");
                                // Logs are uploaded before AccountManager is cleared.
                                BelrotecUtil.uploadLogsRightNow(parentActivity, true);

                                AccountManager.inst().clear();
                                //if logout, cancel silent download
                                SilentDownloadManager.inst().cancel();
                            } else {
                                throw new ServerException(response);
                            }
                        },
                        throwable -> {
                            // Reached for network errors and for the ServerException thrown above.
                            LoggerWriter.d("belrotec", "logoutCall onFailure: " + throwable.getMessage());
                            BaseApi.safeDismiss(parentActivity.loadingDialog);
                            ExceptionUtils.handleException(throwable);
                        }
                );

    }

    /**
     * Runs on every host change as well as at view creation, and each time it hides the service
     * list.
     */
    public void loadPromote() {
        serviceList.setVisibility(View.GONE);
    }

    /**
     * The login container, which holds the logout button, is shown only when logged in;
     * onLoginStateChanged calls this again so the button follows the login state.
     */
    public void loadUI() {
        if (!AccountManager.inst().isLogin()) {
            login.setVisibility(View.GONE);
        } else {
            login.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == btnLogout) {
            // Logging out only happens once the user accepts this dialog.
            popupDialog.show();
        } else if (v == promote) {
            // A user who is not logged in is sent to login instead of the promote page; the
            // stage-test branch below applies the same rule.
            if (!AccountManager.inst().isLogin()) {
                ((YoseMainActivity) parentActivity).showLogin();
            } else {
                ((YoseMainActivity) parentActivity).showWeb(HostManager.inst().getPromoteRedirect(), null);
            }
        } else if (v == llStageTest) {
            if (!AccountManager.inst().isLogin()) {
                ((YoseMainActivity) parentActivity).showLogin();
            } else {
                ((YoseMainActivity) parentActivity).showStageTestList();
                LoggerWriter.i("FragmentSettings", "点击进入测试埋点");
                StageTestRecordHelper.recordStageTestEntranceClick();
            }
        }
        // Runs for every click, including views matched by no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        title = (TextView) view.findViewById(R.id.title);
        userInfo = (LinearLayout) view.findViewById(R.id.userInfo);
        promote = (ImageView) view.findViewById(R.id.promote);
        promote.setOnClickListener(this);

        serviceList = (LinearLayout) view.findViewById(R.id.serviceList);
        login = (LinearLayout) view.findViewById(R.id.login);
        btnLogout = (Button) view.findViewById(R.id.btnLogout);
        llStageTest = view.findViewById(R.id.ll_stage_test);

        btnLogout.setOnClickListener(this);
        llStageTest.setOnClickListener(this);

        // The dialog is built once per created view and dismissed in onDestroyView.
        popupDialog = new PopupDialog(parentActivity);
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        popupDialog.setText("", parentActivity.getString(R.string.logout_tips));
        popupDialog.setYesListener(new PopupDialog.PopupDialogInterface.OnYesListener() {
            @Override
            public void onYes(Dialog dialog) {
                FragmentSettings.this.logout();
            }
        });

        // Paired with delEnvironmentInterface(title) in onDestroyView.
        HttpConst.addEnvironmentInterface(title, R.string.settings_title);

        // Registered before loadUI so the first state shown and every later login change go
        // through the same method.
        AccountManager.inst().addLoginInterface(this);

        loadUI();

        HostManager.inst().addHostListener(this);

        loadPromote();

        // The stage-test entry is always visible; the login check happens when it is tapped.
        llStageTest.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each registration made in onCreateView is removed here so the shared managers stop
        // calling back into this destroyed view.
        HostManager.inst().delHostListener(this);

        AccountManager.inst().delLoginInterface(this);

        HttpConst.delEnvironmentInterface(title);

        BaseApi.safeDismiss(popupDialog);
    }

    @Override
    public void onLoginStateChanged(boolean login) {
        loadUI();
    }

    @Override
    public void onHostChanged() {
        loadPromote();
    }

}
