package com.fendadex.think.evaluation.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide of an evaluation opens from the report's recommendation and shows the guide the server holds. */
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

    @Test
    public void guideShowsTheEvaluationsGuide() throws Exception {
        KlzzNavigator.getInstance(host.activity).toEvaluationAnswerGuide(101, 4, "思维测评·一阶", "m1", "file:///g/index.js", null);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        EvaluationGuideActivity guide = Robolectric.buildActivity(EvaluationGuideActivity.class, started).setup().get();
        TextView content = guide.findViewById(R.id.tv_evaluation_guide_content);
        host.runUntil(() -> content.getText().toString().startsWith("本测评"));

        assertEquals("本测评共5题，请在40分钟内独立完成。", content.getText().toString());
    }
}
