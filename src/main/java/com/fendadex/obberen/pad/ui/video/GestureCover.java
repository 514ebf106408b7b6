package com.fendadex.obberen.pad.ui.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendadex.obberen.pad.R;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.utils.TimeUtil;

import butterknife.ButterKnife;

/**
 * Gestures over a video: a vertical drag on the right half changes the volume, on the left half
 * the brightness; a horizontal drag seeks. The controller's volume bar and switch follow the
 * volume when they are handed in.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {
    View mVolumeBox;
    View mBrightnessBox;
    ImageView mVolumeIcon;
    TextView mVolumeText;
    TextView mBrightnessText;
    View mFastForwardBox;
    TextView mFastForwardStepTime;
    TextView mFastForwardProgressTime;

    private final AudioManager mAudioManager;
    private final int mMaxVolume;
    private final SeekBar mVolSeekBar;
    private final ImageView mVolSwitch;
    private boolean mHorizontal;
    private boolean mFirstTouch;
    private int mSeekTo = -1;
    private float mVolumeDrag;

    public GestureCover(Context context) {
        this(context, null, null);
    }

    public GestureCover(Context context, SeekBar volSeekBar, ImageView volSwitch) {
        super(context);
        ButterKnife.bind(this, getView());
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolSeekBar = volSeekBar;
        mVolSwitch = volSwitch;
        if (volSeekBar != null) {
            volSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setVolume(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        if (volSwitch != null) {
            volSwitch.setOnClickListener(v -> setVolume(getVolume() > 0 ? 0 : mMaxVolume / 2));
        }
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_cover_gesture, null);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    private int getVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void setVolume(int volume) {
        volume = Math.max(0, Math.min(mMaxVolume, volume));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        if (mVolSeekBar != null) {
            mVolSeekBar.setProgress(volume);
        }
        if (mVolSwitch != null) {
            mVolSwitch.setSelected(volume == 0);
        }
        mVolumeText.setText((volume * 100 / Math.max(1, mMaxVolume)) + "%");
    }

    /**
     * The volume as a fraction 0..1 of the maximum.
     */
    public float getCurrentVolume() {
        return mMaxVolume == 0 ? 0f : getVolume() / (float) mMaxVolume;
    }

    /**
     * Sets the volume from a fraction 0..1 sent by the course page.
     */
    public void onVolumeProgressChangeByEgret(float volume) {
        setVolume(Math.round(volume * mMaxVolume));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
        mFirstTouch = true;
        mSeekTo = -1;
        mVolumeDrag = 0f;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mFirstTouch) {
            mHorizontal = Math.abs(distanceX) >= Math.abs(distanceY);
            mFirstTouch = false;
        }
        int width = Math.max(1, getView().getWidth());
        int height = Math.max(1, getView().getHeight());
        if (mHorizontal) {
            if (getPlayerStateGetter() == null) {
                return;
            }
            int duration = getPlayerStateGetter().getDuration();
            int base = mSeekTo < 0 ? getPlayerStateGetter().getCurrentPosition() : mSeekTo;
            mSeekTo = Math.max(0, Math.min(duration, base - (int) (distanceX / width * duration)));
            mFastForwardBox.setVisibility(View.VISIBLE);
            String format = TimeUtil.getFormat(duration);
            mFastForwardStepTime.setText(TimeUtil.getTime(format, mSeekTo));
            mFastForwardProgressTime.setText(TimeUtil.getTime(format, duration));
        } else if (e1.getX() > width / 2f) {
            mVolumeBox.setVisibility(View.VISIBLE);
            mVolumeDrag += distanceY / height * mMaxVolume;
            int step = (int) mVolumeDrag;
            mVolumeDrag -= step;
            setVolume(getVolume() + step);
        } else if (getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + distanceY / height));
            ((Activity) getContext()).getWindow().setAttributes(lp);
            mBrightnessBox.setVisibility(View.VISIBLE);
            mBrightnessText.setText((int) (lp.screenBrightness * 100) + "%");
        }
    }

    @Override
    public void onEndGesture() {
        mVolumeBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.GONE);
        mFastForwardBox.setVisibility(View.GONE);
        if (mSeekTo >= 0) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, mSeekTo);
            requestSeek(bundle);
            mSeekTo = -1;
        }
    }
}
