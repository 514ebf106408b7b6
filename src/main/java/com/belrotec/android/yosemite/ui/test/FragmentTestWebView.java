/*
 * Hosts a web-based test page in a fragment: it reads the url, id and title from the arguments,
 * appends the account token, configures the web view and loads the page. The page talks back
 * through a MEJSInterface registered under the name "QCefClient", and its messages arrive in
 * receiveJSMessageAndArg. The shared state field starts as "START" and takes whatever
 * USER_RANK_STATE the page reports. While it is not "FINISH", the back key shows an exit prompt
 * instead of leaving. A retry view replaces the page whenever a load fails, and onDestroyView
 * tears the web view down.
 */
package com.belrotec.android.yosemite.ui.test;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.PopupDialog;
import com.belrotec.android.yosemite.base.PopupView;
import com.belrotec.android.yosemite.databinding.FragmentWebviewBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.MainTabFragment;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.belrotec.android.yosemite.ui.login.YoseLoginActivity;
import com.belrotec.android.yosemite.ui.webview.ProgressWebView;
import com.belrotec.android.yosemite.utils.StageTestRecordHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class FragmentTestWebView extends MainTabFragment implements MEJSInterface.JSInterfaceListener {
    private static final String TAG = "StageTestWebActivity";

    private FragmentWebviewBinding mBinding;
    private String url;
    private String id;
    private MEJSInterface jsMEJSInterface;
    /**
     * Progress reported by the page. Only the value "FINISH" changes behavior: back handling
     * passes through, and a successful load records the report-view event.
     */
    private String state = "START";
    private String inputTitle;
    private PopupDialog popupDialog;

    /**
     * Builds the prompt shown by onBackPressed. onCreateView calls this while creating the view,
     * so the dialog exists before any back press.
     */
    private void initDialog() {
        popupDialog = new PopupDialog(parentActivity);
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        popupDialog.setText("", parentActivity.getString(R.string.exit_stage_tips));
        popupDialog.setButtonText(parentActivity.getString(R.string.no_exit_stage), parentActivity.getString(R.string.yes_exit_stage));
        // Only the "no" callback is wired. The other button just closes the dialog and leaves
        // state untouched.
        popupDialog.setNoListener(new PopupDialog.PopupDialogInterface.OnNoListener() {
            @Override
            public void onNo(Dialog dialog) {
                // State is set to FINISH before finish() so that a later back press is not
                // intercepted again.
                state = "FINISH";
                finish();
            }
        });
    }

    private void loadUrl() {
        // Reads the arguments "key_web_url", "key_web_id" and "key_web_title". A non-empty title
        // is used for the header; otherwise the page's own title fills it once received.
        url = getArguments().getString("key_web_url");
        id = getArguments().getString("key_web_id");
        inputTitle = getArguments().getString("key_web_title");
        if(!TextUtils.isEmpty(inputTitle)) {
            mBinding.title.setText(inputTitle);
        }else{
            mBinding.webView.setTitleReceivedListener(new ProgressWebView.TitleReceivedListener() {
                @Override
                public void onReceivedTitle(String title) {
                    if (!TextUtils.isEmpty(title)) {
                        mBinding.title.setText(title);
                    }
                }
            });
        }


        // The token is joined with '&', so the incoming url is expected to carry a query already.
        // For example, "page?x=1" becomes "page?x=1&token=abc".
        url += "&token=" + AccountManager.inst().getToken();
        JSHookAop.loadUrl(mBinding.webView, url);
        mBinding.webView.loadUrl(url);
    }


    /**
     * Returns true to consume the back press and show the exit prompt while the test is
     * unfinished. Returns false once state is "FINISH", so the host handles back normally.
     */
    public boolean onBackPressed() {
        if (!state.equals("FINISH")) {
            popupDialog.show();//测评没完成时，点返回弹出窗口提示
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false);
        mBinding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Remote web debugging is turned on only for debuggable builds on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (parentActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // A fixed 100 percent text zoom keeps page text from scaling with the system font size
        // setting.
        mBinding.webView.getSettings().setTextZoom(100);

        // The bridge is registered before loadUrl runs at the end of this method, so the page can
        // reach it from its first script. This fragment receives the bridge's messages.
        jsMEJSInterface = new MEJSInterface(parentActivity.getApplicationContext(), mBinding.webView);
        mBinding.webView.addJavascriptInterface(jsMEJSInterface, "QCefClient");
        jsMEJSInterface.setInterfaceListener(this);
        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setSupportZoom(true);
        // With no cache, every load and retry fetches the page fresh from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        mBinding.popupView.setViewImage(PopupView.ePopupViewImage.ePopupViewBonnyCry);
        mBinding.popupView.setViewStyle(PopupView.ePopupViewStyle.ePopupViewYes);
        mBinding.popupView.setText("", getString(R.string.web_failed));
        mBinding.popupView.setButtonText(getString(R.string.retry), getString(R.string.cancel));
        // Yes reloads the current page. No does nothing, so the failure view stays visible.
        mBinding.popupView.setListener(new PopupView.PopupViewInterface() {
            @Override
            public void onYes() {
                mBinding.webView.reload();
            }

            @Override
            public void onNo() {
            }
        });


        // Set before loadUrl so the outcome of the very first load is caught. Success swaps the
        // page in and the retry view out; failure does the reverse.
        mBinding.webView.setLoadStateListener(new ProgressWebView.LoadStateListener() {
            @Override
            public void onLoadStateChanged(boolean isSuccess) {
                if (isSuccess) {
                    mBinding.webFrame.setVisibility(View.VISIBLE);
                    mBinding.popupView.setVisibility(View.GONE);

                    // Only a load after the test is finished (for example, the report page)
                    // records the report-view event.
                    if(state.equals("FINISH")){
                        LoggerWriter.i(TAG, "查看报告埋点");
                        StageTestRecordHelper.recordStageTestCheckReportClick(id,inputTitle,"");
                    }

                } else {
                    mBinding.webFrame.setVisibility(View.GONE);
                    mBinding.popupView.setVisibility(View.VISIBLE);
                }
            }
        });
        loadUrl();
        initDialog();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The web view is detached from its parent before being stopped, cleared and destroyed, so
        // no layout still holds a destroyed view.
        if (mBinding.webView != null) {
            ViewParent parent = mBinding.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mBinding.webView);
            }

            mBinding.webView.stopLoading();
            // JavaScript is disabled before destroy so the page cannot run further script or call
            // the bridge during teardown.
            mBinding.webView.getSettings().setJavaScriptEnabled(false);
            mBinding.webView.clearCache(true);
            mBinding.webView.clearHistory();
            mBinding.webView.clearView();

            mBinding.webView.removeAllViews();
            mBinding.webView.destroy();
        }
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle so the web view pauses and resumes its own processing
        // along with the screen.
        mBinding.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.webView.onResume();
    }

    @Override
    public void receiveJSMessageAndArg(String message, String arg) {
        LoggerWriter.i(TAG, String.format("receiveJSMessageAndArg message:%s,arg:%s", message, arg));
        switch (message) {
            case "TokenInvalid":
                // Posted to the UI thread because starting an activity and touching account state
                // are done there, while bridge calls may arrive on another thread.
                parentActivity.runOnUiThread(() -> {
                    AccountManager.inst().clear();
                    Intent intent = new Intent(Utils.getApp(), YoseLoginActivity.class);
                    // NEW_TASK is needed because the login screen is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                });
                break;
            case "SetRankState"://测评完成埋点

                // arg must be a JSON object holding USER_RANK_STATE. For example,
                // {"USER_RANK_STATE":"FINISH"} sets state to FINISH and records the finish event,
                // and from then on back presses are no longer intercepted.
                JsonObject jsonObject = new Gson().fromJson(arg, JsonObject.class);
                state = jsonObject.get("USER_RANK_STATE").getAsString();
                if (state.equals("FINISH")) {//测评完成
                    LoggerWriter.i(TAG, "测评完成埋点");
                    StageTestRecordHelper.recordStageTestFinish(id,inputTitle);

                }

                break;
            default:
                break;

        }
    }
}
