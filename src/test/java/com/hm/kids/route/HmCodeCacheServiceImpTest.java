package com.hm.kids.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.setting.ParentSettingsActivity;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.manager.cache.HmLocalCourseManager;
import com.hm.kids.manager.cache.HmStrategyCourse;
import com.hm.kids.utils.HmMMKVUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

/**
 * The settings' cache page (codeCacheService): the programming row sums the course folders; clearing it empties them and
 * forgets the programming courses recorded as downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HmCodeCacheServiceImpTest extends WithServer {

    @Test
    public void clearingTheProgrammingRowEmptiesTheCourseFoldersAndForgetsTheCourses() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004446");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.SYSTEM_ALERT_WINDOW);
        ResourceBean config = new ResourceBean(); // the resource config the splash start stores
        config.setPublicLiveConfigMap(new HashMap<>());
        ResourceBeanDoKV.newInstance().setResourceBean(config);
        File lesson = new File(HmCourseHandler.getCourseDir(), "lesson1/config/index.json");
        lesson.getParentFile().mkdirs();
        Files.write(lesson.toPath(), new byte[20 * 1024]);
        ResourceConfigBean course = new ResourceConfigBean(); // as a finished course download records it
        course.setUrl("http://127.0.0.1/course/lesson1.zip");
        course.setTagetDir("kids/course/lesson1");
        HmLocalCourseManager.execute(new HmStrategyCourse.Record(Collections.singletonList(course)));
        assertTrue(HmMMKVUtil.getCacheTable().getString(HmStrategyCourse.KEY_DOWNLOAD_COURSE_RECORD, "").contains("lesson1"));

        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(2));
        MainPageHost.waitFor(() -> row(activity.findViewById(R.id.recyclerview)) != null);
        row(activity.findViewById(R.id.recyclerview)).findViewById(R.id.tv_clear).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.tv_message_confirm));
        MainPageHost.waitFor(() -> HmMMKVUtil.getCacheTable().getString(HmStrategyCourse.KEY_DOWNLOAD_COURSE_RECORD, "").isEmpty());

        assertFalse(lesson.exists());
        assertEquals("", HmMMKVUtil.getCacheTable().getString(HmStrategyCourse.KEY_DOWNLOAD_COURSE_RECORD, ""));
    }

    /** The programming row of the cache page, once it is listed. */
    private static View row(RecyclerView list) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_sourceMemory);
            if (title.getText().toString().contains("编程资源")) return list.getChildAt(i);
        }
        return null;
    }
}
