package com.fendadex.think.airecord.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.airecord.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The H5 page's recorded-lesson report goes through /airecord/courseimpl and congratulates with the stars the server counted for the report asked for. */
@RunWith(RobolectricTestRunner.class)
public class CourseModelTest extends WithServer {
    @After
    public void tearDown() {
        LoginInfoManager.loginOut();
    }

    /** Opens the home page with the pupil signed in and the studies the server holds. */
    private ContainerHost openSignedIn(List<Map<String, String>> studies) throws Exception {
        ContainerHost host = new ContainerHost(server);
        LoginInfoManager.update(new Gson().fromJson("{\"cookie\":{\"uid\":\"7\"},\"data\":{\"id\":\"7\"}}", UserBean.class));
        LoginInfoManager.AuthorizationHolder.setAuthorization("token-7"); // the pupil is signed in
        server.store.put("airecord.study", studies);
        host.runUntil(host.activity::isLayaEnable);
        return host;
    }

    @Test
    public void twoReportsAskedForInTurnEachShowTheirOwn() throws Exception {
        List<Map<String, String>> studies = new ArrayList<>();
        studies.add(Map.of("campId", "201", "relationId", "1", "starNum", "2", "operNum", "6", "type", "2", "learningTime", "300", "reportId", "1"));
        studies.add(Map.of("campId", "201", "relationId", "3", "starNum", "3", "operNum", "4", "type", "2", "learningTime", "200", "reportId", "3"));
        ContainerHost host = openSignedIn(studies);

        for (int report : new int[]{1, 3}) { // the child closes the first report, then asks for the next
            Dialog before = ShadowDialog.getLatestDialog();
            RxBus.getDefault().post(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\",\"subModule\":\"record_course_report\","
                    + "\"param\":{\"position\":0,\"reportID\":" + report + ",\"reportData\":{\"chapterList\":[]}}}}"), "laya_js_subject_call_key");
            host.runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_course_content_summary) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView content = dialog.findViewById(R.id.tv_course_content_summary);
            String course = content.getText().toString();
            assertTrue(course, course.contains(report == 1 ? "《认识图形》" : "《找规律》")); // the chapters' own names in the data
            int panel = ((GradientDrawable) ((View) content.getParent()).getBackground()).getColor().getDefaultColor();
            int name = ((Spanned) content.getText()).getSpans(0, course.length(), ForegroundColorSpan.class)[0].getForegroundColor();
            assertTrue("the lesson's name or 完成了 does not read on the panel", ColorUtils.calculateContrast(name, panel) >= 4.5
                    && ColorUtils.calculateContrast(content.getCurrentTextColor(), panel) >= 4.5);
            assertEquals(report == 1 ? "6" : "4", ((TextView) dialog.findViewById(R.id.tv_operation_summary)).getText().toString().replaceAll("\\D", ""));
            assertEquals(report == 1 ? "2" : "3", ((TextView) dialog.findViewById(R.id.tv_stars_summary)).getText().toString().replaceAll("\\D", ""));
            dialog.dismiss();
        }
    }

    @Test
    public void anUnknownReportIsRefusedWithTheServersMessage() throws Exception {
        ContainerHost host = openSignedIn(new ArrayList<>()); // the server holds no report

        RxBus.getDefault().post(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"record_course_report\",\"param\":{\"position\":0,\"reportID\":9,\"reportData\":{\"chapterList\":[]}}}}"), "laya_js_subject_call_key");
        host.runUntil(() -> ShadowToast.showedCustomToast("没有这份学习报告", android.R.id.message));

        assertTrue(ShadowToast.showedCustomToast("没有这份学习报告", android.R.id.message));
    }
}
