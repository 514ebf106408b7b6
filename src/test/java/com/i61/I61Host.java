package com.i61;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Base of the test classes that run against one stand-in server per class (the program's server setting), with their view and wait steps. */
public abstract class I61Host {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    /** The application with the SDK's context, storage and gateway set, as the program's start sets them. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        LocalStorage.init(app);
        AppConfig.init("https://gateway.example", false);
        return app;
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
