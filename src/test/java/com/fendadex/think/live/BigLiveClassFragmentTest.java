package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.LiveClassMessageData;
import com.fendadex.obberen.pad.bean.request.CollectKnowledgeCollectionBean;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import layaair.game.browser.ExportJavaFunction;
import server.StandInServer;

/** A large class (course type 11) opens through /live/navigator on a pad, enters the class and carries the class chat, which the teacher can ban, the classmates the teacher watches and the pupil's knowledge pocket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BigLiveClassFragmentTest extends OnHost {
    private LiveClassFragment open(int liveId) throws Exception {
        Gson gson = new Gson();
        return LiveClassFragmentTest.open(host, gson.fromJson("{\"courseType\":11,\"liveId\":" + liveId + ",\"chapterId\":105,\"courseResourceId\":\"r\"}", CourseAdapterClassBean.class),
                gson.fromJson("{\"liveId\":" + liveId + ",\"courseType\":11,\"roomId\":\"room\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class));
    }

    @SuppressWarnings("unchecked")
    private String lastComment() {
        MyRecyclerViewAdapter<LiveClassMessageData> comments = (MyRecyclerViewAdapter<LiveClassMessageData>) ((RecyclerView) host.activity.findViewById(R.id.rv_comment)).getAdapter();
        return comments.getItemCount() == 0 ? "" : comments.getItem(comments.getItemCount() - 1).getContent();
    }

    /** The large class reachable from home (47) opens with its chat log, whose lines read as words; a chat message from the courseware's socket is added to it. The comment box writes in light colours on the navy page. */
    @Test
    public void largeClassOpensEntersAndShowsTheChat() throws Exception {
        LiveClassFragment fragment = open(47);
        assertTrue(fragment instanceof BigLiveClassFragment);
        assertSame(fragment, host.activity.getTopFragment());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.ll_comment).getVisibility());
        RecyclerView list = host.activity.findViewById(R.id.rv_comment);
        host.runUntil(() -> lastComment().equals("老师好") && list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("小红：老师好", ((TextView) list.getChildAt(1).findViewById(R.id.tv_comment)).getText().toString());
        EditText input = host.activity.findViewById(R.id.et_comment);
        assertTrue(Color.luminance(input.getCurrentTextColor()) > 0.5 && Color.luminance(input.getCurrentHintTextColor()) > 0.4);

        JSInterface.callJsEvent(LayaCallEnum.nativeSocket, "{\"protocol\":211,\"data\":[{\"content\":\"我来了\",\"uid\":5,\"name\":\"小明\"}]}");
        host.runUntil(() -> lastComment().equals("我来了"));
        fragment.callExitPage();

        assertEquals("我来了", lastComment());
        assertEquals(3, ((RecyclerView) host.activity.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
    }

    /**
     * The box takes as many characters as the admin config allows (20). A comment goes to the class as words through the
     * courseware's socket once the word check passes and shows in the list; a flagged one, and one sent within the
     * config's freeze time (2 s) after the last, stay in the box.
     */
    @Test
    public void onlyCheckedCommentsAreSent() throws Exception {
        LiveClassFragment fragment = open(38);
        server.calls.removeIf(c -> c.endsWith("/sensitive/check")); // the server's log keeps the class's earlier cases' comments too
        EditText input = host.activity.findViewById(R.id.et_comment);
        host.runUntil(() -> {
            input.setText("一二三四五六七八九十一二三四五六七八九十一二");
            return input.length() == 20;
        });
        assertEquals(20, input.length());
        ExportJavaFunction.calls.clear();
        input.setText("你是笨蛋");
        host.activity.findViewById(R.id.btn_comment_send).performClick();
        host.runUntil(() -> server.calls.stream().filter(c -> c.endsWith("/sensitive/check")).count() == 1);
        long checked = System.currentTimeMillis();
        host.runUntil(() -> System.currentTimeMillis() - checked > 1200); // past the default one-second freeze
        assertEquals("你是笨蛋", input.getText().toString());
        input.setText("三角形有三个角");
        host.activity.findViewById(R.id.btn_comment_send).performClick();
        host.runUntil(() -> System.currentTimeMillis() - checked > 2200); // past the config's two seconds
        assertEquals("三角形有三个角", input.getText().toString());
        host.activity.findViewById(R.id.btn_comment_send).performClick();
        host.runUntil(() -> lastComment().equals("三角形有三个角"));
        fragment.callExitPage();

        assertEquals(2, server.calls.stream().filter(c -> c.endsWith("/sensitive/check")).count());
        assertEquals("", input.getText().toString());
        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("nativeSocket") && c.contains("\"protocol\":111")
                && c.contains("\"type\":2") && c.contains("三角形有三个角")));
        assertFalse(ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("笨蛋")));
    }

    /** The word check can't be reached: the comment that shows in the list goes to the class through the courseware's socket all the same. */
    @Test
    public void commentShownWhenTheCheckFailsIsSent() throws Exception {
        String check = "/api/aic-ug/api/sensitive/check";
        StandInServer.Handler checks = server.handler(check);
        server.on(check, call -> StandInServer.Reply.status(500, "down"));
        try {
            LiveClassFragment fragment = open(47);
            EditText input = host.activity.findViewById(R.id.et_comment);
            ExportJavaFunction.calls.clear();
            input.setText("三角形有三个角");
            host.activity.findViewById(R.id.btn_comment_send).performClick();
            host.runUntil(() -> lastComment().equals("三角形有三个角"));
            fragment.callExitPage();
        } finally {
            server.on(check, checks);
        }

        assertEquals("三角形有三个角", lastComment());
        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("nativeSocket") && c.contains("\"protocol\":111")
                && c.contains("三角形有三个角")));
    }

    /** The teacher bans the class chat through the courseware's socket: the comment box locks, and opens again when the ban is lifted. */
    @Test
    public void banLocksTheCommentBox() throws Exception {
        LiveClassFragment fragment = open(41);
        EditText input = host.activity.findViewById(R.id.et_comment);
        assertTrue(input.isEnabled());
        JSInterface.callJsEvent(LayaCallEnum.nativeSocket, "{\"protocol\":210,\"data\":{\"status\":1}}");
        host.runUntil(() -> !input.isEnabled());
        assertFalse(input.isEnabled());

        JSInterface.callJsEvent(LayaCallEnum.nativeSocket, "{\"protocol\":210,\"data\":{\"status\":0}}");
        host.runUntil(input::isEnabled);
        fragment.callExitPage();
        assertTrue(input.isEnabled());
    }

    /** The teacher watches two classmates (from the courseware's socket): they show by name in the strip over the courseware, and one gone offline is dimmed. */
    @Test
    public void watchedClassmatesShowInTheStrip() throws Exception {
        LiveClassFragment fragment = open(47);
        RecyclerView strip = host.activity.findViewById(R.id.rv_classmate);
        JSInterface.callJsEvent(LayaCallEnum.nativeSocket, "{\"protocol\":221,\"data\":{\"studentIdList\":[5,6]}}");
        host.runUntil(() -> strip.findViewHolderForAdapterPosition(1) != null);
        JSInterface.callJsEvent(LayaCallEnum.nativeSocket, "{\"protocol\":212,\"data\":{\"studentInfoList\":[{\"uid\":5,\"onlineStatus\":0,\"muteStatus\":1},{\"uid\":9,\"onlineStatus\":1,\"muteStatus\":0}]}}");
        host.runUntil(() -> !strip.isAnimating() && strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_user_info).getAlpha() == 0.5f);
        fragment.callExitPage();

        View first = strip.findViewHolderForAdapterPosition(0).itemView;
        View second = strip.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小红", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0.5f, first.getAlpha() * first.findViewById(R.id.cl_user_info).getAlpha(), 0);
        assertEquals(1f, second.getAlpha() * second.findViewById(R.id.cl_user_info).getAlpha(), 0);
    }

    /** The courseware collects a knowledge card of the lesson's chapter, tells of it and opens the pupil's knowledge pocket, which shows the collected knowledge; it closes when told. */
    @Test
    public void knowledgePocketShowsTheCollectedKnowledge() throws Exception {
        LiveClassFragment fragment = open(47);
        RecyclerView pocket = host.activity.findViewById(R.id.rv_knowledge);
        host.runUntil(() -> server.calls.contains("POST /api/aic-live/v1/live/student/getChapterKnowledgeCollection")); // the pocket is on for chapter 105
        ApiService.getInstance().gatewayApi().collectKnowledgeCollection(new CollectKnowledgeCollectionBean(105, 2, 47, 1)).blockingFirst();
        JSInterface.callJsEvent(LayaCallEnum.notifyCollectKnowledgePocket, "{\"num\":1}");
        JSInterface.callJsEvent(LayaCallEnum.openStudentKnowledgePocket, "{}");
        host.runUntil(() -> pocket.getChildCount() == 1);
        assertEquals(View.VISIBLE, pocket.getVisibility());
        assertEquals("数的组合", ((TextView) pocket.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());

        JSInterface.callJsEvent(LayaCallEnum.closeStudentKnowledgePocket, "{}");
        host.runUntil(() -> pocket.getVisibility() == View.GONE);
        fragment.callExitPage();
        assertEquals(View.GONE, pocket.getVisibility());
    }

    /**
     * On the pad the large class's own menu lies clear of the chat: a finger at 发送's centre sends the comment and one at
     * 求助's opens the parents' check. 举手 lies beside the open knowledge pocket, not over it.
     */
    @Test
    public void sendMenuAndHandsUpEachTakeTheirFinger() throws Exception {
        LiveClassFragment fragment = open(47);
        RecyclerView pocket = host.activity.findViewById(R.id.rv_knowledge);
        host.runUntil(() -> server.calls.contains("POST /api/aic-live/v1/live/student/getChapterKnowledgeCollection"));
        ApiService.getInstance().gatewayApi().collectKnowledgeCollection(new CollectKnowledgeCollectionBean(105, 2, 47, 1)).blockingFirst();
        JSInterface.callJsEvent(LayaCallEnum.notifyCollectKnowledgePocket, "{\"num\":1}");
        JSInterface.callJsEvent(LayaCallEnum.openStudentKnowledgePocket, "{}");
        JSInterface.callJsEvent(LayaCallEnum.nativeToNative, "{\"actionName\":\"controlHandUpStatus\",\"actionParams\":{\"status\":1}}");
        host.runUntil(() -> pocket.getChildCount() == 1 && host.activity.findViewById(R.id.lav_hands) != null && host.activity.findViewById(R.id.lav_hands).isShown());
        Rect hands = LiveClassFragmentTest.onScreen(host.activity.findViewById(R.id.lav_hands));
        Rect strip = LiveClassFragmentTest.onScreen(pocket);
        ((EditText) host.activity.findViewById(R.id.et_comment)).setText("三角形有三个角");
        LiveClassFragmentTest.pressCentre(host, host.activity.findViewById(R.id.btn_comment_send));
        boolean sent = host.runUntil(() -> lastComment().equals("三角形有三个角"));
        LiveClassFragmentTest.pressCentre(host, host.activity.findViewById(R.id.tv_help));
        boolean checked = host.runUntil(LiveClassFragmentTest::parentCheckShows);
        fragment.callExitPage();

        assertTrue("发送 sends nothing", sent);
        assertTrue("求助 opens no parents' check", checked);
        assertFalse(hands + " over " + strip, Rect.intersects(hands, strip));
    }
}
