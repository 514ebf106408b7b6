package com.belrotec.android.yosemite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.ui.adapter.MyClassAdapter;
import com.belrotec.android.yosemite.ui.adapter.TopicClassAdapter;
import com.belrotec.android.yosemite.ui.incourse.AICourseActivity;
import com.belrotec.android.yosemite.ui.incourse.CourseTransActivity;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A topic's classes: the coming one is entered; the finished one opens its outline and its AI class, shows its teacher's certificate and is rated. */
@RunWith(RobolectricTestRunner.class)
public class LandMyClassActivityTest extends WithServer {
    @Test
    public void comingClassIsEntered() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandTopicClassActivity topics = EnH5.open(host, "en_open_topicLesson", "{\"level\":\"1\"}", LandTopicClassActivity.class);
        EnH5.clickRow(host, topics.findViewById(R.id.my_class_recycleView), 0, R.id.btn_right);
        LandMyClassActivity classes = EnH5.next(host, topics, LandMyClassActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        EnH5.clickRow(host, classes.findViewById(R.id.my_class_recycleView), 0, R.id.btn_right); // "Colors", 10 min ahead: enter class
        InCourseActivity room = EnH5.next(host, classes, InCourseActivity.class);
        assertEquals("c-1", ((ClassroomBean) room.getIntent().getParcelableExtra("courseInfo")).getCourse_id());
    }

    /** The finished class of a topic: its outline (the lesson's preview and review) opens. */
    @Test
    public void finishedClassOpensItsOutline() throws Exception {
        ContainerHost host = EnH5.host(server);
        LandMyClassActivity classes = finishedClasses(host);
        RecyclerView list = classes.findViewById(R.id.my_class_recycleView);
        EnH5.clickRow(host, list, 0, R.id.btn_left);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_left).getVisibility()); // the class has a preview and review
        LandOutlineActivity outline = EnH5.next(host, classes, LandOutlineActivity.class);
        assertEquals("Tales", outline.getIntent().getStringExtra("topic"));
        assertEquals("c-0", outline.getIntent().getStringExtra("courseId"));
    }

    /** The finished class's "AI class" choice: the lesson opens as a dummy live class. */
    @Test
    public void finishedClassOpensItsAiClass() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandMyClassActivity classes = finishedClasses(host);
        EnH5.clickRow(host, classes.findViewById(R.id.my_class_recycleView), 0, R.id.btn_right);
        EnH5.await(host, () -> ShadowDialog.getLatestDialog() instanceof ChooseCourseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ai).performClick();
        CourseTransActivity trans = EnH5.next(host, classes, CourseTransActivity.class);
        AICourseActivity room = EnH5.next(host, trans, AICourseActivity.class);
        assertEquals("c-0", ((ClassroomBean) room.getIntent().getParcelableExtra("courseInfo")).getCourse_id());
    }

    @Test
    public void finishedClassIsRatedAfterTheTeachersCertificate() throws Exception {
        ContainerHost host = EnH5.host(server);
        LandMyClassActivity classes = finishedClasses(host);
        RecyclerView list = classes.findViewById(R.id.my_class_recycleView);
        EnH5.clickRow(host, list, 0, R.id.ll_bottom); // the topic's finished class: rate it
        EnH5.await(host, () -> classes.getSupportFragmentManager().findFragmentByTag("Rate") != null);
        Fragment rate = classes.getSupportFragmentManager().findFragmentByTag("Rate");
        View rating = rate.requireView();

        rating.findViewById(R.id.iv_license).performClick();
        EnH5.await(host, () -> "Emma Stone".equals(licenseName(classes)));
        assertEquals("Emma Stone", licenseName(classes)); // the class's teacher
        for (Fragment f : classes.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.tv_license_name) != null) {
                assertFalse(f.getView().findViewById(R.id.tv_loading_tips).isShown()); // 加载中… goes once the licence is in
            }
        }
        View teacher = rating.findViewById(R.id.rb_rate_teacher);
        teacher.measure(0, 0);
        tap(teacher, teacher.getMeasuredWidth() - teacher.getPaddingRight() - 1, teacher.getMeasuredHeight() / 2); // five stars
        rating.findViewById(R.id.tv_rate_submit).performClick();
        EnH5.await(host, () -> server.store.containsKey("belrotec.rate"));

        JsonObject sent = ((JsonArray) server.store.get("belrotec.rate")).get(0).getAsJsonObject();
        assertEquals(5, sent.get("teacherScore").getAsInt());
        assertEquals(((MyClassAdapter) list.getAdapter()).getData().get(0).startTime, sent.get("ts").getAsLong()); // the rated class
    }

    /** The page's topics, the second category's level-2 topic, and its classes: the one there is finished. */
    private static LandMyClassActivity finishedClasses(ContainerHost host) throws Exception {
        LandTopicClassActivity topics = EnH5.open(host, "en_open_topicLesson", "{\"level\":\"1\"}", LandTopicClassActivity.class);
        RecyclerView menu = topics.findViewById(R.id.menu_recycleView);
        RecyclerView topicList = topics.findViewById(R.id.my_class_recycleView);
        TopicClassAdapter topicAdapter = (TopicClassAdapter) topicList.getAdapter();
        EnH5.await(host, () -> menu.getAdapter().getItemCount() == 2 && !topicAdapter.getData().isEmpty());
        menu.scrollToPosition(1);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 600);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick(); // the second category: its level-2 topic
        EnH5.await(host, () -> !topicAdapter.getData().isEmpty() && "2".equals(topicAdapter.getData().get(0).getLevel()));
        shadowOf(Looper.getMainLooper()).idle();
        EnH5.clickRow(host, topicList, 0, R.id.btn_right);
        LandMyClassActivity classes = EnH5.next(host, topics, LandMyClassActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        return classes;
    }

    private static String licenseName(LandMyClassActivity classes) {
        for (Fragment f : classes.getSupportFragmentManager().getFragments()) {
            TextView name = f.getView() == null ? null : f.getView().findViewById(R.id.tv_license_name);
            if (name != null) {
                return name.getText().toString();
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
