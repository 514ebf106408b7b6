package com.fendadex.obberen.pad.ui.laya2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        // The home page asks for the app config through the bridge; the host keeps what the server sent.
        try (InputStream in = new URL(server.baseUrl() + "/api-class/aic-student-core/publics/appConfig").openStream()) {
            HttpResponse<AppConfigBean> config = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<HttpResponse<AppConfigBean>>() { }.getType());
            MemoryFieldHolder.setAppConfigBean(config.getData());
        }
        activity = open();
    }

    /** Opens the host screen alone (the app as it starts). */
    public static ContainerActivity open() {
        return Robolectric.buildActivity(ContainerActivity.class).setup().get();
    }

    /** Runs the main looper (and the server's answers) for up to 5 s until done holds. */
    public void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }
}
