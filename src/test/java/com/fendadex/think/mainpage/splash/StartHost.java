package com.fendadex.think.mainpage.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.liulishuo.okdownload.OkDownload;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.blankj.utilcode.util.SPUtils;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.tencent.mmkv.ShadowMMKV;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Plays the activity manager's part for the start under Robolectric: opens the launcher activity
 * that the manifest names, opens each activity the open ones start, hands the results of finished
 * ones back to their callers, lets real and looper time pass together, and prints each screen it
 * reaches (activity, fragments, dialogs, visible texts).
 */
public class StartHost {

    /** Points the program's hosts at a stand-in server (the program's server setting). */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
        return server;
    }

    private static class Open {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;

        Open(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Open> stack = new ArrayList<>();
    public final List<String> screens = new ArrayList<>();
    private String lastScreen = "";

    /**
     * A device has shared storage (the device id file lives there), free space (downloads check
     * it first), and the content providers its manifest declares up (OkDownload takes its context
     * from one): Robolectric starts with none of them.
     */
    @SuppressWarnings("unchecked")
    public StartHost() {
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the MAIN/LAUNCHER activity of the manifest, as a tap on the app icon does. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app(), info.activityInfo.name);
        open(null, intent, -1);
        return top();
    }

    /** Opens an activity by its class, as a start that names it does. */
    public Activity start(Class<? extends Activity> type) throws ClassNotFoundException {
        open(null, new Intent(app(), type), -1);
        return top();
    }

    @SuppressWarnings("unchecked")
    private void open(Activity caller, Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(new Open(Robolectric.buildActivity(type, intent).setup(), caller, intent, requestCode));
        print(); // a screen that finishes at once is still one the start went through
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Whether the start reached the home screen. */
    public boolean atHome() {
        return top() != null && top().getClass().getSimpleName().equals("ContainerActivity");
    }

    /** A device as above, with OkDownload built afresh on this test's app, as on a fresh start (downloads begin anew). */
    public static void freshDownloads() {
        ReflectionHelpers.setStaticField(OkDownload.class, "singleton", null);
        new StartHost();
    }

    /**
     * The program's stores outlive one test's Application (SPUtils keeps its instance): a start from a fresh install
     * empties them, MMKV's stand-in store too. So do the API map and its init debounce, whose clock Robolectric sets back at each test (a device's
     * never goes back). Its subject is made at once: a request that an earlier test class left
     * running may call getMap, whose init would otherwise emit to no subject and hold the splash's init in its debounce.
     */
    public static void freshInstall() {
        SPUtils.getInstance().clear(true);
        ArkApiMapManager.reset();
        ShadowMMKV.reset();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(StartHost.class.getClassLoader(),
                "com.fendadex.obberen.pad.http.ArkApiMapManager$Executor"), "mInitDebouncing", null);
        ArkApiMapManager.getApiObserver();
    }

    /** Lets up to {@code millis} of time pass, or less once {@code until} holds. */
    public boolean run(long millis, BooleanSupplier until) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            step();
            if (until != null && until.getAsBoolean()) {
                return true;
            }
        }
        return until == null;
    }

    private void step() throws ClassNotFoundException {
        // Robolectric records every start once for results (with its request code) and once in the
        // application's plain list: the first opens it, the second is only drained.
        Activity caller = top();
        ShadowActivity.IntentForResult next;
        while (caller != null && (next = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            open(caller, next.intent, next.requestCode);
        }
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
        for (Open open : new ArrayList<>(stack)) {
            Activity activity = open.controller.get();
            if (activity.isFinishing()) {
                stack.remove(open);
                open.controller.pause().stop().destroy();
                if (open.caller != null && open.requestCode >= 0 && !open.caller.isDestroyed()) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(open.caller).receiveResult(open.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
            }
        }
        print();
    }

    /** The screen on top: its activity, its fragments, a dialog over it, and the texts one can see. */
    public String screen() {
        Activity activity = top();
        if (activity == null) {
            return "(no activity)";
        }
        StringBuilder s = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            List<String> fragments = new ArrayList<>();
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                fragments.add(fragment.getClass().getSimpleName());
            }
            s.append(" fragments=").append(fragments);
        }
        Set<String> texts = new LinkedHashSet<>();
        texts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                s.append(" dialog");
                texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return s.append(" texts=").append(texts).toString();
    }

    private static void texts(View view, Set<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void print() {
        String screen = screen();
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            screens.add(screen);
            System.out.println("screen: " + screen);
        }
    }

    /** Clicks the view with this id name in a shown dialog or on the top activity; false when none is shown. */
    public boolean click(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
            if (view != null && view.isShown()) {
                return view.performClick();
            }
        }
        View view = top() == null ? null : top().findViewById(id);
        return view != null && view.isShown() && view.performClick();
    }
}
