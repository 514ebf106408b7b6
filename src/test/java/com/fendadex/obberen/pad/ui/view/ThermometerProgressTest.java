package com.fendadex.obberen.pad.ui.view;

import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.cdn;
import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.kit;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.ui.fragment.GoOverCourseStage2Fragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.mainpage.splash.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A review's second stage shows its level bar (level mode, no progress icon of its own): the bar draws. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ThermometerProgressTest extends OnHost {

    @Test
    public void reviewStageLevelBarDraws() throws Exception {
        StartHost.freshDownloads();
        ArkApiMapManager.checkArkState().blockingFirst();
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        String publicConfig = "{\"versionCode\":\"1\",\"liveChapterConfig\":" + kit() + "}";
        String param = "{\"data\":{\"chapterList\":[{\"cardType\":3,\"reviewType\":1,\"chapterName\":\"R52\",\"gameUrl\":\"r52\",\"UnitID\":5,"
                + "\"finishCount\":1,\"totalScore\":30,\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":" + cdn("r52/course", "index.js", "var review = 52;")
                + "}}}]},\"publicConfig\":" + publicConfig + ",\"studyInfoData\":{}}";
        host.requestOpenViewAndClose("open_ReviweCourseWare", param);
        assertTrue("the review's second stage did not open", host.runUntil(() -> host.activity.getTopFragment() instanceof GoOverCourseStage2Fragment
                && host.activity.findViewById(R.id.tp_progress) != null));

        View bar = host.activity.findViewById(R.id.tp_progress);
        assertTrue("the level bar has no size", bar.getWidth() > 0 && bar.getHeight() > 0);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
