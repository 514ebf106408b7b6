package com.fendadex.obberen.pad.broadcast;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The public-IP lookup of the network receiver asks the stand-in server and reads the address it reports. */
@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    @Test
    public void publicIpComesFromTheFirstLookupPlatform() {
        assertEquals("127.0.0.1", NetChangeReceiver.getOutNetIP(RuntimeEnvironment.getApplication(), 0));
    }
}
