package com.fendadex.think.mainpage.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.think.mainpage.splash.WithServer;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Feedback (/mainpage/feedback, opened as the H5 bridge's feedback_suggestions does): a tag and a text, sent after the parent check; the page closes once the parent read it was sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FeedbackAndSuggestActivityTest extends WithServer {

    /** Taps the nine-point parent check in the order its topic names (Chinese numerals). */
    public static void passParentCheck() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String topic = ((TextView) dialog.findViewById(R.id.tv_topic)).getText().toString();
        RecyclerView tiles = dialog.findViewById(R.id.rv_index);
        // The tiles arrive after the dialog window's first layout, which Robolectric does not redo: lay them out as a frame would.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(tiles.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tiles.layout(0, 0, tiles.getMeasuredWidth(), tiles.getMeasuredHeight());
        for (String n : topic.substring(topic.length() - 6).trim().split(" ")) {
            tiles.getChildAt("一二三四五六七八九".indexOf(n)).performClick();
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void sendsFeedbackWithTagAndText() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        UserBean user = MainPageHost.signIn(server, "13900009999");
        FeedbackAndSuggestBean tags = ApiService.getInstance().normalApi().getFeedbackTags("setting").blockingFirst().getData();
        FeedbackAndSuggestActivity activity = MainPageHost.open(FeedbackAndSuggestActivity.class,
                navigator.toFeedbackAndSuggest(tags, "setting", false));
        MainPageHost.idle(1000);
        RecyclerView issues = activity.findViewById(R.id.rv_issues);
        issues.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.et_suggest)).setText("上课时卡顿");
        MainPageHost.idle(300);
        View subIssues = ((ViewGroup) activity.findViewById(R.id.fl_issueTagContent)).getChildAt(0); // below the tags, over no box
        assertTrue(top(subIssues) >= top(issues.getChildAt(0)) + issues.getChildAt(0).getHeight());
        assertTrue(top(activity.findViewById(R.id.countTextView)) >= top(subIssues) + subIssues.getHeight());
        activity.findViewById(R.id.tv_confirm).performClick();
        MainPageHost.idle(500);
        FileUtils.deleteAllInDir(KlzzFileUtils.getLogsDir()); // no log written yet: the log sent with the feedback can't be uploaded
        passParentCheck();
        MainPageHost.idle(2000);
        @SuppressWarnings("unchecked")
        List<JsonObject> sent = (List<JsonObject>) server.store.get("mainpage.feedback." + user.getCookie().getUid());
        assertEquals(server.calls.toString(), "上课时卡顿", sent.get(0).get("description").getAsString());
        // Its log state is noted on the feedback; the parent is told it was sent and the page closes.
        MainPageHost.waitFor(() -> MainPageHost.clickInDialog(R.id.tv_message_confirm));
        MainPageHost.waitFor(activity::isFinishing);
        assertTrue(server.calls.toString(), activity.isFinishing());
        assertEquals("2", sent.get(0).get("logStatus").getAsString());
    }
}
