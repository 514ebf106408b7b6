package com.i61;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.fendadex.think.mainpage.splash.WithServer;
import com.i61.aibrowser.ui.BaseWebViewActivity;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aimedia.download.ExoUtil;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.i61.webview.WebInterface;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Base of the test classes that run against one stand-in server per class (the program's server setting), with their view and wait steps. */
public abstract class I61Host {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
        freshDownloads();
    }

    /** The layouts this test's windows still wait for are called off (see WithServer.settleWindows). */
    @After
    public void settleWindows() {
        WithServer.settleWindows();
    }

    @AfterClass
    public static void stopServer() throws ReflectiveOperationException {
        System.clearProperty("app.server.url");
        server.stop();
        freshDownloads();
    }

    /**
     * ExoPlayer's download manager and cache (ExoUtil's statics) belong to the application of the test that made them
     * (their receivers, files): as in a fresh process, the next test class makes its own.
     */
    private static void freshDownloads() throws ReflectiveOperationException {
        for (String name : new String[] {"downloadManager", "downloadTracker", "downloadCache", "databaseProvider", "downloadDirectory"}) {
            Field field = ExoUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The application with the SDK's context, storage and gateway set, as the program's start sets them. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        LocalStorage.init(app);
        AppConfig.init("https://gateway.example", false);
        // ARouter keeps the application of the test class that set it up first; as in a fresh process, routes opened without a screen start from this one.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(I61Host.class.getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        return app;
    }

    /** Runs the main looper and the clock (ExoPlayer's playback thread works on the clock) until {@code done} holds, for up to {@code ms} of real time. */
    public static boolean runUntil(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return true;
            Thread.sleep(5);
        }
        return false;
    }

    /**
     * A WAV file of {@code samples} of G.711 μ-law (8 kHz mono): Robolectric has no decoder for it, so the player plays it on its
     * own clock, which runs with the test's (its audio track takes PCM at once, and a PCM file ends as it starts).
     */
    public static byte[] muLawWav(int samples) {
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 7).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        return wav.array();
    }

    /**
     * The page records {@code samples} of silence (16-bit PCM) on the player: its {@code start} message, and its {@code stop} message
     * once the microphone has given them all.
     */
    public static void recordSilence(CourseVideoActivity player, int samples, String start, String stop) throws InterruptedException {
        AtomicInteger left = new AtomicInteger(2 * samples);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                int read = Math.min(sizeInBytes & ~1, left.get());
                left.addAndGet(-read);
                return read;
            }
        });
        try {
            player.provideWebInterface().h5ToNative(start);
            assertTrue(waitFor(5_000, () -> left.get() == 0));
            player.provideWebInterface().h5ToNative(stop);
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** The course player as its route opens it, on lesson 1001 (the SDK's start and OkDownload's provider, which the manifest declares, come first). */
    public static ActivityController<CourseVideoActivity> openCourse() {
        Application app = app();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        Intent course = new Intent(app, CourseVideoActivity.class).putExtra("web_url", "https://h5.example/course/1001?courseId=1001")
                .putExtra("lesson_info", "{\"courseId\":1001,\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1}");
        return Robolectric.buildActivity(CourseVideoActivity.class, course).setup();
    }

    /** Runs the main looper until {@code done} holds, for up to {@code ms}. */
    public static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Every message the page's own bridge sends to H5 from now on (URL-decoded), in order: the web view keeps only the
     * last script, and a page's own messages (play state, rotation) can come after the one a test waits for.
     */
    public static List<String> toH5(BaseWebViewActivity<?, ?> page) throws ReflectiveOperationException {
        List<String> sent = new CopyOnWriteArrayList<>();
        Field bridgeField = BaseWebViewActivity.class.getDeclaredField("mWebInterface");
        bridgeField.setAccessible(true);
        Object bridge = bridgeField.get(page);
        Field field = CommonWebInterface.class.getDeclaredField("webInterface");
        field.setAccessible(true);
        WebInterface view = (WebInterface) field.get(bridge);
        field.set(bridge, Proxy.newProxyInstance(WebInterface.class.getClassLoader(), new Class<?>[] {WebInterface.class}, (proxy, method, args) -> {
            if (method.getName().equals("evaluateJavascript")) {
                sent.add(Uri.decode(String.valueOf(args[0])));
            }
            return method.invoke(view, args);
        }));
        return sent;
    }

    /** Whether a message sent to the page (see {@link #toH5}) is the callback with the text (its state, a value). */
    public static boolean replied(List<String> toH5, String callback, String text) {
        return toH5.stream().anyMatch(sent -> sent.contains(callback) && sent.contains(text));
    }

    /** The first view of {@code type} in the tree of {@code view}. */
    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
