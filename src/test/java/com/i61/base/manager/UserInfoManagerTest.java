package com.i61.base.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session the host hands to the SDK after sign-in (saveToken) is what the web page gets as its user ("getUserInfo"). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserInfoManagerTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void thePageGetsTheSignedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        LocalStorage.init(app);
        AppConfig.init("https://gateway.example", false);
        UserInfoManager.getInstance().deleteUserInfo();
        AICourseManager.Companion.saveToken("token-42", "42");
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = findWebView(activity.getWindow().getDecorView());

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"getUserInfo\",\"actionPramas\":{}}");
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("getUserInfoCallBack"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        String reply = Uri.decode(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(reply, reply.contains("\"userToken\":\"token-42\"") && reply.contains("\"userId\":\"42\""));
        UserInfoManager.getInstance().deleteUserInfo(); // signed out again for the tests after this one
    }
}
