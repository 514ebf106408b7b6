package com.hm.kids.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Controller of the course video: the engine drives play, pause and seek, so the cover has no
 * buttons; it hands the play position of every timer tick to its callback.
 */
public class ControllerCover extends BaseCover implements OnTimerUpdateListener {

    private IOnTimerCallBack mOnTimerCallBack;

    public ControllerCover(Context context) {
        super(context);
    }

    public void setOnTimerCallBack(IOnTimerCallBack onTimerCallBack) {
        mOnTimerCallBack = onTimerCallBack;
    }

    @Override
    public View onCreateCoverView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        if (mOnTimerCallBack != null) {
            mOnTimerCallBack.onTimerUpdate(curr, duration);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    public interface IOnTimerCallBack {
        void onTimerUpdate(int currentPosition, int duration);
    }
}
