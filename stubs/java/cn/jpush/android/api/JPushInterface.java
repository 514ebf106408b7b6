// Stand-in for JPush (JPushInterface): no push service is reachable here, so the device never registers and its id stays "".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    /** "" until the push service has registered the device, as the SDK answers before that. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
