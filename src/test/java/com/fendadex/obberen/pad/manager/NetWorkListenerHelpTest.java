package com.fendadex.obberen.pad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.function.event.IPEvent;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The network receiver the Application registers answers a connectivity change with the public address the lookup server reports. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkListenerHelpTest extends WithServer {

    @After
    public void unsubscribe() {
        RxBus.getDefault().unregister(this);
    }

    @Test
    public void connectivityChangePostsThePublicAddress() throws Exception {
        List<String> addresses = new CopyOnWriteArrayList<>();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<IPEvent>() {
            @Override
            public void onEvent(IPEvent event) {
                addresses.add(event.ip);
            }
        });

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle(); // the broadcast is delivered; the lookup runs on its own thread
        for (long end = System.currentTimeMillis() + 30_000; addresses.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(server.calls.toString(), !addresses.isEmpty());

        assertEquals("127.0.0.1", addresses.get(0));
    }
}
