package com.fendadex.obberen.pad.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;

import com.fendadex.obberen.pad.R;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.utils.TimeUtil;

import butterknife.ButterKnife;

/**
 * The play/pause switch, progress bars, times, volume bar and full-screen switch over a video.
 * Full screen is asked of the video view with receiver event -104.
 */
public class VideoControllerCover extends BaseCover implements OnTimerUpdateListener {
    Group mMainSeekControll;
    AppCompatSeekBar mSbProgress;
    AppCompatSeekBar mSbBottomProgress;
    ImageView mIcPlaySwitch;
    TextView mTvPlayTime;
    TextView mTvFullTime;
    ImageView mIvVolSwitch;
    ImageView mIcScreenSwitch;
    AppCompatSeekBar mVolSeekBar;

    private boolean mTrackingTouch;

    public VideoControllerCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mTvPlayTime.setText(TimeUtil.getTime(TimeUtil.getFormat(seekBar.getMax()), progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTrackingTouch = false;
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                requestSeek(bundle);
            }
        });
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVolSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVolSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_cover_video_controller, null);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    public AppCompatSeekBar getVolSeekBar() {
        return mVolSeekBar;
    }

    public ImageView getVolSwitchBtn() {
        return mIvVolSwitch;
    }

    public void setFullScreenSwitchVisible(boolean visible) {
        mIcScreenSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.ic_playSwitch) {
            boolean playing = getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3;
            if (playing) {
                requestPause(null);
            } else {
                requestResume(null);
            }
        } else if (view.getId() == R.id.ic_screenSwitch) {
            notifyReceiverEvent(-104, null);
        }
    }

    @Override
    public void onReceiverBind() {
        setFullScreenSwitchVisible(getGroupValue().getBoolean("screen_switch_enable", true));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // -99004/-99006: started or resumed; -99005/-99007/-99016: paused, stopped or complete.
        if (eventCode == -99004 || eventCode == -99006) {
            mIcPlaySwitch.setSelected(true);
        } else if (eventCode == -99005 || eventCode == -99007 || eventCode == -99016) {
            mIcPlaySwitch.setSelected(false);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        mIcPlaySwitch.setSelected(false);
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        if (mTrackingTouch) {
            return;
        }
        String format = TimeUtil.getFormat(duration);
        mSbProgress.setMax(duration);
        mSbProgress.setProgress(curr);
        mSbBottomProgress.setMax(duration);
        mSbBottomProgress.setProgress(curr);
        mTvPlayTime.setText(TimeUtil.getTime(format, curr));
        mTvFullTime.setText(TimeUtil.getTime(format, duration));
    }
}
