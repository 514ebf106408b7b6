package com.i61.base.manager;

import static com.i61.I61Host.findView;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.i61.I61Host;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The session the host hands to the SDK after sign-in (saveToken) is what the web page gets as its user ("getUserInfo"). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {
    @Test
    public void thePageGetsTheSignedInUser() {
        Application app = I61Host.app();
        UserInfoManager.getInstance().deleteUserInfo();
        AICourseManager.Companion.saveToken("token-42", "42");
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"getUserInfo\",\"actionPramas\":{}}");
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("getUserInfoCallBack"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        String reply = Uri.decode(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(reply, reply.contains("\"userToken\":\"token-42\"") && reply.contains("\"userId\":\"42\""));
        UserInfoManager.getInstance().deleteUserInfo(); // signed out again for the tests after this one
    }
}
