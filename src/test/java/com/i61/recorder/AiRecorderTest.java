package com.i61.recorder;

import static com.i61.I61Host.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aicourse.ui.activity.CourseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The course page records the child's voice ("gStartRecordAudio" / "gStopRecordAudio"): the page gets the recorded wav file. */
@RunWith(RobolectricTestRunner.class)
public class AiRecorderTest {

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
    public void thePageGetsTheRecordingItAskedFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        LocalStorage.init(app);
        AppConfig.init("https://gateway.example", false);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<CourseVideoActivity> page = openCourse();
        CourseVideoActivity activity = page.get();
        WebView webView = findWebView(activity.getWindow().getDecorView());

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"gStartRecordAudio\",\"actionPramas\":{\"format\":\"0\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        activity.provideWebInterface().h5ToNative("{\"actionName\":\"gStopRecordAudio\",\"actionPramas\":{}}");
        for (long end = System.currentTimeMillis() + 30_000; !String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("gStopRecordAudioCallback") && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no gStopRecordAudioCallback within 30 s", String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("gStopRecordAudioCallback"));

        JsonObject reply = JsonParser.parseString(Uri.decode(shadowOf(webView).getLastEvaluatedJavascript())
                .replaceAll("^[^(]*\\(\"|\"\\)$", "")).getAsJsonObject();
        assertEquals("gStopRecordAudioCallback", reply.get("actionName").getAsString());
        File wav = new File(reply.getAsJsonObject("actionPramas").get("data").getAsString());
        assertTrue(wav.getPath(), wav.length() >= 44); // a wav header at least
        page.pause().stop().destroy();
    }
}
