package com.fendadex.think.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.bean.NoteBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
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

    /** A little teacher's class (no level) opens its courseware on the last page: once the courseware tells its 5 pages and that it is on the fifth, the counter reads 5 and next is off. */
    @Test
    public void littleTeacherNotesOpenOnTheLastPage() throws Exception {
        CourseReviewData data = new CourseReviewData("认识图形", "2002", "2", "1", "r2002", 7, new JsonObject());
        data.setLittleTeacher(true);

        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toCourseNote(data, null, null));
        host.runUntil(() -> host.activity.getTopFragment() instanceof CourseNoteFragment
                && ((CourseNoteFragment) host.activity.getTopFragment()).getMCurrentResourceBean() != null);
        assertTrue("the courseware is not up", host.runUntil(host.activity::isLayaEnable));
        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.updateLessonStatus, "{\"otherSetting\":{\"webPadParam\":{\"page\":[5,5]}}}"), "laya_js_call_key");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", ((TextView) host.activity.findViewById(R.id.tv_cur_chapter_index)).getText().toString());
        assertFalse(host.activity.findViewById(R.id.iv_next_course_note).isEnabled());
        assertTrue(host.activity.findViewById(R.id.iv_preview_course_note).isEnabled());
    }
}
