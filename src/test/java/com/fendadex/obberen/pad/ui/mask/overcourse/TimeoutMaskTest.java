package com.fendadex.obberen.pad.ui.mask.overcourse;

import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.cdn;
import static com.fendadex.obberen.pad.utils.CourseDownloadExecutorTest.kit;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.ui.fragment.GoOverCourseStage2Fragment;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.mainpage.splash.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import layaair.game.browser.ExportJavaFunction;

/** The page opens a review's second stage; when the courseware says the time ran out, the time-out overlay offers to try again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TimeoutMaskTest extends OnHost {

    @Test
    public void timeRunOutOffersToTryTheQuestionAgain() throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        ArkApiMapManager.checkArkState().blockingFirst(); // the launcher has the API map (the launch data names its hosts)
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        String publicConfig = "{\"versionCode\":\"1\",\"liveChapterConfig\":" + kit() + "}";
        String param = "{\"data\":{\"chapterList\":[{\"cardType\":3,\"reviewType\":1,\"chapterName\":\"R51\",\"gameUrl\":\"r51\",\"UnitID\":5,"
                + "\"finishCount\":1,\"totalScore\":30,\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":" + cdn("r51/course", "index.js", "var review = 51;")
                + "}}}]},\"publicConfig\":" + publicConfig + ",\"studyInfoData\":{}}";
        host.requestOpenViewAndClose("open_ReviweCourseWare", param);
        assertTrue("the review's second stage did not open", host.runUntil(() -> host.activity.getTopFragment() instanceof GoOverCourseStage2Fragment));

        assertTrue("the review's courseware did not start", host.runUntil(() -> LayaLaunchDataAdaptor.getCurrentLauncherEnum() == LauncherEnum.GOOVER_YOUNG));
        new JSCommonAPI().noticeNative("{\"args\":{\"type\":\"JLReviewSecond\",\"act\":\"JLReviewOutTiming\",\"data\":{}}}");
        assertTrue("no time-out overlay", host.runUntil(() -> host.activity.findViewById(R.id.btn_again) != null));
        ExportJavaFunction.calls.clear();
        host.activity.findViewById(R.id.btn_again).performClick();
        host.runUntil(() -> host.activity.findViewById(R.id.btn_again) == null);
        assertNull(host.activity.findViewById(R.id.btn_again));
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("\"cmd\":\"reset\"")));
    }
}
