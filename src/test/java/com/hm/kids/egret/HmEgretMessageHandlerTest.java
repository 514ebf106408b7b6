package com.hm.kids.egret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.rx.bus.RxBus;
import com.hm.kids.manager.Mp3RecordManager;
import com.hm.kids.service.Code;
import com.hm.kids.service.HmLocalMainClient;
import com.hm.kids.service.HmRemoteWebServer;
import com.hm.kids.service.HmWebForwardData;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game calls on "webCall" is answered by protocol, and every message, known or not, is also handed
 * to the editor page (web process) as it came.
 */
@RunWith(RobolectricTestRunner.class)
public class HmEgretMessageHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Object editor = new Object();
    private final List<String> toGame = new ArrayList<>();
    private final List<String> toEditor = new ArrayList<>();
    private EgretNativeAndroid engine;

    @Before
    public void setUp() {
        HmRemoteWebServer server = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), server.onBind(null));
        RxBus.getDefault().subscribe(editor, HmRemoteWebServer.BUS_KEY_EGRET_FORWARD_TO_WEB, new RxBus.Callback<HmWebForwardData>() {
            @Override
            public void onEvent(HmWebForwardData data) {
                if (data.getCode() == Code.EGRET_FORWARD_TO_WEB) {
                    toEditor.add(data.getJsonText());
                }
            }
        });
        FragmentActivity course = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        engine = new EgretNativeAndroid(course);
        engine.initialize("http://127.0.0.1/game/main.html");
        HmEgretMessageHandler handler = new HmEgretMessageHandler(course, engine);
        handler.setMessageCallback(toGame::add);
        handler.setupLocalMainClient(HmLocalMainClient.with(course).create());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(editor);
    }

    @Test
    public void aStorageReadIsAnsweredAndAnUnknownProtocolOnlyForwarded() {
        String save = "{\"protocol\":100142,\"data\":{\"operType\":1,\"jsonKey\":\"t\",\"key\":\"k\",\"value\":\"v\"}}";
        String read = "{\"protocol\":100142,\"data\":{\"operType\":4,\"jsonKey\":\"t\",\"key\":\"k\"}}";
        String unknown = "{\"protocol\":199999,\"data\":{}}";

        assertTrue(engine.jsCall("webCall", save));
        engine.jsCall("webCall", read);
        engine.jsCall("webCall", unknown);

        assertEquals(1, toGame.size());
        assertTrue(toGame.get(0), toGame.get(0).contains("\"value\":\"v\""));
        assertEquals(List.of(save, read, unknown), toEditor);
    }

    @Test
    public void aSecondRecordingIsRefusedWhileOneRunsAndACancelStopsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String start = "{\"protocol\":100121,\"data\":{\"type\":1,\"uid\":7,\"duration\":30000}}";

        engine.jsCall("webCall", start);
        engine.jsCall("webCall", start);
        assertTrue(Mp3RecordManager.getInstance().isRecording());
        assertEquals(1, toGame.size());
        assertTrue(toGame.get(0), toGame.get(0).contains("\"type\":3") && toGame.get(0).contains("\"url\":\"\""));

        engine.jsCall("webCall", "{\"protocol\":100121,\"data\":{\"type\":3,\"uid\":7}}");
        assertFalse(Mp3RecordManager.getInstance().isRecording());
        assertEquals(1, toGame.size());
    }

    @Test
    public void aBackgroundAndEffectSoundWithoutAPlayerIsOnlyForwarded() {
        String both = "{\"protocol\":100126,\"data\":{\"operType\":3,\"soundType\":1,\"url\":\"http://127.0.0.1/a.mp3\"}}";

        assertTrue(engine.jsCall("webCall", both));

        assertEquals(List.of(both), toEditor);
    }
}
