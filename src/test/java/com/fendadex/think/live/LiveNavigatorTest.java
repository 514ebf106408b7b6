package com.fendadex.think.live;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live class opens through /live/navigator in the host screen and tells the server the pupil entered. */
@RunWith(RobolectricTestRunner.class)
public class LiveNavigatorTest extends OnHost {
    @Test
    public void liveClassOpensAndEntersTheClass() throws Exception {
        Gson gson = new Gson();
        CourseAdapterClassBean course = gson.fromJson("{\"courseType\":1,\"liveId\":31,\"courseResourceId\":\"r31\"}", CourseAdapterClassBean.class);
        GoClassBean go = gson.fromJson("{\"liveId\":31,\"roomId\":\"room31\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class);

        BaseFragment<?> fragment = ((RouterNavigator.Live) ARouter.getInstance().build("/live/navigator").navigation())
                .toLive(course, go, 0);
        KlzzNavigator.getInstance(host.activity).start(fragment);
        host.runUntil(() -> host.server.store.containsKey("classInto:31"));

        assertTrue(fragment instanceof LiveClassFragment);
        assertSame(fragment, host.activity.getTopFragment());
        assertTrue(host.server.store.containsKey("classInto:31"));
    }
}
