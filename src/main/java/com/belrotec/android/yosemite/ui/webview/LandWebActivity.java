/*
 * Shows a landscape web page in a progress-tracking WebView. It fetches course trigger data,
 * builds the page URL from that data plus the account token and user id, and loads it. While it
 * waits, a loading dialog shows and a 60-second timeout runs. The timeout is Handler message 100:
 * it shows a retry popup unless the first load-complete callback cancels it, and retrying calls
 * getTrigger again. Page scripts call in through the QCefClient bridge and arrive at
 * receiveJSMessageAndArg, and native results such as authorization and sharing go back to the page
 * through nativeCallJS.
 */
package com.belrotec.android.yosemite.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.PopupDialog;
import com.belrotec.android.yosemite.base.SchemaNavigator.SchemaNavigator;
import com.belrotec.android.yosemite.base.SchemaNavigator.SchemaNavigatorFactory;
import com.belrotec.android.yosemite.databinding.ActivityYoseWebBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.CourseTrigger;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.ui.WxShareDialog;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Set as its own MEJSInterface listener in onCreate, so bridge calls from the page are dispatched
 * to receiveJSMessageAndArg.
 */
public class LandWebActivity extends BaseActivity implements MEJSInterface.JSInterfaceListener {
    private static final String TAG = "LandWebActivity";
    /**
     * Created in onCreate and used both ways: page scripts call into it, and onActivityResult and
     * onEvent push results back through its nativeCallJS.
     */
    private MEJSInterface jsMEJSInterface;
    private LandLoadingDialog dialog;
    private ActivityYoseWebBinding mBinding;
    private PopupDialog popupDialog;
    /**
     * Last URL built by getTrigger, with the token and user id appended as query parameters.
     */
    private String url;
    /**
     * Built during construction on the main thread, so messages are handled there. Message 100 is
     * the load timeout: when it arrives and the failure popup is not already up, the popup is
     * shown. onCreate and getTrigger schedule it 60 000 ms ahead, and the first load completion or
     * onDestroy removes it.
     */
    private final Handler mTimeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100 && !popupDialog.isShowing()) {
                popupDialog.show();
            }
        }
    };
    /**
     * True until the first load-complete callback; it limits the timeout cancel and the analytics
     * event to that first call, so later loads don't repeat them.
     */
    private boolean isFirst = true;

    @Override
    protected boolean hideStatusBar() {
        return false;
    }

    /**
     * Puts the text on the clipboard as an unlabelled plain-text clip, replacing whatever was
     * there.
     */
    private void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * Requests trigger data on the IO scheduler and handles it on the main thread. The
     * subscription is disposed at ON_DESTROY, so no result touches a destroyed view. Failures go
     * to ExceptionUtils.handleException and leave the timeout running, so the retry popup still
     * appears later.
     */
    private void getTrigger() {
        ApiManager.getCourseService().getTriggers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(courseTriggerApiResponse -> {
                    // Restarts the 60-second timeout from when the response arrives; clearing
                    // first drops any message still pending from onCreate or an earlier retry.
                    mTimeOutHandler.removeCallbacksAndMessages(null);
                    mTimeOutHandler.sendEmptyMessageDelayed(100, 1000 * 60);
                    CourseTrigger courseTrigger = courseTriggerApiResponse.getResult();
                    // For example, horizontal URL B, token T and uid U give
                    // B?passToken=T&userId=U.
                    url = courseTrigger.bookUrl.horizontal + "?passToken=" + AccountManager.inst().getToken() +
                            "&userId=" + AccountManager.inst().getUid();
                    LoggerWriter.d("url is " + courseTrigger.bookUrl.horizontal);
                    WebView webView = mBinding.webView;
                    JSHookAop.loadUrl(webView, url);
                    webView.loadUrl(url);
                }, ExceptionUtils::handleException);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then set as the content view; mBinding holds the views
        // every later step uses.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_yose_web, null, false);
        setContentView(mBinding.getRoot());
        String token = "passToken=" + AccountManager.inst().getToken();
        // Remote debugging of web contents is turned on only for debuggable builds on API 19 or
        // newer, where this static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mBinding.constraintLayout.setVisibility(View.GONE);
        // Fixing text zoom at 100% keeps the system font size setting from rescaling the page.
        mBinding.webView.getSettings().setTextZoom(100);
        jsMEJSInterface = new MEJSInterface(Utils.getApp(), mBinding.webView);
        // Page scripts see the bridge as the global QCefClient object; the listener set next
        // routes their calls to this activity.
        mBinding.webView.addJavascriptInterface(jsMEJSInterface, "QCefClient");
        jsMEJSInterface.setInterfaceListener(this);
        dialog = new LandLoadingDialog(this);
        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network instead of the cache, and pages loaded from
        // file URLs get no universal access to other origins.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // One popup serves as both the offline prompt and the timeout prompt: its yes button
        // retries and its no button closes the activity.
        popupDialog = new PopupDialog(this);
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        popupDialog.setText("", getString(R.string.web_failed));
        popupDialog.setButtonText(getString(R.string.retry), getString(R.string.cancel));
        popupDialog.setYesListener(dialog -> {
            // While offline, the popup is shown again instead of sending a request that cannot
            // succeed.
            if (!NetworkUtils.isConnected()) {
                popupDialog.show();
            } else {
                getTrigger();
            }
        });
        popupDialog.setNoListener((dialog) -> {
            finish();
        });
        // Starts with the failure popup when offline and with the loading dialog otherwise;
        // getTrigger is called below in both cases.
        if (!NetworkUtils.isConnected()) {
            popupDialog.show();
        } else {
            dialog.show();
        }
        // Runs each time page progress reaches 100. Every call hides the loading dialog and any
        // failure popup. Only the first call cancels the timeout and sends event 1 with the level
        // passed through newInstance, or an empty string if none was given.
        mBinding.webView.setLoadComplete(() -> {
            dialog.dismiss();
            if (popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            if (isFirst) {
                mTimeOutHandler.removeCallbacksAndMessages(null);
                SensorsDataYoseEvent.event(1,
                        "levelEn", StringUtils.null2Length0(getIntent().getStringExtra(TAG)),
                        "page_from", "\u82f1\u8bed\u5b66\u79d1\u9996\u9875");
                isFirst = false;
            }
        });
        getTrigger();
        // Scheduled right after the request starts; when the response arrives on the main thread,
        // getTrigger replaces this timer with a fresh one.
        mTimeOutHandler.sendEmptyMessageDelayed(100, 1000 * 60);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pausing and resuming are forwarded so the web view follows the activity's lifecycle.
        mBinding.webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer is cleared first so the popup cannot be shown while the activity is being
        // destroyed.
        mTimeOutHandler.removeCallbacksAndMessages(null);
        // The view is detached from its parent, stopped, cleared and only then destroyed, with
        // JavaScript switched off before destruction.
        ViewParent parent = mBinding.webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mBinding.webView);
        }
        mBinding.webView.stopLoading();
        mBinding.webView.getSettings().setJavaScriptEnabled(false);
        mBinding.webView.clearCache(true);
        mBinding.webView.clearHistory();
        mBinding.webView.clearView();
        mBinding.webView.removeAllViews();
        mBinding.webView.destroy();
        // Deletes web storage data for all origins, so page data does not outlive this screen.
        WebStorage.getInstance().deleteAllData();
        super.onDestroy();
    }

    /**
     * Builds the launch intent and stores the level under the key TAG; both analytics events read
     * it back and use an empty string when it is absent.
     */
    public static Intent newInstance(String levelEn) {
        Intent intent = new Intent(Utils.getApp(), LandWebActivity.class);
        intent.putExtra(TAG, levelEn);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 2003 is handled: the page's onAuthorizationSuccess
        // receives the current token and the uid converted to a string.
        if (requestCode == 2003) {
            if (resultCode == Activity.RESULT_OK) {
                Map<String, Object> result = new ArrayMap<>();
                result.put("passToken", AccountManager.inst().getToken());
                result.put("userId", AccountManager.inst().getUid() + "");
                jsMEJSInterface.nativeCallJS(true, "onAuthorizationSuccess", result);
            }
        }
    }

    @Subscribe
    public void onEvent(BaseResp resp) {
        // Arrives through the event bus. Only responses of type 2 are passed on to
        // onShareWXSuccess, with success true when errCode is ERR_OK, plus errStr as the message.
        if (resp.getType() == 2) {
            Map<String, Object> result = new ArrayMap<>();
            result.put("success", resp.errCode == BaseResp.ErrCode.ERR_OK);
            result.put("message", resp.errStr);
            jsMEJSInterface.nativeCallJS(true, "onShareWXSuccess", result);
        }
    }

    /**
     * When the factory returns null for an unknown schema, the call does nothing; otherwise
     * navigation starts after 2000 ms, with tip and failure texts.
     */
    private void navToSchema(String schema) {
        SchemaNavigator schemaEntity = SchemaNavigatorFactory.create(this, schema);
        if (schemaEntity != null) {
            schemaEntity.delayNavigate(2000, R.string.open_wechat_tips,
                    R.string.open_wechat_failed);
        }
    }

    @Override
    public void receiveJSMessageAndArg(String functionName, String jsonArguments) {
        switch (functionName) {
            case "saveMessageOnClipboardAndNav2Schema": {
                JsonObject entity = new Gson().fromJson(jsonArguments, JsonObject.class);
                // Gson returns null for null or empty input, which ends the call here.
                if (entity == null) {
                    return;
                }
                String schema = entity.get("schema").getAsString();
                String message = entity.get("message").getAsString();
                // The message is copied before navigation starts, so it is already on the
                // clipboard when the target opens.
                runOnUiThread(() -> {
                    copyToClipboard(message);
                    navToSchema(schema);
                });
                break;
            }
            case "ratingTest": {
                runOnUiThread(() -> startActivity(new Intent(this, RatingTestActivity.class)));
                break;
            }
            case "showLoading": {
                runOnUiThread(() -> dialog.show());
                break;
            }
            case "hideLoading": {
                runOnUiThread(() -> dialog.dismiss());
                break;
            }
            case "shareActivitiesToWX": {
                JsonObject entity = new Gson().fromJson(jsonArguments, JsonObject.class);
                String url = entity.get("url").getAsString();
                runOnUiThread(() -> {
                    WxShareDialog shareDialog = new WxShareDialog(this);
                    shareDialog.shareImage(url);
                });
                break;
            }
            // Shows the argument as a toast (empty text when null), then falls through to finish,
            // which closes the screen.
            case "TokenInvalid": {
                runOnUiThread(() -> ToastUtils.show(StringUtils.null2Length0(jsonArguments)));
                // no break;
            }
            case "finish": {
                runOnUiThread(this::finish);
                break;
            }
            case "appointmentSuccess": {
                try {
                    // A null bean from empty input sends nothing, and parse errors are caught and
                    // printed. Otherwise event 2 is sent with success true and the bean's order
                    // type.
                    AppointmentSuccessBean bean = GsonUtils.getGson().fromJson(jsonArguments, AppointmentSuccessBean.class);
                    if (bean != null) {
                        SensorsDataYoseEvent.event(2,
                                "levelEn", StringUtils.null2Length0(getIntent().getStringExtra(TAG)),
                                "is_success", true,
                                "order_typeEn", bean.getOrderType(),
                                "page_from", "\u82f1\u8bed\u5b66\u79d1\u9996\u9875");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gson fills orderType from the JSON field of the same name; the getter turns a missing value
     * into an empty string.
     */
    protected static class AppointmentSuccessBean {
        private String orderType;

        public String getOrderType() {
            return StringUtils.null2Length0(orderType);
        }
    }
}
