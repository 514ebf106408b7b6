package com.fendadex.think.mainpage.splash;

import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.manager.LoginInfoManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import eldetia.game.browser.ExportJavaFunction;
import server.StandInServer;

/** Base of the test classes that run the program against one stand-in server per class ({@link StartHost#startServer()}). */
public abstract class WithServer {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    /**
     * The signed-in user and authorization that LoginInfoManager keeps in memory are read again from the stores (empty:
     * ShadowMMKV resets them), so no test runs signed in as the account an earlier test class left. The calls into the
     * page that the runtime's stand-in keeps are those of this test only.
     */
    @Before
    public void freshPreferences() {
        ReflectionHelpers.setStaticField(LoginInfoManager.class, "mCacheUserBean", null);
        ReflectionHelpers.setStaticField(LoginInfoManager.AuthorizationHolder.class, "authorization", null);
        ReflectionHelpers.<AtomicBoolean>getStaticField(LoginInfoManager.AuthorizationHolder.class, "valid").set(false);
        ExportJavaFunction.calls.clear();
    }

    @After
    public void closeHost() {
        ContainerHost.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
