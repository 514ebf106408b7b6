package com.fendadex.obberen.pad.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import layaair.game.browser.ExportJavaFunction;
import me.yokeyword.fragmentation.SupportFragment;

/** The courseware's requestData goes through the RxBus key of the host screen to the server, and the answer back to the courseware. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayaActivityTest extends WithServer {
    private static final String PATH = "/api-class/aic-student-course/student/lang/save";

    @Test
    public void requestDataIsSentToTheServerAndAnsweredToTheCourseware() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);

        new JSCommonAPI().requestData("{\"path\":\"" + PATH + "\",\"param\":{\"langType\":3},\"headers\":{}}");
        host.runUntil(() -> answer() != null);

        assertEquals(3, server.store.get("classLanguage"));
        String answer = answer();
        assertTrue(String.valueOf(ExportJavaFunction.calls), answer != null && answer.contains("\"code\":200"));
    }

    @Test
    public void appConfigRequestIsAnsweredFromTheStoredConfig() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        KlzzSpUtils.setAppConfig("{\"code\":200,\"data\":{\"stored\":1}}"); // the start kept the config it fetched
        String path = "/api-class/aic-student-core/publics/appConfig";

        new JSCommonAPI().requestData("{\"path\":\"" + path + "\",\"param\":{\"arkKey\":\"appConfig\"},\"headers\":{}}");
        host.runUntil(() -> answer(path) != null);

        assertTrue(String.valueOf(ExportJavaFunction.calls), String.valueOf(answer(path)).contains("\"stored\":1")); // not the server's
    }

    /** Going back to a page that stays open runs what the caller asked for after the pop. */
    @Test
    public void popToAKeptPageRunsTheWorkAfterThePop() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.activity.startForResult(new ListPage(), 0);
        assertTrue(host.runUntil(() -> host.activity.getTopFragment() != null && host.activity.getTopFragment().getClass() == ListPage.class));
        host.activity.startForResult(new DetailPage(), 0);
        assertTrue(host.runUntil(() -> host.activity.getTopFragment() instanceof DetailPage));

        boolean[] after = {false};
        host.activity.popTo(ListPage.class, false, () -> after[0] = true);

        assertTrue("the work after the pop did not run", host.runUntil(() -> after[0]));
        assertEquals(ListPage.class, host.activity.getTopFragment().getClass());
    }

    /** A page of a module, opened over the home page. */
    public static class ListPage extends SupportFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    /** A page opened from the list page. */
    public static class DetailPage extends ListPage {
    }

    private static String answer() {
        return answer(PATH);
    }

    private static String answer(String path) {
        return ExportJavaFunction.calls.stream()
                .filter(c -> c.startsWith("callLaya(") && c.contains("responseData") && c.contains(path))
                .findFirst().orElse(null);
    }
}
