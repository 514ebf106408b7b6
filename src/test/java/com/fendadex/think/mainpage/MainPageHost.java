package com.fendadex.think.mainpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.think.mainpage.push.PushUtil;

import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The program's state when a main-page screen opens after the start: the app config and API map the
 * splash screen loaded, and (for pages behind sign-in) a user signed in as the H5 home page does it
 * (login call, then loginService().updateAccount).
 */
public final class MainPageHost {
    private MainPageHost() {
    }

    public static RouterNavigator.MainPage navigator() throws InterruptedException {
        pauseFrames();
        releaseUserInfo();
        ShadowEnvironment.addExternalDir("sdcard");
        MemoryFieldHolder.setAppConfigBean(GsonUtils.fromJson(
                "{\"module_config\":{\"graphic_verification_code_switch\":{\"value\":0}}}", AppConfigBean.class));
        // The SDKs and push the splash screen sets up once privacy is agreed.
        SdkManager.getInstance().init();
        PushUtil.init();
        ArkApiMapManager.init();
        waitFor(() -> ArkApiMapManager.getMap() != null);
        return (RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation();
    }

    /**
     * The screens' decorative animators repeat without end: frames run only as looper time passes. Robolectric hands
     * that paused frame time to the first frame receiver listed, and ExoPlayer's video renderer (a course player opened
     * by an earlier test class in this JVM) leaves one for good: the vsync thread of VideoFrameReleaseHelper, which a
     * fresh process does not have. It would take every frame, so the main thread's views never lay out and no posted
     * message passes their layout barrier: it is released here.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ExoPlayer:FrameReleaseChoreographer")) try {
                Class<?> sampler = Class.forName("com.google.android.exoplayer2.video.VideoFrameReleaseHelper$VSyncSampler");
                Field instance = sampler.getDeclaredField("INSTANCE");
                Field choreographer = sampler.getDeclaredField("choreographer");
                Method dispose = Choreographer.class.getDeclaredMethod("dispose");
                instance.setAccessible(true);
                choreographer.setAccessible(true);
                dispose.setAccessible(true);
                Object frames = choreographer.get(instance.get(null));
                if (frames != null) {
                    dispose.invoke(frames);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Robolectric drops the main looper's queue when a test ends, and a LiveData posts again only once its queued
     * postValue task ran. A user-info post queued at the end of an earlier test class (its sign-out) would so keep the
     * account pages from ever getting the user info: the pending value is delivered here, as the dropped task would have.
     */
    private static void releaseUserInfo() {
        LiveData<MyInfoBean> info = UserInfoManager.getInfoLiveData();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field pending = LiveData.class.getDeclaredField("mPendingData");
            Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            Field task = LiveData.class.getDeclaredField("mPostValueRunnable");
            pending.setAccessible(true);
            notSet.setAccessible(true);
            task.setAccessible(true);
            if (pending.get(info) != notSet.get(null)) {
                ((Runnable) task.get(info)).run();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent that the route's navigation starts (ARouter starts it on the application). */
    public static Intent route(String path) throws InterruptedException {
        navigator();
        ARouter.getInstance().build(path).navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Signs a phone in at the stand-in server (SMS code) as the H5 home page does: the login answer goes to
     * loginService().updateAccount, the profile (user/info) to loginService().updateInfo.
     */
    @SuppressWarnings("unchecked")
    public static UserBean signIn(StandInServer server, String phone) throws Exception {
        RouterQuickAccess.loginService().loginOut(); // the account signed in before (if any)
        call(server, "/api_index.php/index/sms/sendCode", "{\"mobile\":\"" + phone + "\"}", null);
        int code = ((Map<String, Integer>) server.store.get("mainpage.sms")).get(phone);
        UserBean user = GsonUtils.fromJson(call(server, "/api_index.php/index/account/login",
                "{\"mobile\":\"" + phone + "\",\"code\":" + code + "}", null), UserBean.class);
        RouterQuickAccess.loginService().updateAccount(user);
        HttpResponse<MyInfoBean> info = GsonUtils.fromJson(call(server, "/api-class/aic-student-core/client-api/user/info",
                null, user.getKlzzOlHomeAuth()), new TypeToken<HttpResponse<MyInfoBean>>() { }.getType());
        RouterQuickAccess.loginService().updateInfo(info.getData());
        return user;
    }

    private static String call(StandInServer server, String path, String json, String auth) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (auth != null) {
            http.setRequestProperty("klzz_ol_home_auth", auth);
        }
        if (json != null) {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks the view with this id in the dialog shown last; false when no shown dialog has it. */
    public static boolean clickInDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            View view = dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                return view.performClick();
            }
        }
        return false;
    }

    /** Taps the item at this position of the list in the dialog shown last (a grade in the grade picker). */
    public static void pickInDialog(int listId, int position) throws InterruptedException {
        waitFor(() -> list(listId) != null && list(listId).getChildCount() > position);
        list(listId).getChildAt(position).performClick();
        idle(300);
    }

    private static RecyclerView list(int listId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(listId);
    }

    /** The texts of the shown text views under a view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Whether a toast showed this text (the app's error toasts show it in their layout's message view). */
    public static boolean toasted(String text) {
        return ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(t -> t.getView() == null ? null : t.getView().findViewById(android.R.id.message))
                .anyMatch(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Lets time pass until done holds, for up to 30 s of real time (a loaded or slower machine answers slowly). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(100);
        }
    }

    /** Lets real and looper time pass together (frames and the server's answers run). */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** A step of a test, which may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /** The bodies the app sends to path while step runs, each then answered by the server's own handler. */
    public static List<String> bodiesSent(StandInServer server, String path, Step step) throws Exception {
        StandInServer.Handler real = server.handler(path);
        List<String> bodies = new CopyOnWriteArrayList<>();
        server.on(path, call -> {
            bodies.add(call.body());
            return real.handle(call);
        });
        try {
            step.run();
        } finally {
            server.on(path, real);
        }
        return bodies;
    }
}
