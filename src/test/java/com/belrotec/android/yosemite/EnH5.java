package com.belrotec.android.yosemite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.ui.ClassStartDialogActivity;
import com.belrotec.android.yosemite.ui.incourse.IncourseHelpListView;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.braririo.util.ForegroundCallbacks;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Plays the English H5 home page: sends its messages to the host screen and opens what they start. */
public final class EnH5 {
    /** The screens next() opened, to close after the test. */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private EnH5() {
    }

    /**
     * Stops the class reminder (a one-second timer that the screens loading the day's classes start)
     * and closes the screens this test opened through next(): both would go on into later tests.
     */
    private static void afterTest() {
        RouterQuickAccess.belrotecToolsService().cancelClassReminder();
        for (ActivityController<?> screen : SCREENS) {
            if (screen.get().getApplication() == RuntimeEnvironment.getApplication()) { // not one an earlier test left
                screen.close();
            }
        }
        SCREENS.clear();
    }

    /** The host screen on a device: shared storage, free space, the manifest's providers, and Wi-Fi (no mobile-data prompt). */
    public static ContainerHost host(StandInServer server) throws Exception {
        ContainerHost.AFTER_TEST.add(EnH5::afterTest);
        new StartHost();
        ContainerHost host = new ContainerHost(server);
        shadowOf(host.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return host;
    }

    /**
     * Lets the app's foreground watch (a static, made once per JVM and bound to the application of
     * the test that made it) count this test's screens from none: call it before the host opens.
     */
    public static void watchForeground() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundCallbacks callbacks = ForegroundCallbacks.get(app);
        Field started = ForegroundCallbacks.class.getDeclaredField("mStartedCount");
        started.setAccessible(true);
        started.setInt(callbacks, 0);
        app.unregisterActivityLifecycleCallbacks(callbacks);
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /** A loud voice in the microphone, a buffer each 10 ms as a microphone gives it, until the test ends (a static of Robolectric's, not reset between tests). */
    public static void loudMicrophone() {
        ContainerHost.AFTER_TEST.add(ShadowAudioRecord::clearSource);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                int read = Math.min(sizeInBytes, 320); // 10 ms of 16-bit samples at 16 kHz
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + read, (byte) 0x40);
                return read;
            }
        });
    }

    /** Runs the host until {@code done} holds, for up to 30 s (downloads and answers take longer on a loaded machine); done is asked once per step: it may take what it waits for. */
    public static void await(ContainerHost host, BooleanSupplier done) throws InterruptedException {
        host.runUntil(done);
    }

    /** Sends an English-subject message (subjectType 1) once the home page is up. */
    public static void send(ContainerHost host, String json) throws JSONException, InterruptedException {
        await(host, host.activity::isLayaEnable);
        RxBus.getDefault().post(new JSONObject(json).put("subjectType", 1), "laya_js_subject_call_key");
    }

    /** The page's requestOpenView for a native English screen. */
    public static void openView(ContainerHost host, String subModule, String param) throws JSONException, InterruptedException {
        send(host, "{\"action\":\"requestOpenView\",\"msgid\":\"7\",\"data\":{\"module\":\"en\",\"subModule\":\"" + subModule
                + "\",\"param\":" + param + "}}");
    }

    /** Opens a native English screen as the page does and returns it once it has loaded from the server. */
    public static <T extends Activity> T open(ContainerHost host, String subModule, String param, Class<T> type) throws Exception {
        openView(host, subModule, param);
        return next(host, host.activity, type);
    }

    /** Waits until {@code list} holds row {@code row} and one more, lays it out there and clicks the view {@code viewId} of that row. */
    public static void clickRow(ContainerHost host, RecyclerView list, int row, int viewId) throws InterruptedException {
        await(host, () -> list.getAdapter().getItemCount() > row + 1);
        list.scrollToPosition(row);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 600);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
    }

    /** Presses the class page's help button: the server's help issues show, and the first one chosen goes back to the page. */
    public static void askForHelp(ContainerHost host, MEJSInterface bridge, WebView page) throws InterruptedException {
        bridge.invokeMethod("Help");
        await(host, () -> ShadowDialog.getLatestDialog() instanceof IncourseHelpListView);
        Dialog help = ShadowDialog.getLatestDialog();
        RecyclerView issues = help.findViewById(R.id.listView);
        await(host, () -> issues.getLayoutParams().height > 0); // its first layout makes the list as tall as its rows
        assertEquals(issues.getAdapter().getItemCount() * issues.getChildAt(0).getHeight(), issues.getLayoutParams().height);
        TextView row = issues.getChildAt(0).findViewById(R.id.helpItemButton);
        assertTrue(row.getText() + " " + row.getWidth(), row.getText().length() > 0 && row.getWidth() > 0); // each row shows its issue
        clickRow(host, issues, 0, R.id.helpItemButton);
        help.findViewById(R.id.doneButton).performClick();
        await(host, () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("HelpSeeking"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("我听不到老师的声音"));
    }

    /** Answers the parent gate (CounterDialog) with the product of its two numerals. */
    public static void passGate(ContainerHost host, Dialog gate) {
        String numerals = "壹贰叁肆伍陆柒捌玖";
        int product = (numerals.indexOf(((TextView) gate.findViewById(R.id.tv_num1)).getText().toString()) + 1)
                * (numerals.indexOf(((TextView) gate.findViewById(R.id.tv_num2)).getText().toString()) + 1);
        for (char digit : String.valueOf(product).toCharArray()) {
            gate.findViewById(host.activity.getResources().getIdentifier("iv_num_" + digit, "id", host.activity.getPackageName())).performClick();
        }
        gate.findViewById(R.id.iv_num_submit).performClick();
    }

    private static boolean isReminder(Intent started) {
        return started.getComponent() != null && ClassStartDialogActivity.class.getName().equals(started.getComponent().getClassName());
    }

    /** Waits for the activity that {@code from} starts, opens it and lets it load from the server. */
    public static <T extends Activity> T next(ContainerHost host, Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        await(host, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && (type == ClassStartDialogActivity.class || !isReminder(started[0]))); // the class about to start may be reminded over any screen
        if (started[0] == null || !type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + started[0]);
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, started[0]).setup();
        SCREENS.removeIf(s -> s.get().getApplication() != RuntimeEnvironment.getApplication());
        SCREENS.add(screen);
        return screen.get();
    }
}
