// Stand-in for the TRTC SDK's native log writer under Robolectric (its libliteavsdk.so can't load on this JVM): the SDK's
// log lines go to android.util.Log instead.
package com.tencent.liteav.base;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Log.class)
public class ShadowLog {
    @Implementation
    protected static void nativeWriteLogToNative(int level, String tag, String message) {
        android.util.Log.println(level, tag, message);
    }
}
