package com.hm.kids.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.annotation.dokv.DoDownKvInstance;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.common.dokvHolder.MmKvDownDoKvHolder;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.hm.kids.manager.cache.HmLocalCourseManager;
import com.hm.kids.manager.cache.HmStrategyCourse;
import com.hm.kids.utils.HmMMKVUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;

/** Clearing the cache in the settings (codeCacheService) forgets the programming courses recorded as downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HmCodeCacheServiceImpTest {

    @Test
    public void cleaningForgetsTheRecordedCourses() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // as BaseApp does at start: the download records' store
        DoDownKvInstance.init(new MmKvDownDoKvHolder(RuntimeEnvironment.getApplication()));
        // the resource config the start stores
        ResourceBean config = new ResourceBean();
        config.setPublicLiveConfigMap(new HashMap<>());
        ResourceBeanDoKV.newInstance().setResourceBean(config);
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        ResourceConfigBean course = new ResourceConfigBean();
        course.setUrl("http://127.0.0.1/course/lesson1.zip");
        course.setTagetDir("kids/course/lesson1");
        HmLocalCourseManager.execute(new HmStrategyCourse.Record(Collections.singletonList(course)));
        assertTrue(HmMMKVUtil.getCacheTable().getString(HmStrategyCourse.KEY_DOWNLOAD_COURSE_RECORD, "").contains("lesson1"));

        RouterQuickAccess.codeCacheService().cleanDownloadRecord();

        assertEquals("", HmMMKVUtil.getCacheTable().getString(HmStrategyCourse.KEY_DOWNLOAD_COURSE_RECORD, ""));
    }
}
