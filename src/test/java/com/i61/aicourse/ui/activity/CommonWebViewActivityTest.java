package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braririo.log.LogUtil;
import com.fendadex.think.live.LiveClassFragmentTest;
import com.fendadex.think.preview.CoursePreviewFragmentTest;
import com.i61.I61Host;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.kv.KeyValueManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

/**
 * The web page screen as a web link from the H5 home opens it (its back reads 返回), and its H5 bridge: a known action is answered through window.nativeToH5, an unknown one is dropped.
 * The page's own actions: its disk cache, a voice recording it has uploaded, a phone call, online service, WeChat, its log lines and the address editor.
 */
@RunWith(RobolectricTestRunner.class)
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
        ImageView back = activity.findViewById(com.i61.base.R.id.title_back); // the page's back, in its title
        assertTrue("返回 has no word", back.isShown() && LiveClassFragmentTest.carriesWord(back.getDrawable())
                && back.getWidth() - back.getPaddingLeft() - back.getPaddingRight() >= back.getDrawable().getIntrinsicWidth()); // not shrunk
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

    private static CommonWebViewActivity<?> open() {
        Intent intent = new Intent(app(), CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    /** The page's message {@code action} with its parameters (a JSON object). */
    private static void send(CommonWebViewActivity<?> page, String action, String params) {
        page.provideWebInterface().h5ToNative("{\"actionName\":\"" + action + "\",\"actionPramas\":" + params + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCacheKeepsWhatThePageStoresUntilItRemovesIt() throws Exception {
        CommonWebViewActivity<?> page = open();
        List<String> sent = toH5(page);

        send(page, "cacheDataToDisk", "{\"key\":\"draft\",\"jsonString\":\"{\\\"step\\\":3}\"}");
        send(page, "getCacheDataToDisk", "{\"key\":\"draft\"}");
        send(page, "removeCacheDataFromDisk", "{\"key\":\"draft\"}");
        send(page, "getCacheDataToDisk", "{\"key\":\"draft\"}");

        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("getCacheDataToDiskCallBack") && sent.get(0).contains("{\\\"step\\\":3}"));
        assertTrue(sent.get(1), sent.get(1).contains("\"jsonString\":\"\""));
    }

    @Test
    public void aVoiceRecordingOfThreeSecondsIsUploadedForThePage() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CommonWebViewActivity<?> page = open();
        List<String> sent = toH5(page);
        File recording = new File(page.getExternalCacheDir(), "record/work_record.mp3");
        ShadowMediaMetadataRetriever.addMetadata(recording.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3200"); // what the platform reads from the file

        send(page, "startRecord", "{}");
        send(page, "stopRecord", "{}");
        send(page, "uploadRecord", "{}");
        assertTrue(waitFor(10_000, () -> sent.stream().anyMatch(m -> m.contains("uploadVoiceCallBack"))));

        assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.contains("startRecordCallBack") && m.contains("\"result\":0")));
        assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.contains("stopRecordCallBack") && m.contains("\"result\":0")));
        String upload = sent.stream().filter(m -> m.contains("uploadVoiceCallBack")).findFirst().get();
        assertTrue(upload, upload.contains("\"duration\":3"));
        String url = upload.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1");
        byte[] mp3 = (byte[]) server.store.get("i61.file." + url.substring((server.baseUrl() + "/i61/files/").length()));
        assertTrue(url, mp3 != null && (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0); // an MPEG audio frame
    }

    @Test
    public void aPhoneNumberThePageGivesOpensTheDialer() {
        CommonWebViewActivity<?> page = open();

        send(page, "startPhoneCall", "{\"phone\":\"4000061061\"}");

        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000061061", dial.getDataString());
    }

    @Test
    public void onlineServiceStartsTheChatForAVisitor() {
        List<String> logs = new CopyOnWriteArrayList<>();
        LogUtil.setLogCallback((tag, content) -> logs.add(content));
        try {
            CommonWebViewActivity<?> page = open();
            send(page, "openOnlineService", "{}");
        } finally {
            LogUtil.setLogCallback(null);
        }
        assertFalse(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("initSdkChat error")));
    }

    @Test
    public void openingWeChatWithoutItTellsThePageAndTheUser() {
        AICourseManager.Companion.setWxAppId("wx_app_id");
        CommonWebViewActivity<?> page = open();
        WebView webView = findView(page.getWindow().getDecorView(), WebView.class);

        send(page, "openWechat", "{}");

        String reply = Uri.decode(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(reply, reply.contains("shareCallback") && reply.contains("\"result\":1"));
        assertEquals("未安装微信", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.i61.base.R.id.message)).getText().toString());
    }

    @Test
    public void aLogLineOfThePageGoesToTheHost() {
        List<String> events = new CopyOnWriteArrayList<>();
        AICourseManager.Companion.registerBizBridge((event, bridge) -> events.add(event + ":" + bridge.getParams().get("content")));
        try {
            send(open(), "addLogger", "{\"value\":\"page shown\"}");
        } finally {
            LogUtil.setLogCallback(null);
        }
        assertTrue(events.toString(), events.contains("log:page shown"));
    }

    /** Picks item {@code index} of the list dialog that opens after {@code previous}. */
    private static AlertDialog pick(AlertDialog previous, int index) throws InterruptedException {
        assertTrue(waitFor(5_000, () -> ShadowAlertDialog.getLatestAlertDialog() != previous));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(index);
        return list;
    }

    @Test
    public void anAddressThePageEditsIsSavedAndGoesBackToIt() throws Exception {
        CommonWebViewActivity<?> page = open();
        List<String> sent = toH5(page);

        send(page, "openAddressEditPage", "{\"address\":\"{\\\"addressId\\\":1,\\\"name\\\":\\\"家长\\\",\\\"phone\\\":\\\"13800000000\\\","
                + "\\\"detailAddress\\\":\\\"学习路1号\\\",\\\"province\\\":{\\\"provinceId\\\":\\\"44\\\",\\\"name\\\":\\\"广东省\\\"},"
                + "\\\"city\\\":{\\\"cityId\\\":\\\"4401\\\",\\\"name\\\":\\\"广州市\\\"},\\\"area\\\":{\\\"areaId\\\":\\\"440106\\\",\\\"name\\\":\\\"天河区\\\"}}\"}");
        Intent intent = shadowOf(app()).getNextStartedActivity(); // "/app/AddressActivity"
        assertEquals(AddressActivity.class.getName(), intent.getComponent().getClassName());
        AddressActivity editor = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        EditText detail = editor.findViewById(com.i61.aicourse.R.id.address_detail);
        assertEquals("学习路1号", detail.getText().toString());
        assertEquals(View.GONE, editor.findViewById(com.i61.aicourse.R.id.address_delete).getVisibility());

        detail.setText("科技园2号");
        editor.findViewById(com.i61.aicourse.R.id.address_region).performClick();
        pick(pick(pick(null, 0), 1), 0); // 广东省, 深圳市, 南山区
        editor.findViewById(com.i61.aicourse.R.id.address_save).performClick();
        assertTrue(waitFor(5_000, editor::isFinishing));

        String reply = sent.stream().filter(m -> m.contains("openAddressEditPageCallback")).findFirst().get();
        assertTrue(reply, reply.contains("科技园2号") && reply.contains("南山区") && reply.contains("\\\"addressId\\\":1"));
        assertTrue(server.store.get("i61.addresses").toString().contains("深圳市"));

        AddressActivity again = Robolectric.buildActivity(AddressActivity.class, intent).setup().get(); // opened again: 返回 once in its title, a finger on it goes back
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup title = again.findViewById(com.i61.base.R.id.view_common_title);
        assertEquals("返回 does not show once", 1, IntStream.range(0, title.getChildCount()).mapToObj(title::getChildAt).filter(part -> part.isShown() && (part instanceof TextView
                ? "返回".contentEquals(((TextView) part).getText()) : part instanceof ImageView && LiveClassFragmentTest.carriesWord(((ImageView) part).getDrawable()))).count());
        CoursePreviewFragmentTest.tap(again.findViewById(com.i61.base.R.id.title_back));
        assertTrue("a finger on 返回 does not go back", again.isFinishing());
    }
}
