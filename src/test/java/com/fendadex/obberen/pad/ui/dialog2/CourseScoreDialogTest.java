package com.fendadex.obberen.pad.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page asks to rate a finished class (open_classroomAppraise): the rating dialog sends the pupil's scores and remark to the server; the parents' one (classType 1) shows the lesson's dimensions the server sent, and a rating it sent comes back when it opens again. */
@RunWith(RobolectricTestRunner.class)
public class CourseScoreDialogTest extends OnHost {
    @After
    public void logOut() {
        RouterQuickAccess.loginService().updateAccount(null);
    }

    @Test
    public void ratingIsSentForTheClass() throws Exception {
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson(
                "{\"klzzOlHomeAuth\":\"auth-79\",\"cookie\":{\"uid\":\"79\"},\"data\":{\"id\":\"79\"}}", UserBean.class));
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"6\",\"data\":{\"module\":\"\",\"subModule\":\"open_classroomAppraise\","
                + "\"param\":{\"liveId\":31,\"courseType\":1,\"classType\":2}}}"));
        host.runUntil(() -> rating() != null && server.calls.stream().anyMatch(c -> c.contains("getLiveEvaluateInfo")));
        Dialog dialog = rating();
        assertNotNull(dialog);

        assertEquals("发表评价", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString()); // a first rating's button has its word
        assertNotNull("no panel under the rating", ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        ((EditText) dialog.findViewById(R.id.et_suggest)).setText(" 很好 ");
        dialog.findViewById(R.id.tv_confirm).performClick();
        host.runUntil(CourseScoreDialogTest::noticeShown);

        JsonObject sent = (JsonObject) server.store.get("liveRating:79:31");
        assertNotNull(server.store.keySet().toString(), sent);
        assertEquals("很好", sent.get("remark").getAsString()); // trimmed
        assertTrue(noticeShown());
    }

    @Test
    public void parentRatingShowsTheLessonsDimensions() throws Exception {
        host.requestOpenView("open_classroomAppraise", "{\"liveId\":42,\"courseType\":1,\"classType\":1}");
        host.runUntil(() -> rating() != null);
        Dialog dialog = rating();
        assertNotNull(server.calls.toString(), dialog);
        assertEquals("认识图形", ((TextView) dialog.findViewById(R.id.tv_courseNameDetail)).getText().toString());
        assertEquals(3, ((ViewGroup) dialog.findViewById(R.id.ll_dimensions)).getChildCount());
        assertNotNull("no panel under the rating", ((View) dialog.findViewById(R.id.ll_dimensions).getParent()).getBackground());

        ((EditText) dialog.findViewById(R.id.et_suggest)).setText("讲得清楚");
        dialog.findViewById(R.id.tv_confirm).performClick();
        host.runUntil(CourseScoreDialogTest::noticeShown);
        ShadowDialog.reset();
        host.requestOpenView("open_classroomAppraise", "{\"liveId\":42,\"courseType\":1,\"classType\":1}");
        host.runUntil(() -> rating() != null);
        assertEquals("讲得清楚", ((TextView) rating().findViewById(R.id.et_suggest)).getText().toString()); // the rating read back
        assertEquals("再次发表评价", ((TextView) rating().findViewById(R.id.tv_confirm)).getText().toString());
    }

    /** The notice that the rating was published. */
    private static boolean noticeShown() {
        return ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.tv_title))
                .anyMatch(v -> v != null && "课程评价成功".contentEquals(v.getText()));
    }

    private static Dialog rating() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ll_dimensions) != null).findFirst().orElse(null);
    }
}
