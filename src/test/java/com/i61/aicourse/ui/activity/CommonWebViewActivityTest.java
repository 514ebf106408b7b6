package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertSame;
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
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.kv.KeyValueManager;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The web page screen and its H5 bridge: a known action is answered through window.nativeToH5, an unknown one is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonWebViewActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    private static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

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
    public void answersKnownActionAndDropsUnknownOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        LocalStorage.init(app);
        AppConfig.init("https://gateway.example", false);
        KeyValueManager.INSTANCE.init();
        assertTrue(waitFor(10_000, () -> KeyValueManager.INSTANCE.getValueWithKey("projection-guide-url") != null));

        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = findWebView(activity.getWindow().getDecorView());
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
