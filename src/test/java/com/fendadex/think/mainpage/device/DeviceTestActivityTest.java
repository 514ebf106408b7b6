package com.fendadex.think.mainpage.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Device test (navigator toDeviceTest): network, camera, speaker and microphone steps, then the report reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DeviceTestActivityTest extends WithServer {

    /** The shown view with this id under root, or null. */
    private static View shown(View root, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void everyStepPassesAndTheReportIsSent() throws Exception {
        // The device's media layer: the speaker sample plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        DeviceTestActivity activity = MainPageHost.open(DeviceTestActivity.class, MainPageHost.navigator().toDeviceTest("setting", 0, 1));
        View root = activity.getWindow().getDecorView();
        assertNull("a 退出检测 shows during the test", shown(root, R.id.btn_device_test_close));
        // The user answers each step: next after the network result, "works" on camera, speaker and microphone.
        for (int i = 0; i < 300 && !server.store.containsKey("mainpage.deviceCheck"); i++) {
            MainPageHost.idle(100);
            for (int id : new int[] {R.id.bt_next, R.id.btn_device_test_enable}) {
                View button = shown(root, id);
                if (button != null) {
                    button.performClick();
                }
            }
        }
        JsonObject report = (JsonObject) server.store.get("mainpage.deviceCheck");
        assertNotNull(MainPageHost.texts(root), report);
        assertEquals(report.toString(), "1", report.get("result").getAsString());
        // The result page shows its own button only (all passed: 全部正常, no 退出检测).
        MainPageHost.idle(300);
        assertEquals(activity.getString(R.string.all_right), ((Button) shown(root, R.id.btn_device_test_confirm)).getText().toString());
        assertNull(shown(root, R.id.btn_device_test_close));
    }
}
