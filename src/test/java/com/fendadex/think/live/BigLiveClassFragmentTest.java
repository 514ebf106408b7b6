package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** A large class (course type 11) opens through /live/navigator, enters the class and shows the class chat the courseware's socket brings. */
@RunWith(RobolectricTestRunner.class)
public class BigLiveClassFragmentTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void largeClassOpensEntersAndShowsTheChat() throws Exception {
        ContainerHost host = new ContainerHost(server);
        Gson gson = new Gson();
        CourseAdapterClassBean course = gson.fromJson("{\"courseType\":11,\"liveId\":35,\"courseResourceId\":\"r35\"}", CourseAdapterClassBean.class);
        GoClassBean go = gson.fromJson("{\"liveId\":35,\"courseType\":11,\"roomId\":\"room35\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class);

        LiveClassFragment fragment = LiveClassFragmentTest.open(host, course, go);
        assertTrue(fragment instanceof BigLiveClassFragment);
        assertSame(fragment, host.activity.getTopFragment());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.ll_comment).getVisibility());

        JSInterface.callJsEvent(LayaCallEnum.nativeSocket, "{\"protocol\":211,\"data\":[{\"content\":\"老师好\",\"uid\":5,\"name\":\"小明\"}]}");
        RecyclerView comments = host.activity.findViewById(R.id.rv_comment);
        host.runUntil(() -> comments.getAdapter().getItemCount() > 0);
        fragment.callExitPage();

        assertEquals(1, comments.getAdapter().getItemCount());
    }
}
