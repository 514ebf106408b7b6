package com.fendadex.think.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog;
import com.fendadex.think.evaluation.camp.CampGraspDialog;
import com.fendadex.think.evaluation.grade.RateReportActivity;
import com.fendadex.think.evaluation.old.KnowledgeDetailsDialog;
import com.fendadex.think.evaluation.stage.StageReportFragment;
import com.fendadex.think.evaluation.topic.TopicStateReportFragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import server.StandInServer;

/** The evaluation reports open from the H5 page's report entries and show what the server made of the answers sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportViewModelTest extends OnHost {
    @Before
    public void setUp() throws Exception {
        UserBeanDoKV.newInstance().setData(new UserBean.DataBean()); // the pupil is signed in
        answer(101, 1, 1, 1, 1, 0); // four of five right
        answer(102, 1, 1);          // two of four answered, both right
        server.store.remove("evaluation.timeout:102");
    }

    private static void answer(int evaId, int... rights) {
        Map<Integer, JsonObject> answers = new TreeMap<>();
        for (int i = 0; i < rights.length; i++) {
            answers.put(i + 1, JsonParser.parseString("{\"evaId\":" + evaId + ",\"questionIndex\":" + (i + 1) + ",\"answer\":" + rights[i] + "}").getAsJsonObject());
        }
        server.store.put("evaluation.answers:" + evaId, answers);
    }

    /** Whether the view, scrolled to as a user would, shows whole on the screen. */
    public static boolean reachable(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    private Activity shown(Activity activity, int id) throws InterruptedException {
        host.runUntil(() -> text(activity, id).length() > 0);
        return activity;
    }

    @Test
    public void phaseReportShowsTheLevelOfTheRateAndTheAbilityChart() throws Exception {
        KlzzNavigator.getInstance(host.activity).toExaminationReport(101, true);
        Activity report = shown(openStarted(), R.id.tv_level_report);

        assertEquals("等级:B", text(report, R.id.tv_level_report));
        assertEquals("正确率80.0%", text(report, R.id.tv_correct_report));
        BarData ability = ((HorizontalBarChart) report.findViewById(R.id.bc_ability_report)).getBarData();
        assertEquals(4f, ability.getDataSets().get(1).getValues().get(0).getY(), 0f); // the right answers as its score
        View fifth = ((ViewGroup) report.findViewById(R.id.grid_view_report)).getChildAt(4).findViewById(R.id.iv_rate_report); // opens the fifth answer
        fifth.requestRectangleOnScreen(new Rect(0, 0, fifth.getWidth(), fifth.getHeight()), true); // scrolled to
        assertTrue(fifth.getGlobalVisibleRect(new Rect()));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void phaseReportDrawsItsRadarChart() throws Exception {
        KlzzNavigator.getInstance(host.activity).toExaminationReport(101, true);
        Activity report = shown(openStarted(), R.id.tv_level_report);

        View radar = ((ViewGroup) report.findViewById(R.id.fl_score_report)).getChildAt(0);
        assertTrue("the radar has no room on the page", reachable(radar));
        radar.layout(0, 0, 400, 400);
        radar.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))); // each label's rate stands on its second line
    }

    @Test
    public void phaseReportKnowledgeDetailsListTheAnswers() throws Exception {
        KlzzNavigator.getInstance(host.activity).toExaminationReport(101, true);
        Activity report = shown(openStarted(), R.id.tv_level_report);

        report.findViewById(R.id.iv_result_knowledge_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity top = (FragmentActivity) ActivityUtils.getTopActivity(); // where the program shows it
        BaseDialogFragment dialog = (BaseDialogFragment) top.getSupportFragmentManager().findFragmentByTag(KnowledgeDetailsDialog.Builder.class.getName());
        RecyclerView details = dialog.getDialog().findViewById(R.id.rl_knowledge_details);
        assertEquals(1 + 5 + 1, details.getAdapter().getItemCount()); // a head, the five answers, a blank end
        RecyclerView.ViewHolder first = details.findViewHolderForAdapterPosition(1); // the first answer's row, below the head
        assertTrue("the first answer's row is not shown", first != null && first.itemView.getTop() < details.getHeight());
        assertEquals("第1题", ((TextView) first.itemView.findViewById(R.id.tv_topic_data)).getText().toString());
        TextView mastered = first.itemView.findViewById(R.id.tv_analysis_data); // the first answer was right
        assertTrue("the details have no panel", ((View) details.getParent()).getBackground() instanceof GradientDrawable);
        int panel = ((GradientDrawable) ((View) details.getParent()).getBackground()).getColor().getDefaultColor();
        assertEquals("已掌握", mastered.getText().toString());
        assertTrue("已掌握 does not read on the panel", ColorUtils.calculateContrast(mastered.getCurrentTextColor(), panel) >= 4.5);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mathReportShowsItsExplanationTheRightAnswersAndTheTimeTaken() throws Exception {
        ((Map<Integer, JsonObject>) server.store.get("evaluation.answers:101")).get(1).addProperty("timeLong", 65);
        KlzzNavigator.getInstance(host.activity).toRateReport(101, "1", "m1", 1);
        Activity report = shown(openStarted(), R.id.tv_true_count);

        assertEquals("\u3000  本测评依据数学思维能力的发展阶段命题，按答题的正确率评定等级。", text(report, R.id.tv_math_report_title)); // its first text
        assertEquals("4题", text(report, R.id.tv_true_count));
        assertEquals("1题", text(report, R.id.tv_false_count));
        assertEquals("1分5秒", text(report, R.id.tv_time_count));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void topicReportShowsTheTopic() throws Exception {
        KlzzNavigator.getInstance(host.activity).toTopicReport(101);
        Activity report = shown(openStarted(), R.id.tv_test_topic);

        assertEquals("测评专题：思维测评·一阶", text(report, R.id.tv_test_topic));
        assertTrue("the topic is out of reach", reachable(report.findViewById(R.id.tv_test_topic)));
    }

    @Test
    public void campReportCountsUnansweredQuestionsWrongAfterATimeout() throws Exception {
        server.store.put("evaluation.timeout:102", true);
        KlzzNavigator.getInstance(host.activity).toCampReport(102);
        Activity report = shown(openStarted(), R.id.tv_level_camp);

        assertEquals("等级：D", text(report, R.id.tv_level_camp));
        assertEquals("50分", text(report, R.id.tv_fraction_camp_head_view));
    }

    /** A camp report with its knowledge table but no score table: 分数详情 says there is none, 知识掌握 lists the knowledge. */
    @Test
    public void campReportOpensTheKnowledgeTableItHas() throws Exception {
        Activity report = campReport(sent -> sent.add("scoreDetail", JsonParser.parseString(
                "[{\"name\":\"图形\",\"pointMaxScore\":\"10\",\"questionName\":\"第1题\",\"questionMaxScore\":\"10\",\"score\":\"5\"}]")));

        report.findViewById(R.id.iv_rate_detail_camp).performClick();
        report.findViewById(R.id.iv_knowledge_grasp_camp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity top = (FragmentActivity) ActivityUtils.getTopActivity();
        BaseDialogFragment dialog = (BaseDialogFragment) top.getSupportFragmentManager().findFragmentByTag(CampGraspDialog.Builder.class.getName());
        assertEquals(5 + 5, ((RecyclerView) dialog.getDialog().findViewById(R.id.rl_topic_details)).getAdapter().getItemCount()); // the heads and the one row
    }

    /** A camp score table whose time range has decimals: 分数详情 opens and marks the range the first answer's 45 seconds fall in. */
    @Test
    public void campReportScoreDetailsMarkADecimalTimeRange() throws Exception {
        Activity report = campReport(sent -> {
            sent.getAsJsonArray("answerInfo").get(0).getAsJsonObject().addProperty("time_long", 45); // the first answer, right, took 45 s
            sent.add("scoreTable", JsonParser.parseString("[[\"时长\",\"得分\"],[\"30.5-60秒\",\"1\"]]"));
        });

        RecyclerView table = scoreDetails(report, R.id.iv_rate_detail_camp);
        TextView range = table.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title_score_report); // the range under the head row
        assertEquals("30.5-60秒", range.getText().toString());
        assertEquals(ContextCompat.getColor(report, R.color.colorStateDarkLightGround), range.getCurrentTextColor());
    }

    /** A camp score table with an empty (null) row: 分数详情 opens with the head and the row it has. */
    @Test
    public void campReportScoreDetailsSkipAnEmptyRow() throws Exception {
        Activity report = campReport(sent -> sent.add("scoreTable", JsonParser.parseString("[[\"时长\",\"得分\"],[\"30-60秒\",\"1\"],null]")));

        assertEquals(2 + 2, scoreDetails(report, R.id.iv_rate_detail_camp).getAdapter().getItemCount());
    }

    /** A phase report's score table with an empty (null) row: 分数详情 opens with the head and the row it has. */
    @Test
    public void phaseReportScoreDetailsSkipAnEmptyRow() throws Exception {
        Activity report = changedReport("getPhaseEvaluationDetail", sent -> sent.add("newScoreTable", JsonParser.parseString("{\"table1\":[[\"时长\",\"得分\"],[\"30-60秒\",\"1\"],null]}")),
                () -> KlzzNavigator.getInstance(host.activity).toExaminationReport(101, true), R.id.tv_level_report);

        assertEquals(2 + 2, scoreDetails(report, R.id.iv_rate_detail_report).getAdapter().getItemCount());
    }

    /** Taps a report's score details button and returns the table of the dialog it opened. */
    public static RecyclerView scoreDetails(Activity report, int button) {
        report.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity top = (FragmentActivity) ActivityUtils.getTopActivity();
        BaseDialogFragment dialog = (BaseDialogFragment) top.getSupportFragmentManager().findFragmentByTag(ScoreDetailsDialog.Builder.class.getName());
        return dialog.getDialog().findViewById(R.id.rl_answer_details);
    }

    /** Opens camp report 102 as the server sends it, changed by change. */
    private Activity campReport(Consumer<JsonObject> change) throws Exception {
        return changedReport("getLiveGraduateEvaluationDetail", change, () -> KlzzNavigator.getInstance(host.activity).toCampReport(102), R.id.tv_level_camp);
    }

    /** Opens a report by open as the server's report endpoint sends it, changed by change, once its view shown has text. */
    private Activity changedReport(String endpoint, Consumer<JsonObject> change, Runnable open, int shown) throws Exception {
        String path = "/api_index.php/index/evaluation_center/" + endpoint;
        StandInServer.Handler real = server.handler(path);
        server.on(path, call -> {
            JsonObject report = (JsonObject) real.handle(call);
            change.accept(report);
            return report;
        });
        try {
            open.run();
            return shown(openStarted(), shown);
        } finally {
            server.on(path, real);
        }
    }

    /** The grade rate report's two text blocks open and close by their labels and arrows. */
    @Test
    public void rateReportTextBlocksOpenAndClose() throws Exception {
        Intent intent = new Intent(host.activity, RateReportActivity.class).putExtra("RateReportActivity.evaId", 101);
        Activity report = Robolectric.buildActivity(RateReportActivity.class, intent).setup().get();
        String open = report.getString(R.string.common_put_away), closed = report.getString(R.string.common_show_away);

        report.findViewById(R.id.tv_show_away_rate).performClick();
        assertEquals(open + " " + Integer.MAX_VALUE, text(report, R.id.tv_show_away_rate) + " " + ((TextView) report.findViewById(R.id.tv_why_rate)).getMaxLines());
        report.findViewById(R.id.iv_show_away_rate).performClick();
        assertEquals(closed + " 3", text(report, R.id.tv_show_away_rate) + " " + ((TextView) report.findViewById(R.id.tv_why_rate)).getMaxLines());
        report.findViewById(R.id.iv_study_show_away_rate).performClick();
        assertEquals(open + " " + Integer.MAX_VALUE, text(report, R.id.tv_study_show_away_rate) + " " + ((TextView) report.findViewById(R.id.tv_study_result_rate)).getMaxLines());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void stageReportOpensInTheHostScreenWithItsLearningAndNextParts() throws Exception {
        KlzzNavigator.getInstance(host.activity).toStageReport(101, "", "{\"code\":\"s1\"}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof StageReportFragment && text(host.activity, R.id.tv_correct_question_stage).length() > 0);

        assertTrue(host.activity.getTopFragment() instanceof StageReportFragment);
        assertTrue(text(host.activity, R.id.tv_correct_question_stage), text(host.activity, R.id.tv_correct_question_stage).contains("4"));
        assertEquals("本阶段正确率80%", text(host.activity, R.id.tv_study_review_result_stage));
        assertEquals("下阶段共3个专题、12节课、12次直播：数与计算、图形与空间、逻辑推理", text(host.activity, R.id.tv_next_detail_stage));
        assertTrue("返回 is off the screen", reachable(host.activity.findViewById(R.id.iv_back_report)));
        assertTrue("the next stage is out of reach", reachable(host.activity.findViewById(R.id.tv_next_detail_stage)));
        assertTrue("the fifth answer is cut off", reachable(((ViewGroup) host.activity.findViewById(R.id.grid_answer_stage)).getChildAt(4)));
    }

    @Test
    public void stageReportChartsTheKnowledgeOfTheAnswers() throws Exception {
        KlzzNavigator.getInstance(host.activity).toStageReport(101, "", "{\"code\":\"s1\"}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof StageReportFragment && text(host.activity, R.id.tv_correct_question_stage).length() > 0);

        BarChart knowledge = (BarChart) ((ViewGroup) host.activity.findViewById(R.id.fl_chart_level_stage)).getChildAt(0);
        assertEquals(80f, knowledge.getBarData().getDataSets().get(1).getValues().get(0).getY(), 0f); // the pupil's correct rate
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void topicStateReportOpensInTheHostScreen() throws Exception {
        KlzzNavigator.getInstance(host.activity).toTopicStateReport(101, "{\"evaId\":101}");
        host.runUntil(() -> host.activity.getTopFragment() instanceof TopicStateReportFragment && server.calls.contains("GET /api_index.php/student/evaluate/pullDetail"));

        assertTrue(host.activity.getTopFragment() instanceof TopicStateReportFragment);
        View list = host.activity.findViewById(R.id.rcl_root_topic_state);
        assertEquals("the report's list ends above the page's end", ((View) list.getParent()).getHeight(), list.getBottom());
    }
}
