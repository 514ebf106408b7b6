// Stand-in for PlayerBase (com.kk.taurus.playerbase): receives the play position once a second.
package com.kk.taurus.playerbase.player;

public interface OnTimerUpdateListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
