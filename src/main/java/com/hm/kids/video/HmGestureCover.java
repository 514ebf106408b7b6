package com.hm.kids.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Gesture layer ("gesture_cover") of the floating video groups; the floating videos handle their
 * own touches, so the layer only holds its place above the video.
 */
public class HmGestureCover extends BaseCover {

    public HmGestureCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }
}
