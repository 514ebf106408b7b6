// Stand-in for PlayerBase (com.kk.taurus.playerbase): error event codes and their listener.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    int ERROR_EVENT_COMMON = -88011;
    int ERROR_EVENT_UNKNOWN = -88012;
    int ERROR_EVENT_IO = -88014;

    void onErrorEvent(int eventCode, Bundle bundle);
}
