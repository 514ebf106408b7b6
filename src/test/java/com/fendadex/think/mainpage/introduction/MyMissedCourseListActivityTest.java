package com.fendadex.think.mainpage.introduction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Missed lessons (/mainpage/mymiss): the missed list, then the made-up list chosen in the type dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class MyMissedCourseListActivityTest extends WithServer {

    @Test
    public void showsMissedThenMadeUpLessons() throws Exception {
        Intent intent = MainPageHost.route("/mainpage/mymiss");
        MainPageHost.signIn(server, "13900005555");
        MyMissedCourseListActivity activity = MainPageHost.open(MyMissedCourseListActivity.class, intent);
        MainPageHost.idle(1500);
        String missed = MainPageHost.texts(activity.findViewById(R.id.rl_list_lessons));
        assertTrue(server.calls + " " + missed, missed.contains("One Monkey"));
        assertTrue("the first card's 预约补课 lies under 待补课程",
                activity.findViewById(R.id.rl_list_lessons).getTop() >= activity.findViewById(R.id.tv_changeLessons).getBottom());
        activity.findViewById(R.id.tv_changeLessons).performClick();
        MainPageHost.idle(300);
        assertNotNull("no panel under the choices", ((View) ShadowDialog.getLatestDialog().findViewById(R.id.tv_typeCompleted).getParent()).getBackground());
        assertTrue(MainPageHost.clickInDialog(R.id.tv_typeCompleted));
        MainPageHost.idle(1500);
        String madeUp = MainPageHost.texts(activity.findViewById(R.id.rl_list_lessons));
        assertTrue(madeUp, madeUp.contains("Two Birds"));
        assertFalse(madeUp.contains("One Monkey"));
    }

    /** A made-up lesson (status 3 from the server) offers 在学一次, not another booking. */
    @Test
    public void madeUpLessonOffersStudyAgain() throws Exception {
        Intent intent = MainPageHost.route("/mainpage/mymiss");
        MainPageHost.signIn(server, "13900005557");
        MyMissedCourseListActivity activity = MainPageHost.open(MyMissedCourseListActivity.class, intent);
        MainPageHost.idle(1500);
        activity.findViewById(R.id.tv_changeLessons).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.tv_typeCompleted));
        MainPageHost.idle(1500);
        String madeUp = MainPageHost.texts(activity.findViewById(R.id.rl_list_lessons));
        assertTrue(madeUp, madeUp.contains("Two Birds") && madeUp.contains("在学一次") && !madeUp.contains("预约补课"));
    }
}
