package com.fendadex.think.airecord.miss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.think.airecord.R;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a make-up lesson: /airecord/selectmiss shows the lesson's type, and the confirmed booking takes a seat. */
@RunWith(RobolectricTestRunner.class)
public class MakeUpMissLessonsTypeActivityTest extends OnHost {
    private MakeUpMissLessonsTypeActivity activity;

    @Before
    public void setUp() throws Exception {
        server.store.remove("airecord.booked:301");
        MissCourseBean bean = new Gson().fromJson("{\"liveId\":301,\"remedialTeachChapterId\":5,\"chapterName\":\"图形的拼组\"}", MissCourseBean.class);
        ARouter.getInstance().build("/airecord/selectmiss").withSerializable("params_miss_lesson_bean", bean).navigation(host.activity);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(MakeUpMissLessonsTypeActivity.class, started).setup().get();
        host.runUntil(() -> ((TextView) activity.findViewById(R.id.tv_name_select_lesson)).getText().length() > 0);
    }

    /** The view with this id in the shown dialogs, newest first. */
    private static android.view.View inDialog(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    private void book() throws InterruptedException {
        activity.findViewById(R.id.tv_sure_select_lesson).performClick();
        host.runUntil(() -> inDialog(R.id.btn_sure) != null);
        inDialog(R.id.btn_sure).performClick();
        host.runUntil(() -> activity.isFinishing() || inDialog(R.id.iv_dialog_content) != null);
    }

    @Test
    public void bookingTakesASeat() throws Exception {
        assertEquals("周六 10:00-10:45", ((TextView) activity.findViewById(R.id.tv_name_select_lesson)).getText().toString());

        book();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, server.store.get("airecord.booked:301"));
    }

    @Test
    public void bookingIsRefusedWhenTheLessonIsFull() throws Exception {
        server.store.put("airecord.booked:301", 2);

        book();

        assertFalse(activity.isFinishing());
        assertEquals("本节补课已约满，请选择其他时间",
                ((TextView) inDialog(R.id.iv_dialog_content)).getText().toString());
    }

    @Test
    public void confirmDoesNothingWhenTheLessonHasNoMakeUp() throws Exception {
        MissCourseBean bean = new Gson().fromJson("{\"liveId\":999,\"remedialTeachChapterId\":5,\"chapterName\":\"没有补课\"}", MissCourseBean.class);
        ARouter.getInstance().build("/airecord/selectmiss").withSerializable("params_miss_lesson_bean", bean).navigation(host.activity);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        Toast before = ShadowToast.getLatestToast();
        MakeUpMissLessonsTypeActivity none = Robolectric.buildActivity(MakeUpMissLessonsTypeActivity.class, started).setup().get();
        host.runUntil(() -> ShadowToast.getLatestToast() != before); // the server refuses: no make-up lesson
        int shown = ShadowDialog.getShownDialogs().size();

        none.findViewById(R.id.tv_sure_select_lesson).performClick();

        assertFalse(none.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
