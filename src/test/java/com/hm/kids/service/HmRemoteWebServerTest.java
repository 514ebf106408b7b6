package com.hm.kids.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.rx.bus.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The course page (main process) and the editor page (web process) talk through the bound HmRemoteWebServer:
 * the page's messages reach the editor's bus, the editor's reach the page's callback, and what the page sent
 * before the service was bound goes out once it is (after the client's hello).
 */
@RunWith(RobolectricTestRunner.class)
public class HmRemoteWebServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Object editor = new Object();

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(editor);
    }

    @Test
    public void messagesCrossBothWaysAndEarlyOnesWaitForTheBinding() {
        HmRemoteWebServer server = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), server.onBind(null));
        List<String> atEditor = new ArrayList<>();
        RxBus.getDefault().subscribe(editor, HmRemoteWebServer.BUS_KEY_EGRET_FORWARD_TO_WEB, new RxBus.Callback<HmWebForwardData>() {
            @Override
            public void onEvent(HmWebForwardData data) {
                atEditor.add(data.getCode() + " " + data.getJsonText());
            }
        });
        List<String> atCourse = new ArrayList<>();
        FragmentActivity course = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        HmLocalMainClient client = HmLocalMainClient.with(course).setRemoteMessCallBack((code, json) -> atCourse.add(code + " " + json)).create();
        client.sendSticky(Code.EGRET_FORWARD_TO_WEB, "{\"protocol\":100149}");
        client.send(Code.EGRET_FORWARD_TO_WEB, "{\"protocol\":100151}");
        shadowOf(Looper.getMainLooper()).idle();
        client.send(Code.EGRET_FORWARD_TO_WEB, "{\"protocol\":100152}");
        HmRemoteWebServer.sendToEgret("{\"protocol\":100131}");

        assertEquals(List.of(Code.CODE_MESS_DEFAULT + " 客户端回传：首次连接上remoteWeb",
                Code.EGRET_FORWARD_TO_WEB + " {\"protocol\":100149}", Code.EGRET_FORWARD_TO_WEB + " {\"protocol\":100152}"), atEditor);
        assertEquals(List.of(Code.WEB_FORWARD_TO_EGRET + " {\"protocol\":100131}"), atCourse);
    }
}
