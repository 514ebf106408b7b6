package com.fendadex.think.mainpage.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The course introduction list (/mainpage/courseintro): the server's cards; a video card has no buttons; the evaluation button closes the list for the evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class)
public class CoursePreviewListActivityTest extends WithServer {

    @Test
    public void evaluationButtonClosesTheListForTheEvaluation() throws Exception {
        CoursePreviewListActivity activity = MainPageHost.open(CoursePreviewListActivity.class, MainPageHost.navigator().toCoursePreviewList());
        RecyclerView list = activity.findViewById(R.id.rl_course);
        MainPageHost.waitFor(() -> list.getAdapter().getItemCount() == 2 && card(list, 0) != null);
        assertEquals(server.calls.toString(), 2, list.getAdapter().getItemCount());
        list.scrollToPosition(1);
        MainPageHost.waitFor(() -> card(list, 1) != null);
        View video = card(list, 1);
        assertEquals("一分钟了解课程", ((TextView) video.findViewById(R.id.tv_intr_subtitle)).getText().toString());
        assertEquals(View.GONE, video.findViewById(R.id.bnt_intr_left).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.bnt_intr_right).getVisibility());
        list.scrollToPosition(0);
        MainPageHost.waitFor(() -> card(list, 0) != null);
        View evaluation = card(list, 0);
        assertEquals("思维能力测评", ((TextView) evaluation.findViewById(R.id.tv_intr_title)).getText().toString());
        assertEquals(View.VISIBLE, evaluation.findViewById(R.id.bnt_intr_left).getVisibility());

        evaluation.findViewById(R.id.bnt_intr_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1024, shadowOf(activity).getResultCode());
    }

    /** The card shown at this position, or null. */
    private static View card(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
