package com.fendadex.think.homework.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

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
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A report's question opens the answer pages (on a pad) at that question, with its answer video within reach. */
@RunWith(RobolectricTestRunner.class)
public class AnswerViewPageFragmentTest extends WithServer {
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void answerPagesOpenAtTheQuestion() throws Exception {
        ContainerHost host = new ContainerHost(server);
        ArrayList<AnswerViewBean> answers = new Gson().fromJson("[{\"level\":1,\"status\":1},{\"level\":2,\"status\":0,\"guideVideoPath\":\"v.mp4\"}]",
                new TypeToken<ArrayList<AnswerViewBean>>() { }.getType());
        KlzzNavigator.getInstance(host.activity).toAnswerView(answers, 1, null);
        host.runUntil(() -> host.activity.getTopFragment() instanceof AnswerViewPageFragment);

        AnswerViewPageFragment page = (AnswerViewPageFragment) host.activity.getTopFragment();
        ViewPager pager = page.requireView().findViewById(R.id.vp_answer_view);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AnswerViewFragment));

        // the question's answer video (解析视频), scrolled to, lies on the screen
        View video = page.getChildFragmentManager().getFragments().stream().map(f -> f.requireView().<View>findViewById(R.id.iv_show_answer_video))
                .filter(View::isShown).findFirst().orElseThrow();
        host.runUntil(() -> video.getHeight() > 0);
        video.requestRectangleOnScreen(new Rect(0, 0, video.getWidth(), video.getHeight()), true);
        int[] at = new int[2];
        video.getLocationOnScreen(at);
        assertTrue("解析视频 at " + at[1], at[1] + video.getHeight() <= video.getResources().getDisplayMetrics().heightPixels);
    }
}
