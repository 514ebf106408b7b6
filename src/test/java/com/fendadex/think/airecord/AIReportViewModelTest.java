package com.fendadex.think.airecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.evaluation.ReportViewModelTest;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.StandInServer;

/** The recorded-lesson reports open from the H5 page's report entries and show what the server made of the answers and studies sent. */
@RunWith(RobolectricTestRunner.class)
public class AIReportViewModelTest extends OnHost {
    @Before
    public void setUp() throws Exception {
        UserBeanDoKV.newInstance().setData(new UserBean.DataBean()); // the pupil is signed in
        Map<Integer, JsonObject> answers = new TreeMap<>();
        for (int i = 1; i <= 4; i++) {
            answers.put(i, JsonParser.parseString("{\"evaId\":102,\"questionIndex\":" + i + ",\"answer\":" + (i < 4 ? 1 : 0) + "}").getAsJsonObject());
        }
        server.store.put("evaluation.answers:102", answers);
        List<Map<String, String>> studies = new ArrayList<>();
        studies.add(Map.of("campId", "201", "relationId", "2", "type", "1", "reportId", "1")); // one study: its start and its finish
        studies.add(Map.of("campId", "201", "relationId", "2", "starNum", "3", "operNum", "4", "type", "2", "learningTime", "90", "reportId", "1"));
        server.store.put("airecord.study", studies);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void courseReportShowsTheScoreOfTheAnswers() throws Exception {
        KlzzNavigator.getInstance(host.activity).toCourseReport(102, 201, 2);
        Activity report = openStarted();
        host.runUntil(() -> text(report, R.id.tv_fraction_course).length() > 0);

        assertEquals("75分", text(report, R.id.tv_fraction_course));
        assertEquals("3题\n答对", text(report, R.id.tv_grade_right_report));
        assertTrue("得分详情 is out of reach", ReportViewModelTest.reachable(report.findViewById(R.id.iv_score_table_course)));
        assertTrue("the score is out of reach", ReportViewModelTest.reachable(report.findViewById(R.id.tv_fraction_course)));
    }

    /** A course report's score table with an empty (null) row: 得分详情 opens with the head and the row it has. */
    @Test
    public void courseReportScoreDetailsSkipAnEmptyRow() throws Exception {
        String path = "/api_index.php/index/evaluation_center/getGraduateEvaluationDetail";
        StandInServer.Handler real = server.handler(path);
        server.on(path, call -> {
            JsonObject sent = (JsonObject) real.handle(call);
            sent.add("scoreTable", JsonParser.parseString("[[\"时长\",\"得分\"],[\"30-60秒\",\"1\"],null]"));
            return sent;
        });
        Activity report;
        try {
            KlzzNavigator.getInstance(host.activity).toCourseReport(102, 201, 2);
            report = openStarted();
            host.runUntil(() -> text(report, R.id.tv_fraction_course).length() > 0);
        } finally {
            server.on(path, real);
        }

        assertEquals(2 + 2, ReportViewModelTest.scoreDetails(report, R.id.iv_score_table_course).getAdapter().getItemCount());
    }

    @Test
    public void aiReportOfAnEvaluationShowsItsScore() throws Exception {
        KlzzNavigator.getInstance(host.activity).toCourseReportNew(102, 201, 2, true);
        Activity report = openStarted();
        host.runUntil(() -> text(report, R.id.tv_fraction_course).length() > 0);

        assertEquals("75", text(report, R.id.tv_fraction_course));
    }

    @Test
    public void aiReportOfTheMedalCentreShowsTheCampsStudiesAndGraduation() throws Exception {
        host.requestOpenView("recordCourse_achievement_center", "{\"newRole\":1,\"evaluationID\":102,\"campId\":201,\"recordCid\":2}");
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Activity report = openStarted();
        host.runUntil(() -> text(report, R.id.tv_star_total_course).length() > 0);

        assertEquals("\"图形思维训练营\"", text(report, R.id.tv_course_ai_report_title));
        assertEquals("3", text(report, R.id.tv_grade_right_report));     // of the camp's graduation evaluation
        assertEquals("4", text(report, R.id.tv_operation_total_course)); // of its studies
        assertEquals("3", text(report, R.id.tv_star_total_course));
        assertEquals("1", text(report, R.id.tv_study_time_total_course));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void medalReportShowsTheTotalsOfTheCampsOneStudy() throws Exception {
        KlzzNavigator.getInstance(host.activity).toMedalReport(201, 2);
        Activity report = openStarted();
        host.runUntil(() -> text(report, R.id.tv_star_total_course).length() > 0);

        assertEquals("3\n星星总数", text(report, R.id.tv_star_total_course));
        assertEquals("1\n观看次数", text(report, R.id.tv_operation_total_course));
        assertEquals("1\n学习次数", text(report, R.id.tv_study_total_course));
        View medal = ((ViewGroup) report.findViewById(R.id.gl_item_medal)).getChildAt(0);
        assertTrue("the first medal's title is not shown", ReportViewModelTest.reachable(medal.findViewById(R.id.tv_title_medal)));
    }
}
