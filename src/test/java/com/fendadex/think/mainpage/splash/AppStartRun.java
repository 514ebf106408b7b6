package com.fendadex.think.mainpage.splash;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The start command (README): starts the back-end stand-in, boots the Application the manifest
 * names, opens the launcher activity, agrees to the privacy dialog and prints each screen it
 * reaches until the home screen. Run: {@code mvn -B test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
        System.out.println("stand-in server: " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        StartHost host = new StartHost();
        System.out.println("application: " + host.app().getClass().getName());
        host.launch();
        host.run(20_000, () -> host.click("btn_privacy_agree"));
        host.run(30_000, host::atHome);
        host.run(3_000, null);
        System.out.println("server calls: " + server.calls);
    }
}
