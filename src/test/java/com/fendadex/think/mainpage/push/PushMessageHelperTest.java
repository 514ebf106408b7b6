package com.fendadex.think.mainpage.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.fendadex.think.mainpage.splash.SplashActivity;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Push: after the start set push up (PushUtil.init), a sign-in posts the device's push config (/mainpage/pushutilimpl);
 * a tapped notification starts the app and waits in the queue until H5 takes it (/mainpage/pushimpl).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PushMessageHelperTest extends WithServer {

    @Test
    public void loginPostsPushConfigAndTappedNotificationWaitsForH5() throws Exception {
        MainPageHost.navigator();
        UserBean user = MainPageHost.signIn(server, "13900008888");
        MainPageHost.idle(1000);
        JsonObject config = (JsonObject) server.store.get("push.device." + user.getCookie().getUid());
        assertNotNull(server.calls.toString(), config);
        assertEquals(1, config.get("bindType").getAsInt());

        PushMessageHelper.onClickNotification(RuntimeEnvironment.getApplication(), "{\"actionType\":2,\"actionEvent\":5}");
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        RouterService.IPush push = (RouterService.IPush) ARouter.getInstance().build("/mainpage/pushimpl").navigation();
        assertTrue(push.sendH5Notification());
        assertFalse(push.sendH5Notification());
    }

    private long pushPosts() {
        return server.calls.stream().filter(c -> c.endsWith("/olStudentNews/receive/deviceId")).count();
    }

    /** The push tags are pulled at sign-in, and a pulled list holds the push set-up back for three minutes: a profile update 10 s later posts no push config, one after three minutes does. */
    @Test
    public void pulledTagsHoldThePushSetUpBackForThreeMinutes() throws Exception {
        MainPageHost.navigator();
        MainPageHost.signIn(server, "13900008889");
        MainPageHost.waitFor(() -> server.calls.stream().anyMatch(c -> c.endsWith("/pullJpushTag")));
        assertTrue(server.calls.toString(), server.calls.stream().anyMatch(c -> c.endsWith("/pullJpushTag")));
        MainPageHost.idle(500); // the tags arrive
        long posts = pushPosts();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        UserInfoManager.setInfo(UserInfoManager.getInfo());
        MainPageHost.idle(500);
        assertEquals(server.calls.toString(), posts, pushPosts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        UserInfoManager.setInfo(UserInfoManager.getInfo());
        MainPageHost.waitFor(() -> pushPosts() > posts);
        assertEquals(server.calls.toString(), posts + 1, pushPosts());
    }
}
