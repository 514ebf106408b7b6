package com.fendadex.obberen.pad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fendadex.obberen.R;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * In a debug build with drawing over other apps allowed, the start screen opens the floating tool window; its
 * settings button opens the environment dialog on the environment the app runs in, and switches to the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingSettingManagerTest extends WithServer {
    private final boolean debug = KLConfigs.isDebug();

    @After
    public void putBack() {
        FloatingSettingManager.cancel();
        KLConfigs.getStaticConfig().isDebug = debug;
        EnvironmentManager.switchEnvironment(0);
    }

    @Test
    public void toolWindowOpensTheEnvironmentDialogOnTheCurrentEnvironment() throws Exception {
        Dialog dialog = openEnvironmentDialog();
        RadioButton dev = dialog.findViewById(R.id.rb_dev);
        assertTrue(dev.isChecked());
        assertNotNull("no panel under the choices", ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        dialog.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** The environment chosen and OK: the app switches to it (its restart follows a second later, which the test does not let run). */
    @Test
    public void environmentDialogSwitchesToTheChosenEnvironment() throws Exception {
        Dialog dialog = openEnvironmentDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_uat)).setChecked(true);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, EnvironmentManager.getEnvironment());
    }

    /** The environment dialog, opened from the tool window's settings button on the start screen (dev chosen earlier). */
    private Dialog openEnvironmentDialog() throws Exception {
        KLConfigs.getStaticConfig().isDebug = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(24, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED); // drawing over apps

        ReflectionHelpers.setStaticField(FloatingSettingManager.class, "logcatManager", null); // the window is one for the app: each test's app makes its own
        new StartHost().launch();
        EnvironmentManager.switchEnvironment(2); // chosen earlier; the hosts of this process were read at its start
        View setting = null;
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<List<View>>getField(global, "mViews")) {
            setting = setting != null ? setting : root.findViewById(R.id.iv_setting);
        }
        assertNotNull("no tool window", setting);
        shadowOf(Looper.getMainLooper()).idle();
        View window = setting.getRootView(); // the tool window's 50 dp square
        assertTrue("the settings button lies outside the tool window", setting.getBottom() <= window.getHeight() && setting.getRight() <= window.getWidth());
        setting.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // the start screen's own dialogs may come up in the same turn
            dialog = shown.findViewById(R.id.rb_dev) != null ? shown : dialog;
        }
        assertNotNull("no environment dialog", dialog);
        return dialog;
    }
}
