/*
 * Callbacks for network state changes, each given the current NetworkInfo.
 */
package com.hm.kids.taskbar.cache;

import android.net.NetworkInfo;

public interface INetDispatch {
    void onNetError(NetworkInfo n);

    void onNetNormal(NetworkInfo n);
}
