package com.fendadex.obberen.pad.ui.laya2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import layaair.game.LayaInstance;
import layaair.game.browser.ExportJavaFunction;
import server.StandInServer;

/**
 * The host screen as the program has it when a module's page opens, after BaseApp started (the
 * server is set with StartHost.startServer() before that): a device's shared storage, the app
 * config the home page fetched, and ContainerActivity with its H5 home page.
 */
public final class ContainerHost {
    public final StandInServer server;
    public final ContainerActivity activity;

    public ContainerHost(StandInServer server) throws Exception {
        this.server = server;
        ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (the device id lives there)
        keepAppConfig(server);
        // The course module's forward service binds its download steps to the host screen it was made with: as in a fresh process, it is made for this one.
        ReflectionHelpers.<Map<Class<?>, ?>>getStaticField(ReflectionHelpers.loadClass(ContainerHost.class.getClassLoader(),
                "com.alibaba.android.arouter.core.Warehouse"), "providers").keySet().removeIf(RouterService.IHmForwardService.class::isAssignableFrom);
        activity = open();
    }

    /** The home page asks for the app config through the bridge; the app keeps what the server sent. */
    public static void keepAppConfig(StandInServer server) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + "/api-class/aic-student-core/publics/appConfig").openStream()) {
            HttpResponse<AppConfigBean> config = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<HttpResponse<AppConfigBean>>() { }.getType());
            MemoryFieldHolder.setAppConfigBean(config.getData());
        }
    }

    private static final List<ActivityController<ContainerActivity>> OPEN = new ArrayList<>();

    /** What a module's test set-up asks to undo once the test is over: closeAll runs it first. */
    public static final List<Runnable> AFTER_TEST = new ArrayList<>();

    /** Opens the host screen alone (the app as it starts). */
    public static ContainerActivity open() {
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * Closes the host screens the test opened (their pages would go on answering the bus in later
     * tests) and delivers what closing posted: the main looper drops it after the test. Every screen
     * still subscribed to the bus is gone then: a later page's message must reach its own page only.
     */
    public static void closeAll() {
        AFTER_TEST.forEach(Runnable::run);
        AFTER_TEST.clear();
        for (ActivityController<ContainerActivity> controller : OPEN) {
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication()) { // not one an earlier test left
                controller.close();
            }
        }
        OPEN.clear();
        shadowOf(Looper.getMainLooper()).idle();
        // A navigation an earlier test left waiting for its page to close would start its fragment on the next page's
        // close, and keep the callback this test subscribes after it from being called: in a new process none waits.
        ReflectionHelpers.setStaticField(LayaInstance.class, "lifeList", null);
        Map<Object, ?> subscribers = ReflectionHelpers.getField(RxBus.getDefault(), "mSubscriptions");
        for (Object left : new ArrayList<>(subscribers.keySet())) { // screens of any earlier test (also ones it did not open here) stop answering the bus
            if (left instanceof Activity || left instanceof Fragment) {
                RxBus.getDefault().unregister(left);
            }
        }
    }

    /**
     * Runs the main looper (and the server's answers) until done holds, asking it once a step: 50 steps of 200 ms of
     * looper time at least, and on for up to 30 s of real time in all (a loaded or slower machine answers later).
     * Whether done held: the test asserts what it waited for.
     */
    public boolean runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i >= 50 && System.nanoTime() - end > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        return true;
    }

    /**
     * Opens a page from the home page as its requestOpenView does: the launcher has the API map, the
     * page is up and keeps its shut-down message, navigate runs, and the page shuts down when asked.
     */
    public void openFromHome(Runnable navigate) throws Exception {
        ArkApiMapManager.checkArkState().blockingFirst();
        runUntil(activity::isLayaEnable);
        activity.saveShutDownMsg(new LayaManageActivity.ShutDownMsg(JsonParser.parseString(
                "{\"action\":\"action_shutdown_h5_ui\",\"msgid\":\"msgid1\",\"data\":{\"module\":\"\",\"returnCode\":0,\"type\":\"H5\"}}").getAsJsonObject()));
        ExportJavaFunction.calls.clear();
        new JSCommonAPI(); // the page's script object, which the loaded page holds
        navigate.run();
        runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> sent(c, "action_shutdown_h5_ui")));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"action_shutdown_h5_ui_success\",\"msgid\":\"msgid1\",\"data\":{}}"));
    }

    /** The page's requestOpenView (subModule with its param, a JSON text), sent once the page's courseware view is up. */
    public void requestOpenView(String subModule, String param) throws Exception {
        assertTrue("the page's courseware view is not up", runUntil(activity::isLayaEnable));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"5\",\"data\":{\"module\":\"\",\"subModule\":\""
                + subModule + "\",\"param\":" + param + "}}"));
    }

    /** The page's requestOpenView for a screen that opens once the page has closed: the page closes when asked. */
    public void requestOpenViewAndClose(String subModule, String param) throws Exception {
        int sent = ExportJavaFunction.calls.size();
        requestOpenView(subModule, param);
        assertTrue("the page was not asked to close", runUntil(() -> ExportJavaFunction.calls.subList(sent, ExportJavaFunction.calls.size())
                .stream().anyMatch(c -> sent(c, "action_shutdown_h5_ui"))));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"action_shutdown_h5_ui_success\",\"msgid\":\"5\"}")); // the page closes
    }

    /** Whether a call into the page carried the text. */
    public static boolean sent(String call, String text) {
        return call.startsWith("nativeCallJSB64(") && new String(Base64.getDecoder()
                .decode(call.substring(16, call.length() - 1)), StandardCharsets.UTF_8).contains(text);
    }
}
