package com.fendadex.think.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.think.evaluation.detail.EvaluationTestFragment;
import com.fendadex.think.evaluation.old.ExaminationReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "/evaluation/navigator" opens the test and its report for the evaluation the H5 page chose. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationNavigatorTest {

    private RouterNavigator.Evaluation navigator;

    @Before
    public void setUp() {
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        navigator = (RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation();
    }

    @Test
    public void testCarriesTheEvaluation() {
        BaseFragment<?> fragment = navigator.toTest("{\"evaId\":5}", "task9", 0);

        assertTrue(fragment instanceof EvaluationTestFragment);
        assertEquals("{\"evaId\":5}", fragment.getArguments().getString("data"));
        assertEquals("task9", fragment.getArguments().getString("from_page_flag"));
    }

    @Test
    public void examinationReportOpensForTheEvaluation() {
        Intent intent = navigator.toExaminationReport(5, true);

        assertEquals(ExaminationReportActivity.class.getName(), intent.getComponent().getClassName());
    }
}
