package com.hm.kids.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hm.kids.R;
import com.hm.kids.adapter.HmChatAdapter;
import com.hm.kids.bean.HmChatInfo;
import com.hm.kids.bean.HmScratchLinkBean;
import com.hm.kids.bean.chat.HmChatMessage;
import com.hm.kids.http.HmApiCreator;
import com.hm.kids.view.HmFloatChatView;
import com.hm.kids.webview.HmWebViewActivity;
import com.hm.kids.webview.HmWebViewRouteItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.HmChatSocket;

/**
 * Teacher chat: the editor page of a course link asks the server whether the link's chat is open; when it is, the chat
 * logs in over the websocket (the stand-in peer {@link HmChatSocket}, through the socket setting) and carries the
 * teacher's and the pupil's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class HmChatManagerTest extends WithServer {

    private ActivityController<HmWebViewActivity> editor;
    private HmChatSocket chat;

    @After
    public void closeChat() throws Exception {
        if (editor != null) {
            editor.pause().stop().destroy(); // the page's end closes the chat and its socket
        }
        HmChatManager.destroy(); // the chat manager is one for the app (it keeps its first page): the next test's page makes its own
        System.clearProperty(ServerHostInterceptor.SOCKET_SETTING);
        if (chat != null) {
            chat.stop();
        }
    }

    @Test
    public void theEditorPageAsksWhetherTheChatIsOpen() throws Exception {
        HmWebViewActivity page = openEditor();

        // the answer has been handed to the main thread once the app's HTTP client has no call left running
        assertTrue(server.calls.toString(), waitFor(() -> server.calls.contains("GET /v1/app/im/isOpen")
                && HmApiCreator.getOkHttpClient().dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.ll_chat_open_chat).getVisibility());
    }

    @Test
    public void theTeachersTextAndThePupilsAnswerGoOverTheSocket() throws Exception {
        HmFloatChatView view = openChat();

        long frame = chat.teacherSays("先让小猫走十步");
        assertTrue("the teacher's text is not in the chat", waitFor(() -> hasText(view, "先让小猫走十步")));
        assertTrue("the app did not ack the push", waitFor(() -> chat.received("/msg/receive/re").stream().anyMatch(ack -> ack.get("id").getAsLong() == frame)));

        PopupWindow popup = ReflectionHelpers.getField(view, "mPopupWindow");
        ((EditText) popup.getContentView().findViewById(R.id.et_chat_input_box)).setText("好的");
        popup.getContentView().findViewById(R.id.tv_chat_send).performClick();
        assertTrue("the answer did not reach the peer", waitFor(() -> chat.received("/msg/send").stream()
                .anyMatch(m -> m.getAsJsonObject("data").getAsJsonObject("msgBody").getAsJsonObject("msgContent").get("text").getAsString().equals("好的"))));
        HmChatInfo answer = view.getItems().get(view.getItems().size() - 1);
        assertTrue("the answer got no id from the peer", waitFor(() -> answer.getMsgId() != null));
        assertEquals("好的", answer.getText());
    }

    /** A dropped connection (not a normal close) is made again after 2 s: the app logs in again and the history is read anew, each message once. */
    @Test
    public void afterTheConnectionDropsTheChatLogsInAgainAndReloadsTheHistory() throws Exception {
        HmFloatChatView view = openChat();
        chat.teacherSays("还在吗");
        assertTrue(waitFor(() -> hasText(view, "还在吗")));

        chat.drop();
        assertTrue("no second login", waitFor(() -> chat.received("/login").size() == 2));
        assertTrue("the history was not read again", waitFor(() -> server.calls.stream().filter("POST /v1/app/im/message/listMessage"::equals).count() == 2
                && HmApiCreator.getOkHttpClient().dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getItems().stream().filter(item -> "还在吗".equals(item.getText())).count());
    }

    /** Opened again, the chat shows the newest page of its history (10 messages); pulling the list down brings the older ones. */
    @Test
    public void pullingTheChatDownLoadsTheOlderMessages() throws Exception {
        HmFloatChatView first = openChat();
        for (int i = 1; i <= 13; i++) {
            chat.teacherSays("第" + i + "句");
        }
        assertTrue(waitFor(() -> hasText(first, "第13句")));
        closeChat();

        HmFloatChatView view = openChat();
        assertTrue("the history was not read", waitFor(() -> hasText(view, "第13句")));
        assertTrue(!hasText(view, "第3句"));
        SmartRefreshLayout refresh = ReflectionHelpers.<PopupWindow>getField(view, "mPopupWindow").getContentView().findViewById(R.id.sr_chat_refresh_layout);
        refresh.autoRefresh();
        assertTrue("the older messages did not come", waitFor(() -> hasText(view, "第1句") && hasText(view, "第3句")));
    }

    /** "Send code": the chat asks the editor for the work, and the link the editor answers goes to the teacher as a work message. */
    @Test
    public void theWorkLinkTheEditorMakesGoesToTheTeacher() throws Exception {
        HmFloatChatView view = openChat();
        PopupWindow popup = ReflectionHelpers.getField(view, "mPopupWindow");
        popup.getContentView().findViewById(R.id.ll_chat_send_code_tab).performClick();
        HmWebViewActivity page = editor.get();
        WebView web = (WebView) ReflectionHelpers.<com.tencent.smtt.sdk.WebView>getField(page, "mWebView").getView();
        assertTrue("the editor was not asked", waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("requireProjectMsg")));

        page.getScratchBridge().call("{\"action\":\"requireProjectMsg\",\"data\":{\"url\":\"https://works.example/w/77\"}}");
        assertTrue("the work did not reach the peer", waitFor(() -> chat.received("/msg/send").stream()
                .map(m -> m.getAsJsonObject("data").getAsJsonObject("msgBody"))
                .anyMatch(body -> body.get("msgType").getAsString().equals("code")
                        && body.getAsJsonObject("msgContent").get("url").getAsString().equals("https://works.example/w/77")
                        && body.getAsJsonObject("msgContent").get("name").getAsString().equals("小猫散步课程的走十步"))));
    }

    /** A recorded voice message goes to the bucket the server's upload signature names (the OSS client through the server setting), and its address to the teacher. */
    @Test
    public void aRecordedVoiceIsUploadedAndItsAddressGoesToTheTeacher() throws Exception {
        HmFloatChatView view = openChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View content = ReflectionHelpers.<PopupWindow>getField(view, "mPopupWindow").getContentView();
        content.findViewById(R.id.ll_chat_sound_text_tab).performClick();
        content.findViewById(R.id.img_chat_sound_record_start).performClick();
        content.findViewById(R.id.tv_chat_sound_recording_finish).performClick();
        byte[] voice = "ID3 a recorded voice".getBytes();
        Files.write(Paths.get(Mp3RecordManager.getInstance().getAudioRecordPath()), voice); // what the microphone gave (Robolectric's recorder writes no file)
        content.findViewById(R.id.tv_chat_sound_record_complete_send).performClick();

        assertTrue("the voice did not reach the peer", waitFor(() -> chat.received("/msg/send").stream()
                .map(m -> m.getAsJsonObject("data").getAsJsonObject("msgBody"))
                .anyMatch(body -> body.get("msgType").getAsString().equals("audio"))));
        JsonObject sent = chat.received("/msg/send").stream().map(m -> m.getAsJsonObject("data").getAsJsonObject("msgBody"))
                .filter(body -> body.get("msgType").getAsString().equals("audio")).findFirst().get().getAsJsonObject("msgContent");
        URI url = URI.create(sent.get("url").getAsString());
        assertEquals("hm-chat.oss-cn-shenzhen.aliyuncs.com", url.getHost());
        assertArrayEquals(voice, (byte[]) server.store.get("hm.file." + url.getPath().substring(1)));
    }

    /** A voice message the history lists without its length shows as 0" on the shortest bar. */
    @Test
    @SuppressWarnings("unchecked")
    public void aVoiceWithoutItsLengthIsListed() {
        HmChatMessage voice = new Gson().fromJson("{\"msgId\":8,\"msgTime\":1700000000000,\"fromUser\":1,"
                + "\"msgBody\":{\"msgType\":\"audio\",\"msgContent\":{\"url\":\"https://a.example/v.mp3\"}}}", HmChatMessage.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter adapter = new HmChatAdapter(activity, new ArrayList<>(Collections.singletonList(new HmChatInfo(null, 2L, voice))));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        RecyclerView.ViewHolder item = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(item, 0); // the holder is the adapter's own
        assertEquals("0\"", ((TextView) item.itemView.findViewById(R.id.tv_chat_message_voice_time_long)).getText().toString());
        assertEquals(AutoSizeUtils.dp2px(activity, 80), item.itemView.findViewById(R.id.hm_layout_chat_voice_bar).getLayoutParams().width);
    }

    /** A signed-in pupil opens the editor of a course link while the chat service runs, and opens the chat once it has logged in. */
    private HmFloatChatView openChat() throws Exception {
        chat = HmChatSocket.start(server);
        System.setProperty(ServerHostInterceptor.SOCKET_SETTING, chat.url());
        MainPageHost.navigator(); // the program has started
        MainPageHost.signIn(server, "13900001611");
        HmWebViewActivity page = openEditor();
        View entry = page.findViewById(R.id.ll_chat_open_chat);
        assertTrue("the chat did not log in", waitFor(() -> entry.getVisibility() == View.VISIBLE && !chat.received("/conversation/sub/add").isEmpty()));
        JsonObject login = chat.received("/login").get(0);
        assertTrue(login.toString(), login.getAsJsonObject("data").get("token").getAsString().length() > 0);
        entry.performClick();
        HmFloatChatView view = ReflectionHelpers.getField(HmChatManager.getInstance(page), "hmFloatChatView");
        assertTrue(view.isShowing());
        return view;
    }

    private HmWebViewActivity openEditor() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (the device id lives there)
        MMKV.initialize(RuntimeEnvironment.getApplication());
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        HmScratchLinkBean link = new HmScratchLinkBean();
        link.setLearnerLinkId(5);
        link.setMode("course");
        link.setCoursewareName("小猫散步");
        link.setNodeName("走十步");
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        route.setScratchLinkBean(link);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        editor = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup();
        return editor.get();
    }

    private static boolean hasText(HmFloatChatView view, String text) {
        return view.getItems().stream().anyMatch(item -> text.equals(item.getText()));
    }

    /** Lets real and looper time pass together (the app's reconnect waits 2 s on the main looper) until {@code until} holds, for up to 30 s. */
    private static boolean waitFor(BooleanSupplier until) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() - end < 0; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (until.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
