package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Objects;

import eldetia.game.browser.ExportJavaFunction;

/** What the pupil does in a live class opened through /live/navigator: raise a hand, ask for online help. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassFragmentTest extends OnHost {
    private LiveClassFragment open(int liveId) throws Exception {
        Gson gson = new Gson();
        return open(host, gson.fromJson("{\"courseType\":1,\"liveId\":" + liveId + ",\"courseResourceId\":\"r\"}", CourseAdapterClassBean.class),
                gson.fromJson("{\"liveId\":" + liveId + ",\"courseType\":1,\"roomId\":\"room\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class));
    }

    /**
     * From the home page, as the program enters a class: the page keeps its shut-down message, the
     * navigator opens the class through /live/navigator, the page shuts down when asked, and the
     * class takes over the courseware.
     */
    static LiveClassFragment open(ContainerHost host, CourseAdapterClassBean course, GoClassBean go) throws Exception {
        BaseFragment<?> fragment = ((RouterNavigator.Live) ARouter.getInstance().build("/live/navigator").navigation()).toLive(course, go, 0);
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).start(fragment));
        host.runUntil(() -> host.server.store.containsKey("classInto:" + course.getLiveId())
                && host.activity.getLayaVase() == fragment && host.activity.isLayaEnable());
        return (LiveClassFragment) fragment;
    }

    /** The "online help" button of the trouble dialog once it shows. */
    private static View helpButton() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).map(d -> (View) d.findViewById(R.id.btn_privacy_agree))
                .filter(Objects::nonNull).findFirst().orElse(null);
    }

    /** The teacher opens hands-up through the courseware; the pupil's tap raises the hand at the server. */
    @Test
    public void aTapRaisesTheHand() throws Exception {
        LiveClassFragment fragment = open(36);
        JSInterface.callJsEvent(LayaCallEnum.nativeToNative, "{\"actionName\":\"controlHandUpStatus\",\"actionParams\":{\"status\":1}}");
        host.runUntil(() -> host.activity.findViewById(R.id.lav_hands) != null && host.activity.findViewById(R.id.lav_hands).getVisibility() == View.VISIBLE);
        host.activity.findViewById(R.id.lav_hands).performClick();
        host.runUntil(() -> server.store.containsKey("hands:36"));
        fragment.callExitPage();

        assertEquals(Boolean.TRUE, ((Map<?, ?>) server.store.get("hands:36")).get(String.valueOf(fragment.myselfId)));
    }

    /** The help button lists the faults; asking for help tells the class through the courseware. */
    @Test
    public void onlineHelpIsSentToTheClass() throws Exception {
        LiveClassFragment fragment = open(37);
        host.activity.findViewById(R.id.btn_help).performClick();
        host.runUntil(() -> helpButton() != null);
        ExportJavaFunction.calls.clear();
        helpButton().performClick();
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("studentSendAiHelp")));
        fragment.callExitPage();

        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("studentSendAiHelp")));
    }
}
