package com.fendadex.think.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fendadex.obberen.pad.bean.NoteBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A class's notes open through /coursenote/navigator and list the notes the server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class CourseNoteNavigatorTest extends OnHost {
    @Test
    public void notesListTheClassNotes() throws Exception {
        CourseReviewData data = new CourseReviewData("认识图形", "2001", "2", "1", "r2001", 7, new JsonObject());

        KlzzNavigator.getInstance(host.activity).toCourseNote(data, null, null);
        host.runUntil(() -> {
            RecyclerView list = host.activity.findViewById(R.id.rv_note);
            return list != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2;
        });

        assertTrue(host.activity.getTopFragment() instanceof CourseNoteFragment);
        RecyclerView list = host.activity.findViewById(R.id.rv_note);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<NoteBean, ?> adapter = (BaseQuickAdapter<NoteBean, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals(Integer.valueOf(3), adapter.getData().get(1).getCoursePageNum());
    }
}
