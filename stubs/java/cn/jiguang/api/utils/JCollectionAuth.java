// Stand-in for JCore (JCollectionAuth): the app's consent to the SDK collecting device data; nothing is collected here.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean enable) {
    }
}
