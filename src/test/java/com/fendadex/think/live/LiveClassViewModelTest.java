package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonArray;
import com.uber.autodispose.ScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live provider /live/liveclassimpl, as a recorded lesson calls it, tells the server the class challenge is done. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassViewModelTest extends OnHost {
    @Test
    public void finishedChallengeIsReported() throws Exception {
        RouterService.ILive live = (RouterService.ILive) ARouter.getInstance().build("/live/liveclassimpl").navigation();
        live.setUserFinishLiveChallenge(ScopeProvider.UNBOUND, 31);
        host.runUntil(() -> server.store.containsKey("challenge:31"));

        assertEquals(1, ((JsonArray) server.store.get("challenge:31")).size());
    }
}
