package com.fendadex.think.mainpage.splash;

import com.blankj.utilcode.util.SPUtils;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.google.gson.JsonObject;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import butterknife.internal.DebouncingOnClickListener;

import layaair.game.browser.ExportJavaFunction;
import server.StandInServer;

/** Base of the test classes that run the program against one stand-in server per class ({@link StartHost#startServer()}). */
public abstract class WithServer {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    /**
     * The signed-in user and authorization that LoginInfoManager keeps in memory are read again from the stores (empty:
     * ShadowMMKV resets them), so no test runs signed in as the account an earlier test class left. The calls into the
     * page that the runtime's stand-in keeps are those of this test only.
     */
    @Before
    public void freshPreferences() {
        ReflectionHelpers.setStaticField(LoginInfoManager.class, "mCacheUserBean", null);
        ReflectionHelpers.setStaticField(LoginInfoManager.AuthorizationHolder.class, "authorization", null);
        ReflectionHelpers.<AtomicBoolean>getStaticField(LoginInfoManager.AuthorizationHolder.class, "valid").set(false);
        ExportJavaFunction.calls.clear();
        SPUtils.getInstance().remove("app_config_release"); // SPUtils keeps the store of an earlier test's app: the config its start fetched is not here
        // The eye shield's window is one for the app, but it adds its view through the window manager of the test that
        // made it, which later tests no longer use (removing goes to the current one): each test's app makes its own.
        ReflectionHelpers.setStaticField(EyeshieldWindow.class, "sInstance", null);
        // The album's and the class entry's double-tap guards keep the time of an earlier test's last tap, on a clock that ran further than this one.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -60_000L);
        ReflectionHelpers.setStaticField(KlzzCommonUtils.class, "lastClickTime", -60_000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true); // ButterKnife's, reopened by a post the last test's looper dropped
    }

    @After
    public void closeHost() {
        ContainerHost.closeAll();
        settleWindows();
    }

    private static final Set<Object> ROOTS = Collections.newSetFromMap(new WeakHashMap<>());

    /** Answers as a busy server does: code 500 and no data. */
    protected static StandInServer.Handler busy() {
        return call -> {
            JsonObject busy = server.envelope(null);
            busy.addProperty("code", 500);
            return StandInServer.Reply.json(busy);
        };
    }

    /**
     * Robolectric drops the main queue after a test, with the layout barriers of the windows the test leaves open, and
     * numbers barriers from 0 again: a window of an earlier test that still waits for its layout would remove a later
     * test's barrier of the same number once it goes (its traversal then finds none). The layouts the windows of this
     * test (and of earlier ones it laid out again) wait for are called off while their barriers are still there.
     */
    public static void settleWindows() {
        try {
            Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
            ROOTS.addAll(ReflectionHelpers.<List<Object>>getField(global, "mRoots"));
            for (Object root : ROOTS.toArray()) {
                if (ReflectionHelpers.<Boolean>getField(root, "mTraversalScheduled")) try {
                    ReflectionHelpers.callInstanceMethod(root, "unscheduleTraversals");
                } catch (IllegalStateException e) { // its barrier is gone already
                    ReflectionHelpers.setField(root, "mTraversalScheduled", false);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
