package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.i61.I61Host;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.kv.KeyValueManager;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web page screen as a web link from the H5 home opens it, and its H5 bridge: a known action is answered through window.nativeToH5, an unknown one is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonWebViewActivityTest extends I61Host {
    @Test
    public void answersKnownActionAndDropsUnknownOne() throws Exception {
        Application app = app();
        KeyValueManager.INSTANCE.init();
        assertTrue(waitFor(10_000, () -> KeyValueManager.INSTANCE.getValueWithKey("projection-guide-url") != null));

        AICourseManager.Companion.handleLink("https://h5.example/page"); // a web link the H5 home hands to the SDK
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName()); // "/aicourse/CommonWebViewActivity"
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);
        CommonWebInterface bridge = activity.provideWebInterface();

        shadowOf(Looper.getMainLooper()).idle();
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        bridge.h5ToNative("{\"actionName\":\"noSuchAction\",\"actionPramas\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, shadowOf(webView).getLastEvaluatedJavascript());

        bridge.h5ToNative("{\"actionName\":\"getValueWithKey\",\"actionPramas\":{\"key\":\"projection-guide-url\"}}");
        assertTrue(waitFor(5_000, () -> shadowOf(webView).getLastEvaluatedJavascript() != before));
        String reply = Uri.decode(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(reply, reply.startsWith("window.nativeToH5"));
        assertTrue(reply, reply.contains("getValueWithKeyCallBack") && reply.contains("https://h5.example/projection/guide"));
    }
}
