package com.fendadex.obberen.pad.bean;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import layaair.game.browser.ExportJavaFunction;

/** A native->H5 message reaches the page of the home screen as the Base64 JSON that its nativeCallJSB64 reads. */
@RunWith(RobolectricTestRunner.class)
public class H5MessageTest extends WithServer {
    @Test
    public void sendReachesTheH5Page() {
        ContainerActivity activity = ContainerHost.open();
        for (int i = 0; i < 100 && !activity.isLayaEnable(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        new JSCommonAPI(); // the page's part: its script creates the bridge object it is called back on
        H5Message message = H5Message.create("volumeChange").addDataProperty("volume", 3);

        message.send();

        String json = message.getJson();
        String b64 = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(json, ExportJavaFunction.calls.contains("nativeCallJSB64(" + b64 + ")"));
    }
}
