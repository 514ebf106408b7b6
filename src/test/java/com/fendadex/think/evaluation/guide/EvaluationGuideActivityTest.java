package com.fendadex.think.evaluation.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The guide of an evaluation opens from the report's recommendation, shows the guide the server holds, and a five-second hold on start fetches the resources. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationGuideActivityTest extends OnHost {
    @Before
    public void setUp() throws Exception {
        LoginInfoManager.update(new Gson().fromJson("{\"cookie\":{\"uid\":\"7\"},\"data\":{\"id\":\"7\"}}", UserBean.class));
        LoginInfoManager.AuthorizationHolder.setAuthorization("token-7");
    }

    @After
    public void tearDown() {
        LoginInfoManager.loginOut();
    }

    private EvaluationGuideActivity openGuide() {
        KlzzNavigator.getInstance(host.activity).toEvaluationAnswerGuide(101, 4, "思维测评·一阶", "m1", "file:///g/index.js", new JsonObject());
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluationGuideActivity.class, started).setup().get();
    }

    @Test
    public void guideShowsTheEvaluationsGuide() throws Exception {
        EvaluationGuideActivity guide = openGuide();
        TextView content = guide.findViewById(R.id.tv_evaluation_guide_content);
        host.runUntil(() -> content.getText().toString().startsWith("本测评"));

        assertEquals("本测评共5题，请在40分钟内独立完成。", content.getText().toString());
    }

    /** Holding the start button for its five seconds starts the download of the evaluation's resources (its progress shows). */
    @Test
    public void holdingStartDownloadsTheResources() throws Exception {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18); // 1 GB free of 4 GB on every disk
        EvaluationGuideActivity guide = openGuide();

        guide.findViewById(R.id.evaluation_guide_action).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.runUntil(() -> progress() != null);

        String shown = progress();
        assertTrue(String.valueOf(shown), shown != null && shown.startsWith("正在加载"));
    }

    private static String progress() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_tb_progress) != null) return ((TextView) dialog.findViewById(R.id.tv_tb_progress)).getText().toString();
        }
        return null;
    }
}
