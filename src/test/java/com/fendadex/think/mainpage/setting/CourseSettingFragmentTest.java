package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.ui.view.calendar.CalendarUtils;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/** Course calendar of the parent settings (/mainpage/parentsetting, tab 3): the month of the server's day, with its courses marked by status and the lesson hours left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CourseSettingFragmentTest extends WithServer {

    private static ViewGroup hours(ParentSettingsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseSettingFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.gl_course_time_info);
            }
        }
        return null;
    }

    @Test
    public void theMonthsCoursesAreMarkedAndTheHoursShown() throws Exception {
        // The server's time, as the splash screen keeps it from the app config answer.
        ResourceBeanDoKV.newInstance().setTime(Timestamp.valueOf("2026-12-01 09:00:00").getTime() / 1000);
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004447");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(3));
        MainPageHost.waitFor(() -> hours(activity) != null && hours(activity).getChildCount() == 3);
        Map<String, String> marks = new HashMap<>();
        marks.put("2026-12-03", "0");
        marks.put("2026-12-10", "1");
        assertEquals(marks, CalendarUtils.loadMarkData());
        assertEquals("12.0" + activity.getString(R.string.remaining) + " / 20.0" + activity.getString(R.string.total),
                ((TextView) hours(activity).getChildAt(0).findViewById(R.id.tv_setting_course_count)).getText().toString());
    }
}
