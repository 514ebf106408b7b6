package com.fendadex.think.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The H5 page's Chinese report opens the report dialog of /evaluation/chineseimp (on a pad) with the counts, time and answers it was given. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationServiceTest extends WithServer {
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void chineseReportShowsTheAnswers() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);

        RxBus.getDefault().post(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"8\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"open_chinese_evaluation_result\",\"param\":{\"trueCount\":3,\"falseCount\":1,\"trueP\":\"75\","
                + "\"timeLongSum\":\"0:02:05\",\"answerInfo\":[{\"answer\":1},{\"answer\":1},{\"answer\":1},{\"answer\":0}]}}}"), "laya_js_subject_call_key");
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_true_count) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_true_count)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_wrong_count)).getText().toString());
        assertEquals("05", ((TextView) dialog.findViewById(R.id.tv_time_second)).getText().toString());
        // the counts and the answers' grid lie on the screen
        ViewGroup grid = dialog.findViewById(R.id.grid_answer_chinese);
        assertEquals(4, grid.getChildCount());
        for (View shown : new View[]{dialog.findViewById(R.id.tv_true_count), dialog.findViewById(R.id.tv_wrong_count), grid.getChildAt(3)}) {
            host.runUntil(() -> shown.getHeight() > 0);
            int[] at = new int[2];
            shown.getLocationOnScreen(at);
            assertTrue(shown + " at " + at[1], shown.getHeight() > 0 && at[1] + shown.getHeight() <= shown.getResources().getDisplayMetrics().heightPixels);
        }
    }

    /** A report that came without its answers shows the counts over an empty grid. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void chineseReportWithoutAnswersShowsTheCounts() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);

        RxBus.getDefault().post(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"open_chinese_evaluation_result\",\"param\":{\"trueCount\":0,\"falseCount\":0,\"timeLongSum\":\"0:00:40\"}}}"), "laya_js_subject_call_key");
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_true_count) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        View count = dialog.findViewById(R.id.tv_true_count);
        assertTrue("the counts are not laid out", host.runUntil(() -> count.getHeight() > 0));
        assertEquals("0", ((TextView) count).getText().toString());
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.grid_answer_chinese)).getChildCount());
    }
}
