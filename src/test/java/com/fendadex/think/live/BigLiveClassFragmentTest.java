package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.LiveClassMessageData;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eldetia.game.browser.ExportJavaFunction;

/** A large class (course type 11) opens through /live/navigator, enters the class and carries the class chat, which the teacher can ban. */
@RunWith(RobolectricTestRunner.class)
public class BigLiveClassFragmentTest extends OnHost {
    private LiveClassFragment open(int liveId) throws Exception {
        Gson gson = new Gson();
        return LiveClassFragmentTest.open(host, gson.fromJson("{\"courseType\":11,\"liveId\":" + liveId + ",\"courseResourceId\":\"r\"}", CourseAdapterClassBean.class),
                gson.fromJson("{\"liveId\":" + liveId + ",\"courseType\":11,\"roomId\":\"room\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class));
    }

    @SuppressWarnings("unchecked")
    private String lastComment() {
        MyRecyclerViewAdapter<LiveClassMessageData> comments = (MyRecyclerViewAdapter<LiveClassMessageData>) ((RecyclerView) host.activity.findViewById(R.id.rv_comment)).getAdapter();
        return comments.getItemCount() == 0 ? "" : comments.getItem(comments.getItemCount() - 1).getContent();
    }

    /** The large class reachable from home (47) opens with its chat log; a chat message from the courseware's socket is added to it. */
    @Test
    public void largeClassOpensEntersAndShowsTheChat() throws Exception {
        LiveClassFragment fragment = open(47);
        assertTrue(fragment instanceof BigLiveClassFragment);
        assertSame(fragment, host.activity.getTopFragment());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.ll_comment).getVisibility());
        host.runUntil(() -> lastComment().equals("老师好"));
        assertEquals(2, ((RecyclerView) host.activity.findViewById(R.id.rv_comment)).getAdapter().getItemCount());

        JSInterface.callJsEvent(LayaCallEnum.nativeSocket, "{\"protocol\":211,\"data\":[{\"content\":\"我来了\",\"uid\":5,\"name\":\"小明\"}]}");
        host.runUntil(() -> lastComment().equals("我来了"));
        fragment.callExitPage();

        assertEquals("我来了", lastComment());
        assertEquals(3, ((RecyclerView) host.activity.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
    }

    /** A comment goes to the class through the courseware's socket once the word check passes; a flagged one does not. */
    @Test
    public void onlyCheckedCommentsAreSent() throws Exception {
        LiveClassFragment fragment = open(38);
        EditText input = host.activity.findViewById(R.id.et_comment);
        ExportJavaFunction.calls.clear();
        input.setText("你是笨蛋");
        host.activity.findViewById(R.id.btn_comment_send).performClick();
        host.runUntil(() -> server.calls.stream().filter(c -> c.endsWith("/sensitive/check")).count() == 1);
        long checked = System.currentTimeMillis();
        host.runUntil(() -> System.currentTimeMillis() - checked > 1000); // past the one-second freeze between comments
        input.setText("我会了");
        host.activity.findViewById(R.id.btn_comment_send).performClick();
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("我会了")));
        fragment.callExitPage();

        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("nativeSocket") && c.contains("\"protocol\":111") && c.contains("我会了")));
        assertFalse(ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("笨蛋")));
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
}
