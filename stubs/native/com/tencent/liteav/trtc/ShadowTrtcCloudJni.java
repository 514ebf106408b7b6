// Stand-in for the TRTC SDK's native half under Robolectric: the served LiteAVSDK_TRTC jar runs as it is, but its
// libliteavsdk.so is built for Android and can't load on this JVM. Here a pipeline is a handle to its Java side, a room
// entered or left is reported back to it later on the main thread (the SDK reports from its own thread); the other
// native calls do nothing, as Robolectric leaves them.
package com.tencent.liteav.trtc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(TrtcCloudJni.class)
public class ShadowTrtcCloudJni {

    /**
     * The Java side of each pipeline, by its handle; kept until the pipeline is destroyed, as the SDK's shared instance
     * outlives a test that does not leave its class.
     */
    private static final Map<Long, TrtcCloudJni> PIPELINES = new HashMap<>();
    private static long lastHandle;

    @Implementation
    protected static void nativeGlobalInit(int sdkAppId) {
    }

    @Implementation
    protected static synchronized long nativeCreatePipeline(TrtcCloudJni jni, boolean isMainCloud) {
        PIPELINES.put(++lastHandle, jni);
        return lastHandle;
    }

    @Implementation
    protected static synchronized void nativeDestroyPipeline(long handle) {
        PIPELINES.remove(handle);
    }

    private static synchronized TrtcCloudJni pipeline(long handle) {
        return PIPELINES.get(handle);
    }

    /** Entered: onEnterRoom gets the time it took (at least 1 ms; the SDK's positive result). */
    @Implementation
    protected static void nativeEnterRoom(long handle, TrtcCloudJni.EnterRoomParams params, int scene) {
        TrtcCloudJni jni = pipeline(handle);
        long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> jni.onEnterRoom((int) Math.max(1, SystemClock.uptimeMillis() - start)));
    }

    @Implementation
    protected static void nativeExitRoom(long handle) {
        TrtcCloudJni jni = pipeline(handle);
        new Handler(Looper.getMainLooper()).post(() -> jni.onExitRoom(0));
    }
}
