package com.fendadex.obberen.pad.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendadex.obberen.pad.R;
import com.kk.taurus.playerbase.receiver.BaseCover;

import butterknife.ButterKnife;

/**
 * Shows over the video when playback fails; retry plays the source again from where it stopped.
 */
public class ErrorCover extends BaseCover {
    TextView mInfo;
    TextView mRetry;

    private int mPosition;

    public ErrorCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        setCoverVisibility(View.GONE);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_cover_error, null);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(0);
    }

    void onViewClick(View view) {
        setCoverVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", mPosition);
        requestRetry(bundle);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // -99001: a new source was set; -99019: the play position moved.
        if (eventCode == -99001) {
            mPosition = 0;
            setCoverVisibility(View.GONE);
        } else if (eventCode == -99019 && bundle != null) {
            mPosition = bundle.getInt("int_arg1");
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        mInfo.setText(R.string.video_play_error);
        setCoverVisibility(View.VISIBLE);
    }
}
