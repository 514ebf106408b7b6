package com.fendadex.think.homework.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.homework.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A report's question opens the answer pages at that question. */
@RunWith(RobolectricTestRunner.class)
public class AnswerViewPageFragmentTest extends WithServer {
    @Test
    public void answerPagesOpenAtTheQuestion() throws Exception {
        ContainerHost host = new ContainerHost(server);
        ArrayList<AnswerViewBean> answers = new Gson().fromJson("[{\"level\":1,\"status\":1},{\"level\":2,\"status\":0}]",
                new TypeToken<ArrayList<AnswerViewBean>>() { }.getType());
        KlzzNavigator.getInstance(host.activity).toAnswerView(answers, 1, null);
        host.runUntil(() -> host.activity.getTopFragment() instanceof AnswerViewPageFragment);

        AnswerViewPageFragment page = (AnswerViewPageFragment) host.activity.getTopFragment();
        ViewPager pager = page.requireView().findViewById(R.id.vp_answer_view);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AnswerViewFragment));
    }
}
