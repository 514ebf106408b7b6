package com.belrotec.android.yosemite.ui.aicourse;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.managers.CoursewareManager;
import com.belrotec.android.yosemite.ui.incourse.CourseTransActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The page's AI course list with only Chinese-teacher courses open: "study" on one of the server's courses gets its packages onto the device. */
@RunWith(RobolectricTestRunner.class)
public class AIChineseActivityTest extends WithServer {
    @Test
    public void studyFetchesTheLesson() throws Exception {
        ContainerHost host = EnH5.host(server);
        AIChineseActivity list = EnH5.open(host, "en_open_ai_course_list", "{\"cnStatus\":true,\"enStatus\":false,\"level\":\"1\"}", AIChineseActivity.class);
        RecyclerView courses = list.findViewById(R.id.my_class_recycleView_ai_china);
        EnH5.clickRow(host, courses, 0, R.id.btn_goto_study);
        EnH5.next(host, list, CourseTransActivity.class);
        // The first course (level 1, unit 1, lesson 1) is kept under its AI key once its packages are on the device.
        BooleanSupplier ready = () -> CoursewareManager.getInstance().getCourseWarePackage("-1-1-1-1-ai") != null
                && CoursewareManager.getInstance().getCourseWarePackage("-1-1-1-1-ai").coursePrepared();
        EnH5.await(host, ready);

        assertTrue(server.calls.contains("GET /mservice/courseware-service/cnCourseware/cnDownloadByLUL"));
        assertTrue(ready.getAsBoolean());
    }
}
