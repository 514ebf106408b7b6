package com.fendadex.think.mainpage.splash;

import com.fendadex.obberen.pad.ui.laya2.ContainerHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.StandInServer;

/** Base of the test classes that run the program against one stand-in server per class ({@link StartHost#startServer()}). */
public abstract class WithServer {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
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
