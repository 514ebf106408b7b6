/*
 * A fragment that shows one web page in a WebView with a title bar, a back button and a retry
 * popup, and links the page with the app's login state. onCreateView sets up the view and the
 * JavaScript bridge, registers for login changes, then calls loadUrl. loadUrl applies the title,
 * the user-agent suffix and the login cookies before loading the url stored in the arguments.
 * Messages from the page arrive in receiveJSMessageAndArg and lead to a clipboard copy, schema
 * navigation, a WeChat share or the login screen. Login results and WeChat share responses go back
 * to the page through nativeCallJS.
 */
package com.belrotec.android.yosemite.ui.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.PopupView;
import com.belrotec.android.yosemite.base.SchemaNavigator.SchemaNavigator;
import com.belrotec.android.yosemite.base.SchemaNavigator.SchemaNavigatorFactory;
import com.belrotec.android.yosemite.databinding.FragmentWebviewBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.ui.MainTabFragment;
import com.belrotec.android.yosemite.ui.WxShareDialog;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.belrotec.android.yosemite.ui.login.YoseLoginActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class FragmentWebView extends MainTabFragment implements MEJSInterface.JSInterfaceListener,
    AccountManager.LoginInterface {

  private static final String TAG = "GlobalWebActivity";
  /**
   * Created in onCreateView. onActivityResult and onEvent call it, so they assume the view has
   * been created.
   */
  private MEJSInterface jsMEJSInterface;
  private FragmentWebviewBinding mBinding;

  /**
   * Reads the url and title from the arguments set by newInstance. With no title argument, the
   * header waits for the title the page reports. The user agent and cookies are set before loading
   * so that the first request carries them. This also runs on every login change, which refreshes
   * the cookies and reloads the page.
   */
  private void loadUrl() {
    String url = getArguments().getString("key_web_url");
    String title = getArguments().getString("key_web_title");

    if (!TextUtils.isEmpty(title)) {
      mBinding.title.setText(title);
    } else {
      mBinding.webView.setTitleReceivedListener(new ProgressWebView.TitleReceivedListener() {
        @Override
        public void onReceivedTitle(String receivedTitle) {
          if (!TextUtils.isEmpty(receivedTitle)) {
            mBinding.title.setText(receivedTitle);
          }
        }
      });
    }

    setUserAgent();
    setCookie();

    // Gives the Sensors Analytics JS bridge a hook on this view for the url before the real load.
    JSHookAop.loadUrl(mBinding.webView, url);
    mBinding.webView.loadUrl(url);
  }


  /**
   * Both values go into the arguments under the keys that loadUrl and setCookie read. A null or
   * empty title means the page supplies the title.
   */
  public static FragmentWebView newInstance(String url, String title) {
    FragmentWebView fragment = new FragmentWebView();
    Bundle bundle = new Bundle();
    bundle.putString("key_web_url", url);
    bundle.putString("key_web_title", title);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * When logged in, this first wipes everything and then sets two cookies scoped to the page url.
   * For example, token abc and uid 42 give "passToken=abc" and "userId=42". When logged out, it
   * only wipes. The write is persisted with flush on API 21 and later, or with CookieSyncManager
   * on older versions.
   */
  private void setCookie() {
    if (mBinding.webView != null) {
      if (AccountManager.inst().isLogin()) {
        clearCookie();
        String url = getArguments().getString("key_web_url");
        String token = "passToken=" + AccountManager.inst().getToken();
        String userId = "userId=" + AccountManager.inst().getUid();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, token);
        cookieManager.setCookie(url, userId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          cookieManager.flush();
        } else {
          CookieSyncManager.createInstance(getContext()).sync();
        }
      } else {
        clearCookie();
      }
    }
  }

  /**
   * Appends "; " plus the device user agent only once. The endsWith check stops repeated loadUrl
   * calls from stacking the suffix.
   */
  private void setUserAgent() {
    if (mBinding.webView != null) {
      WebSettings webSettings = mBinding.webView.getSettings();
      String userAgent = webSettings.getUserAgentString();
      String suffix = "; " + DeviceInfo.getInstance().getUserAgent();
      if (!userAgent.endsWith(suffix)) {
        webSettings.setUserAgentString(
            new StringBuilder(userAgent).append(suffix).toString());
      }
    }
  }

  /**
   * Clears all cookies, all web storage and the cache for every site, not only this page. Cookie
   * acceptance stays on for the cookies setCookie writes next.
   */
  private void clearCookie() {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.removeSessionCookies(null);
      cookieManager.removeAllCookies(null);
      cookieManager.flush();
    } else {
      cookieManager.removeSessionCookie();
      cookieManager.removeAllCookie();
      CookieSyncManager.createInstance(getContext()).sync();
    }

    WebStorage.getInstance().deleteAllData();
    mBinding.webView.clearCache(true);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // 2003 is the request code that the "requestLogin" message uses to start the login screen.
    // Result codes other than OK and CANCELED send nothing to the page.
    if (requestCode == 2003) {
      if (resultCode == Activity.RESULT_OK) {
        LogUtil.d(TAG, "login success");
        setCookie();
        HashMap map = new HashMap();
        map.put("code", 0);
        jsMEJSInterface.nativeCallJS(true, "onAuthorizationSuccess",
            map);
      } else if (resultCode == Activity.RESULT_CANCELED) {
        LogUtil.d(TAG, "login canceled");
        // On cancel the cookies are still refreshed, and they are wiped if the user is still
        // logged out. The page then gets onAuthorizationFailed with canceled set to true.
        setCookie();
        HashMap map = new HashMap();
        map.put("code", 0);
        map.put("msg", "");
        map.put("canceled", true);
        jsMEJSInterface.nativeCallJS(true, "onAuthorizationFailed",
            map);
      }



    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Every later step and callback uses this binding, so it must be inflated first.
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false);

    mBinding.backBtn.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        // Steps back through the page history first and closes the screen only when no history is
        // left.
        if (mBinding.webView.canGoBack()) {
          mBinding.webView.goBack();
        } else {
          finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // Remote WebView debugging is switched on only for debuggable builds on API 19 and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (parentActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }

    // A fixed 100 percent text zoom keeps the system font size from scaling the page text.
    int textZoom = 100;
    mBinding.webView.getSettings().setTextZoom(textZoom);

    jsMEJSInterface = new MEJSInterface(parentActivity.getApplicationContext(), mBinding.webView);

    // Page scripts reach the bridge under the name "QCefClient". Setting this fragment as listener
    // routes their messages to receiveJSMessageAndArg.
    mBinding.webView.addJavascriptInterface(jsMEJSInterface, "QCefClient");
    jsMEJSInterface.setInterfaceListener(this);

    WebSettings webSettings = mBinding.webView.getSettings();

    webSettings.setSupportZoom(true);
    webSettings.setUseWideViewPort(true);   //将图片调整到适合webview的大小
    webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    // Pages may use file access, but file-scheme pages get no universal access to other origins.
    webSettings.setAllowUniversalAccessFromFileURLs(false);

    // This failure popup is shown when loading fails. Yes reloads the page and No does nothing.
    mBinding.popupView.setViewImage(PopupView.ePopupViewImage.ePopupViewBonnyCry);
    mBinding.popupView.setViewStyle(PopupView.ePopupViewStyle.ePopupViewYes);
    mBinding.popupView.setText("", getString(R.string.web_failed));
    mBinding.popupView.setButtonText(getString(R.string.retry), getString(R.string.cancel));
    mBinding.popupView.setListener(new PopupView.PopupViewInterface() {
      @Override
      public void onYes() {
        mBinding.webView.reload();
      }

      @Override
      public void onNo() {

      }
    });

    mBinding.webView.setLoadStateListener(new ProgressWebView.LoadStateListener() {
      @Override
      public void onLoadStateChanged(boolean status) {
        // A true status shows the web frame and hides the popup. False swaps them.
        if (status) {
          mBinding.webFrame.setVisibility(View.VISIBLE);
          mBinding.popupView.setVisibility(View.GONE);
        } else {
          mBinding.webFrame.setVisibility(View.GONE);
          mBinding.popupView.setVisibility(View.VISIBLE);
        }
      }
    });

    // Paired with delLoginInterface in onDestroyView so login changes stop reaching a destroyed
    // view.
    AccountManager.inst().addLoginInterface(this);

    loadUrl();

    return mBinding.getRoot();
  }

  @Override
  public void onDestroyView() {

    // Teardown order: unregister, detach the WebView from its parent, stop loading, disable
    // JavaScript, clear cache, history and view, then destroy. The view is out of the hierarchy
    // before destroy runs.
    AccountManager.inst().delLoginInterface(this);

    FrameLayout web = mBinding.webView;
    if (web != null) {
      ViewParent parent = web.getParent();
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
    }

    super.onDestroyView();
  }


  /**
   * handle wx share callback
   */
  @Subscribe
  public void onEvent(BaseResp resp) {
    // Only send-message responses are forwarded. success is true only for ERR_OK, and message
    // carries errStr.
    if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
      HashMap map = new HashMap();
      map.put("success", resp.errCode == BaseResp.ErrCode.ERR_OK);
      map.put("message", resp.errStr);
      jsMEJSInterface.nativeCallJS(true, "onShareWXSuccess", map);
    }

  }

  @Override
  public void onLoginStateChanged(boolean isLogin) {
    // Reloads with cookies that match the new state and sets the title listener again.
    loadUrl();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Forwards the lifecycle so the WebView pauses and resumes with the fragment.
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
    // UI work in each case is posted with runOnUiThread. Unknown messages are ignored.
    switch (message) {
      case "saveMessageOnClipboardAndNav2Schema":
        //保存分享文案到剪切板以后跳转业务
        //{"message":"文本","schema":"请选择跳转的应用路径"}
        JsonObject jsonObject = new Gson().fromJson(arg, JsonObject.class);
        // Gson gives null for a null or empty arg, and that case is logged and dropped. A JSON
        // object without a "schema" or "message" key is not checked here.
        if (jsonObject == null) {
          LoggerWriter.i(TAG,
              String.format("saveMessageOnClipboardAndNav2Schema the param arg is not a json! arg:%s", arg));
          return;
        }

        String schema = jsonObject.get("schema").getAsString();
        String data = jsonObject.get("message").getAsString();
        parentActivity.runOnUiThread(() -> {
          LoggerWriter.i(TAG, String.format("复制并跳转：schema:%s, data:%s", schema, data));
          copyToClipboard(data);
          navToSchema(schema);
        });
        break;
      case "shareActivitiesToWX":
        JsonObject shareArgs = new Gson().fromJson(arg, JsonObject.class);
        // The arg must hold a "url" field. The dialog shares the image found at that url.
        final String url = shareArgs.get("url").getAsString();
        parentActivity.runOnUiThread(() -> {
          WxShareDialog wxShareActivitiesDialog = new WxShareDialog(parentActivity);
          wxShareActivitiesDialog.shareImage(url);
        });
        break;
      case "requestLogin":
        parentActivity.runOnUiThread(() -> {
          // The result comes back in onActivityResult under 2003.
          startActivityForResult(new Intent(parentActivity, YoseLoginActivity.class),
              2003);
        });
        break;
      case "TokenInvalid":
        parentActivity.runOnUiThread(() -> {
          // Clears the stored account and opens login from the application context. A non-activity
          // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
          AccountManager.inst().clear();
          Intent intent = new Intent(Utils.getApp(), YoseLoginActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          Utils.getApp().startActivity(intent);
        });
        break;
    }
  }

  private void copyToClipboard(String data) {
    ClipboardManager clipboard = (ClipboardManager) parentActivity
        .getSystemService(Context.CLIPBOARD_SERVICE);
    // Stores the text as a plain-text clip with no label.
    ClipData clip = ClipData.newPlainText(null, data);
    clipboard.setPrimaryClip(clip);
  }

  private void navToSchema(String schema) {
    // The factory may return null for a schema it does not handle, and then nothing happens.
    // Otherwise the navigator gets 2000 as its delay, plus a tip string and a failure string.
    SchemaNavigator navigator = SchemaNavigatorFactory.create(parentActivity, schema);
    if (navigator != null) {
      navigator.delayNavigate(2000, R.string.open_wechat_tips, R.string.open_wechat_failed);
    }
  }
}
