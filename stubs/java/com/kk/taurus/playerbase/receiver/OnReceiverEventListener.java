// Stand-in for PlayerBase (com.kk.taurus.playerbase): the video view's side of the events its receivers send.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
