package com.fendadex.think.airecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.StandInServer;

/** The recorded-lesson reports open from the H5 page's report entries and show what the server made of the answers and studies sent. */
@RunWith(RobolectricTestRunner.class)
public class AIReportViewModelTest {
    private static StandInServer server;
    private ContainerHost host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        host = new ContainerHost(server);
        UserBeanDoKV.newInstance().setData(new UserBean.DataBean()); // the pupil is signed in
        Map<Integer, JsonObject> answers = new TreeMap<>();
        for (int i = 1; i <= 4; i++) {
            answers.put(i, JsonParser.parseString("{\"evaId\":102,\"questionIndex\":" + i + ",\"answer\":" + (i < 4 ? 1 : 0) + "}").getAsJsonObject());
        }
        server.store.put("evaluation.answers:102", answers);
        List<Map<String, String>> studies = new ArrayList<>();
        studies.add(Map.of("campId", "201", "relationId", "2", "starNum", "3", "type", "2", "learningTime", "90"));
        server.store.put("airecord.study", studies);
    }

    @SuppressWarnings("unchecked")
    private Activity open() throws ClassNotFoundException {
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void courseReportShowsTheScoreOfTheAnswers() throws Exception {
        KlzzNavigator.getInstance(host.activity).toCourseReport(102, 201, 2);
        Activity report = open();
        host.runUntil(() -> text(report, R.id.tv_fraction_course).length() > 0);

        assertEquals("75分", text(report, R.id.tv_fraction_course));
        assertEquals("3题\n答对", text(report, R.id.tv_grade_right_report));
    }

    @Test
    public void aiReportOfAnEvaluationShowsItsScore() throws Exception {
        KlzzNavigator.getInstance(host.activity).toCourseReportNew(102, 201, 2, true);
        Activity report = open();
        host.runUntil(() -> text(report, R.id.tv_fraction_course).length() > 0);

        assertEquals("75", text(report, R.id.tv_fraction_course));
    }

    @Test
    public void medalReportShowsTheStarsOfTheCamp() throws Exception {
        KlzzNavigator.getInstance(host.activity).toMedalReport(201, 2);
        Activity report = open();
        host.runUntil(() -> text(report, R.id.tv_star_total_course).length() > 0);

        assertEquals("3\n星星总数", text(report, R.id.tv_star_total_course));
    }
}
