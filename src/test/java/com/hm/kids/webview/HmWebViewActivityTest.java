package com.hm.kids.webview;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.hm.kids.R;
import com.hm.kids.share.HmShareSelectWindow;
import com.hm.kids.view.RoundShadowLayout;
import com.hm.kids.webview.video.BaseVideoModalLayout;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import com.selvolin.vipcode.network.ShadowVTWebSocketServer;
import com.selvolin.vipcode.network.VTWebSocketServer;
import com.selvolin.vipcode.scratchlinkmobile.VTScratchLinkMgr;

import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

/**
 * The editor page ("/hm/webpage-x5", opened by the course page for result 700) loads the route's address and
 * leaves with the page's answer when the page says exitEditor (the page calls the "native" bridge); the page's data
 * requests go through the course page (main process) to the server, and the answer comes back to the page; its guide
 * video opens and closes as the page asks, it starts the Scratch Link server, its share offers to copy the work's link, and
 * its file input takes a picture from the album.
 */
@RunWith(RobolectricTestRunner.class)
public class HmWebViewActivityTest extends WithServer {

    @Test
    public void thePageLoadsAndItsSubmittedResultGoesBackToTheCourse() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setPosition("上课页面");
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        ActivityController<HmWebViewActivity> controller = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup();
        HmWebViewActivity page = controller.get();

        page.getScratchBridge().call("{\"action\":\"ready\",\"data\":{}}");
        page.getScratchBridge().call("{\"action\":\"exitEditor\",\"data\":{\"type\":\"submit\",\"interaction_passOrNot\":1}}");

        ShadowActivity shadow = shadowOf((Activity) page);
        assertTrue(waitFor(() -> shadow.getResultIntent() != null));
        assertEquals(700, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("interaction_passOrNot", -1));
    }

    @Test
    public void thePagesDataRequestIsAnsweredThroughTheCourse() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30; // the game stays while the editor runs
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        HmCourse course = new HmCourse();
        try {
            course.game.jsCall("@onState", "running");
            course.game.jsCall("webCall", "{\"protocol\":100131,\"data\":{\"type\":1,\"position\":\"p1\",\"fileID\":\"c12\",\"url\":\""
                    + server.baseUrl() + "/editor/index.html\",\"param\":\"a=1\",\"filePath\":\"index.html\"}}");
            assertTrue("the editor did not open", waitFor(() -> shadowOf(course.activity).peekNextStartedActivity() != null));
            HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, shadowOf(course.activity).getNextStartedActivity()).setup().get();
            WebView view = (WebView) ReflectionHelpers.<com.tencent.smtt.sdk.WebView>getField(page, "mWebView").getView();

            page.getScratchBridge().call("{\"action\":\"requestData\",\"data\":{\"httpID\":9,\"requestType\":\"GET\","
                    + "\"path\":\"/v1/app/common/loadingVideo\",\"param\":{},\"timeout\":5000,\"tryCount\":1}}");
            boolean answered = waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("receivedData"));
            String js = shadowOf(view).getLastEvaluatedJavascript();
            assertTrue("the page got no answer: " + js, answered);
            assertTrue(js, js.contains("videoCode") && js.contains("\"httpID\":9"));
            assertTrue(server.calls.contains("GET /v1/app/common/loadingVideo"));
        } finally {
            course.controller.pause().stop().destroy();
        }
    }

    @Test
    public void theLargeGuideVideoOpensAndClosesAsThePageAsks() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();
        View guide = ReflectionHelpers.getField(page, "mGuideVideoModal");
        View tip = ReflectionHelpers.getField(page, "mTipTaskVideoModal");

        page.getScratchBridge().call("{\"action\":\"showVideoModal\",\"data\":{\"type\":2,\"playIndex\":0,\"autoPlay\":false,"
                + "\"videos\":[{\"title\":\"How to move\",\"url\":\"" + server.baseUrl() + "/video/guide.mp4\"}]}}");
        assertTrue("the guide video did not open", waitFor(() -> guide.getParent() != null));
        assertEquals(null, tip.getParent());
        page.getScratchBridge().call("{\"action\":\"closeVideoModal\",\"data\":{\"type\":2}}");
        assertTrue("the guide video did not close", waitFor(() -> guide.getParent() == null));
        WebView view = (WebView) ReflectionHelpers.<com.tencent.smtt.sdk.WebView>getField(page, "mWebView").getView();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript(), shadowOf(view).getLastEvaluatedJavascript().contains("closeVideoModal"));
    }

    @Test
    public void aTapOnTheGuideVideoHidesItsControlsAndTheNextShowsThem() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();
        BaseVideoModalLayout guide = ReflectionHelpers.getField(page, "mGuideVideoModal");
        page.getScratchBridge().call("{\"action\":\"showVideoModal\",\"data\":{\"type\":2,\"playIndex\":0,\"autoPlay\":false,"
                + "\"videos\":[{\"title\":\"How to move\",\"url\":\"" + server.baseUrl() + "/video/guide.mp4\"}]}}");
        assertTrue("the guide video did not open", waitFor(() -> guide.getParent() != null));
        View controls = guide.findViewById(R.id.cover_player_controller_bottom_container);
        View progress = guide.findViewById(R.id.cover_bottom_seek_bar);

        tap(guide.getVideoView());
        assertFalse(controls.isShown());
        assertTrue(progress.isShown());
        tap(guide.getVideoView());
        assertTrue(controls.isShown());
    }

    /** The video modals' frame (blue in the guide video's) paints its own rounded background where its content leaves room. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVideoFramePaintsItsBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundShadowLayout frame = new RoundShadowLayout(activity);
        frame.setRoundBackgroundColor(Color.parseColor("#32C5FF"));
        FrameLayout modal = new FrameLayout(activity); // the frame draws as its parent's child, as in the modal
        modal.addView(frame, 40, 30);
        modal.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        modal.layout(0, 0, 40, 30);

        Bitmap drawn = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        modal.draw(new Canvas(drawn));
        assertEquals(Color.parseColor("#32C5FF"), drawn.getPixel(20, 15));
    }

    /** A colour or shadow set on the frame while it shows asks for the frame to be drawn again, so it shows at once. */
    @Test
    public void theVideoFrameRedrawsWhenItsColoursChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundShadowLayout frame = new RoundShadowLayout(activity);
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable change : new Runnable[]{() -> frame.setRoundBackgroundColor(Color.RED), () -> frame.setCardBackgroundColor(Color.BLUE),
                () -> frame.setShadowColor(Color.GRAY), () -> frame.setBlurRadius(4)}) {
            shadowOf(frame).clearWasInvalidated();
            change.run();
            assertTrue(shadowOf(frame).wasInvalidated());
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the controls fade in 300 ms; a later tap is no double tap
    }

    @Test
    public void aCloseWithoutDataClosesTheOpenGuideVideo() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();
        View guide = ReflectionHelpers.getField(page, "mGuideVideoModal");

        page.getScratchBridge().call("{\"action\":\"showVideoModal\",\"data\":{\"type\":2,\"playIndex\":0,\"autoPlay\":false,"
                + "\"videos\":[{\"title\":\"How to move\",\"url\":\"" + server.baseUrl() + "/video/guide.mp4\"}]}}");
        assertTrue("the guide video did not open", waitFor(() -> guide.getParent() != null));
        page.getScratchBridge().call("{\"action\":\"closeVideoModal\"}");
        assertTrue("the guide video did not close", waitFor(() -> guide.getParent() == null));
    }

    @Test
    public void thePageStartsTheScratchLinkServer() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();
        VTWebSocketServer link = VTWebSocketServer.getInstance(page);
        try {
            assertNotEquals(VTWebSocketServer.SERVER_STATE_RUNNING, link.getState());
            page.getScratchBridge().call("{\"action\":\"startWDCodeLink\",\"data\":{}}");
            assertTrue("the link server did not start", waitFor(() -> link.getState() == VTWebSocketServer.SERVER_STATE_RUNNING));
            assertEquals(20220, ((ShadowVTWebSocketServer) Shadow.extract(link)).port);
        } finally {
            VTScratchLinkMgr.getInstance(page).destory();
        }
    }

    @Test
    public void thePagesShareOffersToCopyTheWorksLink() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();

        page.getScratchBridge().call("{\"action\":\"share\",\"data\":{\"url\":\"https://share.example/work/7\",\"title\":\"小猫\"}}");
        assertTrue("the share window did not open", waitFor(() -> ReflectionHelpers.getField(page, "mShareWxSelectWindow") != null
                && ReflectionHelpers.<HmShareSelectWindow>getField(page, "mShareWxSelectWindow").isShowing())); // a phone: the share window
        HmShareSelectWindow window = ReflectionHelpers.getField(page, "mShareWxSelectWindow");
        window.getContentView().findViewById(R.id.hm_layout_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/work/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(!window.isShowing());
    }

    @Test
    public void thePagesFileInputTakesAPictureFromTheAlbum() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ReflectionHelpers.<com.tencent.smtt.sdk.WebView>getField(page, "mWebView").getView();
        Uri[][] chosen = new Uri[1][];

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null); // the page's file input is tapped
        assertTrue("the album did not open", waitFor(() -> shadowOf((Activity) page).peekNextStartedActivityForResult() != null));
        Intent album = shadowOf((Activity) page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals("image/*", album.getType());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf((Activity) page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[] {picture}, chosen[0]);
    }

    @Test
    public void aRefusedAlbumAnswersThePagesFileInputWithNothing() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ReflectionHelpers.<com.tencent.smtt.sdk.WebView>getField(page, "mWebView").getView();
        Uri[][] chosen = {{}};

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null); // the page's file input is tapped
        Fragment ask = page.getSupportFragmentManager().findFragmentByTag("XXPermissionsStandIn");
        ask.onRequestPermissionsResult(44, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}); // the pupil refuses
        assertNull("the file input got no answer", chosen[0]);
    }
}
