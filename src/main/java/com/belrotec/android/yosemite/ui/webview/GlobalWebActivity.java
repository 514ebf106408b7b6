/*
 * Hosts a single web page, named by the "key_web_url" intent extra, in an X5 web view, and
 * connects the page to native features. The page sends messages through the MEJSInterface bridge
 * registered as "QCefClient". receiveJSMessageAndArg dispatches them to WeChat image sharing, a
 * forced re-login, an interactive login (request code 2003), or copy-to-clipboard followed by
 * schema navigation. Login results and WeChat share responses from onEvent are reported back to
 * the page through nativeCallJS. Before each load, onCreate configures the settings, user agent
 * and login cookies. Login cookies are rewritten after the login screen returns.
 */
package com.belrotec.android.yosemite.ui.webview;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.PopupDialog;
import com.belrotec.android.yosemite.base.PopupDialog.PopupDialogInterface;
import com.belrotec.android.yosemite.base.SchemaNavigator.SchemaNavigator;
import com.belrotec.android.yosemite.base.SchemaNavigator.SchemaNavigatorFactory;
import com.belrotec.android.yosemite.databinding.ActivityYoseWebBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.ui.WxShareDialog;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.belrotec.android.yosemite.ui.login.YoseLoginActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class GlobalWebActivity extends BaseActivity implements MEJSInterface.JSInterfaceListener {
    private static final String TAG = "GlobalWebActivity";

    /**
     * View binding inflated in onCreate; every other method reaches backBtn, title and webView
     * through it, so none may run before onCreate.
     */
    private ActivityYoseWebBinding mBinding;

    /**
     * Receives page messages via setInterfaceListener(this) and is also the channel for the
     * native-to-page callbacks in onActivityResult and onEvent.
     */
    private MEJSInterface jsMEJSInterface;
    /**
     * Retry/cancel dialog shown when a page load fails; it only exists when onCreate got a
     * non-empty URL.
     */
    private PopupDialog popupDialog;

    /**
     * Appends the device user agent to the web view's default one, separated by "; ". For example,
     * default "A" and device string "B" give "A; B". It appends on every call without checking for
     * an earlier suffix.
     */
    private void setUserAgent() {
        if (mBinding.webView != null) {
            WebSettings webSettings = mBinding.webView.getSettings();
            String userAgentString = webSettings.getUserAgentString();
            String userAgent = DeviceInfo.getInstance().getUserAgent();
            StringBuilder sb = new StringBuilder(userAgentString);
            sb.append("; ");
            sb.append(userAgent);
            webSettings.setUserAgentString(sb.toString());
        }

    }

    /**
     * Dispatches by message name, and arg carries a JSON object for the messages that need one.
     * Anything touching views or activities is posted with runOnUiThread, so the work runs on the
     * main thread whichever thread delivers the message. Unrecognised names are only logged.
     */
    @Override
    public void receiveJSMessageAndArg(String message, String arg) {
        LoggerWriter.i(TAG, String.format("receiveJSMessageAndArg message:%s,arg:%s", message, arg));
        switch (message) {
            case "shareActivitiesToWX":
                // Expects arg to be a JSON object with a string "url", which is the image handed
                // to the WeChat share dialog.
                JsonObject imageJson = new Gson().fromJson(arg, JsonObject.class);
                String url = imageJson.get("url").getAsString();
                runOnUiThread(() -> new WxShareDialog(this).shareImage(url));
                break;
            case "TokenInvalid":
                // Closes this page, drops the stored account and opens the login screen as a fresh
                // start rather than a result-returning request.
                runOnUiThread(() -> {
                    finish();
                    AccountManager.inst().clear();
                    Intent intent = new Intent(Utils.getApp(), YoseLoginActivity.class);
                    // Required because the login activity is started from the application context,
                    // which has no task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                });
                break;
            case "requestLogin":
                // Request code 2003 is the value onActivityResult filters on to push the login
                // outcome back to the page.
                runOnUiThread(() -> startActivityForResult(new Intent(GlobalWebActivity.this, YoseLoginActivity.class), 2003));
                break;

            case "saveMessageOnClipboardAndNav2Schema":
                JsonObject jsonParam = new Gson().fromJson(arg, JsonObject.class);
                // Gson returns null for an empty or null arg, so such calls are logged and
                // ignored.
                if (jsonParam == null) {
                    LoggerWriter.i(TAG, String.format("saveMessageOnClipboardAndNav2Schema the param arg is not a json! arg:%s", arg));
                    return;
                }

                // Both "schema" and "message" must be present as strings. Copying happens before
                // navigation so the text is already on the clipboard when the target opens.
                final String schema = jsonParam.get("schema").getAsString();
                final String data2Copy = jsonParam.get("message").getAsString();
                runOnUiThread(() -> {
                    LoggerWriter.i(TAG, String.format("复制并跳转：schema:%s, data:%s", schema, data2Copy));
                    copyToClipboard(data2Copy);
                    navToSchema(schema);
                });
                break;
        }
    }

    /**
     * The factory returns null for schemas it cannot handle, and then nothing happens. Otherwise
     * navigation is delayed by 2000 and shows the open-wechat tip and failure strings.
     */
    private void navToSchema(String schema) {
        SchemaNavigator navigator = SchemaNavigatorFactory.create(this, schema);
        if (navigator != null) {
            navigator.delayNavigate(2000, R.string.open_wechat_tips, R.string.open_wechat_failed);
        }
    }

    /**
     * Replaces the primary clip with unlabelled plain text.
     */
    private void copyToClipboard(String data2Copy) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, data2Copy));
    }

    /**
     * Keeps the cookie jar in step with the login state. A logged-in user gets passToken and
     * userId cookies scoped to the intent URL, and a logged-out user gets an empty jar.
     */
    private void setCookie() {
        if (mBinding.webView == null) {
            return;
        }

        // Clearing first removes any cookies from a previous account before the current ones are
        // written. For uid 42 this writes "userId=42".
        if (AccountManager.inst().isLogin()) {
            clearCookie();
            Intent intent = getIntent();
            String url = intent.getStringExtra("key_web_url");
            String passToken = AccountManager.inst().getToken();
            String userId = String.valueOf(AccountManager.inst().getUid());
            String passTokenCookie = "passToken" + "=" + passToken;
            String userIdCookie = "userId" + "=" + userId;

            CookieManager manager = CookieManager.getInstance();
            manager.setCookie(url, passTokenCookie);
            manager.setCookie(url, userIdCookie);

            // Lollipop and later persist cookies with flush, and older releases need
            // CookieSyncManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manager.flush();
            } else {
                CookieSyncManager.createInstance(getBaseContext()).sync();
            }
        } else {
            clearCookie();
        }
    }

    /**
     * Wipes every cookie, not only those for this page's URL, plus web storage and the web view
     * cache including disk files.
     */
    private void clearCookie() {
        CookieManager manager = CookieManager.getInstance();
        // Cookie acceptance stays on so the cookies set right after this call are kept.
        manager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager.removeSessionCookies(null);
            manager.removeAllCookies(null);
            manager.flush();
        } else {
            manager.removeSessionCookie();
            manager.removeAllCookie();
            CookieSyncManager.createInstance(getBaseContext()).sync();
        }

        //同时X5 有一些零时 cache 要清理

        WebStorage.getInstance().deleteAllData();
        mBinding.webView.clearCache(true);
    }

    /**
     * Only the login request (2003) is handled. Both outcomes refresh cookies before notifying the
     * page, so a cancelled login still leaves the jar matching the actual login state. Other
     * result codes send nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2003) {
            return;
        }

        if (resultCode == RESULT_OK) {
            LoggerWriter.d(TAG, "login success");
            setCookie();
            Map<String, Object> map = new ArrayMap<>();
            map.put("code", 0);
            jsMEJSInterface.nativeCallJS(true, "onAuthorizationSuccess", map);

        } else if (resultCode == RESULT_CANCELED) {
            LoggerWriter.d(TAG, "login canceled");
            setCookie();
            Map<String, Object> map = new ArrayMap<>();
            map.put("code", 0);
            map.put("msg", "");
            map.put("canceled", true);
            jsMEJSInterface.nativeCallJS(true, "onAuthorizationFailed", map);
        }
    }

    /**
     * Setup order matters. The bridge is registered before any load, and user agent and cookies
     * are applied right before loadUrl so the first request already carries them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then set as the content view.
        mBinding = DataBindingUtil.inflate(
                getLayoutInflater(),
                R.layout.activity_yose_web,
                null,
                false
        );
        setContentView(mBinding.getRoot());

        // Back steps through web history first and closes the activity only when there is none.
        mBinding.backBtn.setOnClickListener(view -> {
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack();
            } else {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // 注册JS接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of web content is enabled only for debuggable builds on KitKat or
            // later.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = mBinding.webView.getSettings();
        // Fixed at 100 so page text does not follow the system font scale.
        settings.setTextZoom(100);
        // Registered before the URL check, so the bridge is set up even when the activity finishes
        // immediately.
        jsMEJSInterface = new MEJSInterface(getApplicationContext(), mBinding.webView);
        mBinding.webView.addJavascriptInterface(jsMEJSInterface, "QCefClient");
        jsMEJSInterface.setInterfaceListener(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("key_web_url");
        String title = intent.getStringExtra("key_web_title");
        // Without a URL the activity finishes and skips the remaining settings, dialog and load.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            WebSettings webSettings = mBinding.webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);

            // File URLs may be read, but file pages are denied cross-origin access.
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            // An intent title takes precedence. Otherwise the page's own title fills the header,
            // and empty titles are ignored.
            if (!TextUtils.isEmpty(title)) {
                mBinding.title.setText(title);
            } else {
                mBinding.webView.setTitleReceivedListener(new ProgressWebView.TitleReceivedListener() {
                    @Override
                    public void onReceivedTitle(String title) {
                        if (!TextUtils.isEmpty(title)) {
                            mBinding.title.setText(title);
                        }
                    }
                });
            }

            // Retry reloads the current page, and cancel closes the activity.
            popupDialog = new PopupDialog(this);
            popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
            popupDialog.setText("", getString(R.string.web_failed));
            popupDialog.setButtonText(getString(R.string.retry), getString(R.string.cancel));
            popupDialog.setYesListener(new PopupDialogInterface.OnYesListener() {
                @Override
                public void onYes(Dialog dialog) {
                    mBinding.webView.reload();
                }
            });
            popupDialog.setNoListener(new PopupDialogInterface.OnNoListener() {
                @Override
                public void onNo(Dialog dialog) {
                    finish();
                }
            });

            // A failed load hides the page and header behind the error dialog, and a later
            // successful load (for example after retry) shows them again.
            mBinding.webView.setLoadStateListener(new ProgressWebView.LoadStateListener() {
                @Override
                public void onLoadStateChanged(boolean loadSuccess) {
                    if (loadSuccess) {
                        mBinding.webView.setVisibility(View.VISIBLE);
                        mBinding.title.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.webView.setVisibility(View.INVISIBLE);
                        mBinding.title.setVisibility(View.INVISIBLE);
                        popupDialog.show();
                    }
                }
            });

            // Configures the user agent and cookies first, then hands the URL to the analytics JS
            // hook and the web view.
            setUserAgent();
            setCookie();
            JSHookAop.loadUrl(mBinding.webView, url);
            mBinding.webView.loadUrl(url);
        }
    }

    /**
     * Tears the web view down before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mBinding.webView != null) {
            // Detaches the web view from its parent before destroying it.
            ViewParent parent = mBinding.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mBinding.webView);
            }
            mBinding.webView.stopLoading();
            WebSettings settings = mBinding.webView.getSettings();
            // Disables scripts and clears cache, history and child views so the view is inert
            // before destroy.
            settings.setJavaScriptEnabled(false);
            mBinding.webView.clearCache(true);
            mBinding.webView.clearHistory();
            mBinding.webView.clearView();
            mBinding.webView.removeAllViews();
            mBinding.webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Forwards only WeChat send-message responses to the page as onShareWXSuccess. success is true
     * only for ERR_OK, and message carries errStr as received.
     */
    @Subscribe
    public void onEvent(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Map<String, Object> map = new HashMap<>();
            map.put("success", baseResp.errCode == BaseResp.ErrCode.ERR_OK);
            map.put("message", baseResp.errStr);
            jsMEJSInterface.nativeCallJS(true, "onShareWXSuccess", map);
        }
    }

    /**
     * Pauses and resumes the web view together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mBinding.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.webView.onResume();
    }

    @Override
    protected boolean hideStatusBar() {
        return false;
    }
}
