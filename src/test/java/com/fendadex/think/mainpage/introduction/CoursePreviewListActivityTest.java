package com.fendadex.think.mainpage.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.base.BaseApp;
import com.google.android.material.tabs.TabLayout;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The course introduction list (/mainpage/courseintro): the server's cards; a video card has no buttons; the evaluation button closes the list for the evaluation; the preview button opens the course preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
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

    @Test
    public void previewButtonOpensTheCoursePreview() throws Exception {
        MainPageHost.signIn(server, "13800000071");
        CoursePreviewListActivity activity = MainPageHost.open(CoursePreviewListActivity.class, MainPageHost.navigator().toCoursePreviewList());
        RecyclerView list = activity.findViewById(R.id.rl_course);
        MainPageHost.waitFor(() -> card(list, 0) != null);
        card(list, 0).findViewById(R.id.bnt_intr_right).performClick();

        MainPageHost.waitFor(() -> preview() != null && preview().getTabCount() == 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(server.calls.toString(), server.calls.contains("POST /api_index.php/index/course_content/contentDetail"));
        assertEquals("思维能力测评", ((TextView) dialog.findViewById(R.id.tv_name_preview)).getText().toString());
        assertNotNull("no panel under the preview", ((View) dialog.findViewById(R.id.iv_close_preview).getParent()).getBackground());
        assertEquals("适合年龄：4-6岁|时长：20分钟|", MainPageHost.texts(dialog.findViewById(R.id.ll_courseContent)));
        assertEquals("测评内容", ((TextView) preview().getTabAt(0).getCustomView()).getText().toString());

        assertTrue(MainPageHost.clickInDialog(R.id.iv_close_preview));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** The tabs of the shown course preview, or null. */
    private static TabLayout preview() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tab_title_preview);
    }

    /** The card shown at this position, or null. */
    private static View card(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
