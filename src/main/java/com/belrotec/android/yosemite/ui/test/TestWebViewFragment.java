/*
 * Does the same staged-test web page job as the activity version, but as a tab fragment whose URL,
 * title and id come from its arguments bundle. onCreateView inflates the layout and binds the
 * views, then initData sets up the web view, the "QCefClient" bridge and the load listener before
 * building the exit dialog and the network dialog, which starts the load. The shared state string
 * gates the back button: while it is not "FINISH", the exit confirmation shows. When leaving, it
 * calls the base class finish() if the host activity holds more than one fragment, and otherwise
 * finishes the host activity. The web view is torn down in onDestroyView rather than with the
 * host.
 */
package com.belrotec.android.yosemite.ui.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.H5Message;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YosePopupDialog;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.MainTabFragment;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.belrotec.android.yosemite.ui.login.YoseLoginActivity;
import com.belrotec.android.yosemite.ui.webview.ProgressWebView;
import com.belrotec.android.yosemite.utils.StageTestRecordHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TestWebViewFragment extends MainTabFragment implements MEJSInterface.JSInterfaceListener{

    private YosePopupDialog popupDialog;
    private YosePopupDialog netDialog;
    private TextView mTitle;
    private LinearLayout mWebFrame;
    public TestWebViewFragment() {
    }
    /**
     * Puts the three values in the arguments bundle, which loadUrl reads back under the same keys.
     */
    public static TestWebViewFragment newInstance( String url, String inputTitle, String id) {
        TestWebViewFragment fragment = new TestWebViewFragment();
        Bundle args = new Bundle();
        args.putString("key_web_url", url);
        args.putString("key_web_title", inputTitle);
        args.putString("key_web_id", id);
        fragment.setArguments(args);
        return fragment;
    }
    private String url;
    private String inputTitle;
    private MEJSInterface jsMEJSInterface;
    private ProgressWebView mWebView;
    /**
     * Only "FINISH" counts as finished. Any other USER_RANK_STATE value from the page keeps the
     * confirmation active.
     */
    private String state="START";//START FINISH
    /**
     * Log lines carry the same tag as the activity version.
     */
    private static final String TAG="StageTestWebActivity";
    private String id_2;

    private void initDialog() {
        popupDialog=new YosePopupDialog(getActivity());
        popupDialog.setDialogImage(YosePopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        popupDialog.setText("", StringUtils.getString(R.string.exit_stage_tips));
        popupDialog.setButtonText(StringUtils.getString( R.string.no_exit_stage),StringUtils.getString(R.string.yes_exit_stage));
        // Confirming exit marks the test finished, then chooses how to leave based on how many
        // fragments the host activity holds.
        popupDialog.setNoListener(dialog -> {
            state="FINISH";
            if (getActivity()!=null){
                // With more than one fragment in the host, only the base class finish() is called.
                // With just this one, the whole activity is finished.
                if(getActivity().getSupportFragmentManager().getFragments().size()>1){
                    finish();
                }else {
                    getActivity().finish();
                }
            }else {
                finish();
            }
        });
    }
    private void initNetDialog() {
        netDialog=new YosePopupDialog(getActivity());
        netDialog.setDialogImage(YosePopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        netDialog.setText("", getString( R.string.web_failed));
        netDialog.setButtonText(getString( R.string.retry),getString(R.string.cancel));
        // Retry shows the dialog again while offline and reloads once a connection exists.
        netDialog.setYesListener(dialog -> {
            if (!NetworkUtils.isConnected()){
                netDialog.show();
            }else{
                mWebView.reload();
            }
        });
        // Cancel finishes the host activity directly, whatever else it holds.
        netDialog.setNoListener(dialog -> {
            getActivity().finish();
        });
        // The dialog only warns: loadUrl runs whether or not the device is connected.
        if (!NetworkUtils.isConnected()){
            netDialog.show();
        }
        loadUrl();
    }
    private void loadUrl(){
        Bundle bundle = getArguments();
        // Without arguments there is no URL, so it shows a short toast and calls the base class
        // finish() instead of loading.
        if (null == bundle){
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        url = bundle.getString("key_web_url");
        id_2 = bundle.getString("key_web_id");
        inputTitle = bundle.getString("key_web_title");
        // The page's own non-empty title stands in when no title was passed.
        if (!TextUtils.isEmpty(inputTitle)){
            mTitle.setText(inputTitle);
        }else {
            mWebView.setTitleReceivedListener(title -> {
                if (!TextUtils.isEmpty(title)){
                    mTitle.setText(title);
                }
            });
        }
        url+="&token="+AccountManager.inst().getToken();
        // Gives the view and URL to the Sensors Data JS bridge hook, and the web view load
        // follows.
        JSHookAop.loadUrl(mWebView,url);
        mWebView.loadUrl(url);
    }
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        // The debuggable flag is read from the application's info, so debugging is only enabled
        // for debuggable builds on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setTextZoom(100);
        jsMEJSInterface =new MEJSInterface(Utils.getApp(),mWebView);
        // This fragment is the bridge listener, so page messages arrive in receiveJSMessageAndArg.
        mWebView.addJavascriptInterface(jsMEJSInterface,"QCefClient");
        jsMEJSInterface.setInterfaceListener(this);
        WebSettings webViewSetting=mWebView.getSettings();
        webViewSetting.setSupportZoom(true);
        // Each load skips the cache, so the test page is always fetched again.
        webViewSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSetting.setUseWideViewPort(true);
        webViewSetting.setLoadWithOverviewMode(true);
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setAllowFileAccess(true);
        webViewSetting.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // always allow mixed content
            webViewSetting.setMixedContentMode(0);
        }
        // On a successful load the web frame becomes visible. Once finished, every successful load
        // also records a report view.
        mWebView.setLoadStateListener(loadSuccess -> {
            if (loadSuccess){
                mWebFrame.setVisibility(View.VISIBLE);
                if (state.equals("FINISH")){
                    LoggerWriter.d(TAG+"查看报告埋点");
                    StageTestRecordHelper.recordStageTestCheckReportClick(id_2,inputTitle,"");
                }
            }
        });
        initDialog();
        // Must run after the settings and listeners above, because it starts the page load.
        initNetDialog();
    }

    protected void initView(View view) {
        mWebView= view.findViewById(R.id.webView);
        mWebFrame= view.findViewById(R.id.webFrame);
        mTitle=view.findViewById(R.id.title);
        // Mirrors the exit path of the dialog's no-listener, but leaves at once when already
        // finished. The click is reported to Sensors Data either way.
        view.findViewById(R.id.backBtn).setOnClickListener(v -> {
            if (!state.equals("FINISH")){
                popupDialog.show();
            }else {
                if (getActivity()!=null){
                    if(getActivity().getSupportFragmentManager().getFragments().size()>1){
                        finish();
                    }else {
                        getActivity().finish();
                    }
                }else {
                    finish();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置布局
        View view = inflater.inflate( R.layout.fragment_test_webview, container,false);
        // Views are bound before initData because initData uses the web view, the frame and the
        // title.
        initView( view );
        initData();
        return view;
    }
    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Removing the web view from its parent before destroy() detaches it from the
            // fragment's view tree. Scripts are disabled and the cache and history cleared first.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            mWebView.destroy();
        }
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the web view follows the fragment's lifecycle.
        if (mWebView!=null){
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView!=null){
            mWebView.onResume();
        }
    }

    @Override
    public void receiveJSMessageAndArg(String message, String arg) {
        LoggerWriter.d(TAG+String.format("receiveJSMessageAndArg message:%s,arg:%s",message,arg));
        switch (message) {
            case "SetRankState":
                // Expects a JSON object argument. For example, {"USER_RANK_STATE":"FINISH"} sets
                // state, records completion and sends "action_flush_top_ui".
                JsonObject assemble=new Gson().fromJson(arg,JsonObject.class);
                state = assemble.get("USER_RANK_STATE").getAsString();
                if (state.equals("FINISH")){
                    LoggerWriter.d(TAG+"测评完成埋点");
                    StageTestRecordHelper.recordStageTestFinish(id_2,inputTitle);
                    RouterQuickAccess.appService().sendH5Message(H5Message.create("action_flush_top_ui").getJson());
                }
                break;
            case "TokenInvalid":
                // Runs on the UI thread, clears the stored account and starts login from the
                // application context, which needs FLAG_ACTIVITY_NEW_TASK.
                ViewUtils.runOnUiThread(() -> {
                    AccountManager.inst().clear();
                    Intent intent = new Intent(Utils.getApp(),YoseLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                });
                break;
            default:
                break;
        }
    }
}
