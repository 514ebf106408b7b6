/*
 * Builds a playback control bar for a VideoPlayer and drives it. The bar has play/pause, a seek
 * bar with times, and optional close, skip and replay buttons, and the caller places it through
 * getView. When usedControlBar is true, a Timer ticks each second and hops to the UI thread. While
 * isPlaying is true, each tick moves the seek bar to the player position, hides the bars after
 * three idle ticks and calls SecondTimeListener.second. udpatePlaying sets isPlaying, prepared
 * sets the seek range from the player's duration, and destory stops the ticks.
 */
package com.fendadex.obberen.pad.ui.activity.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.player.VideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class VideoBarController {

    public VideoPlayer videoPlayer;
    /**
     * Stays true while the user drags the seek bar even though the player is paused, so releasing
     * the bar resumes play.
     */
    public boolean isPlaying;

    TextView tvSkip;
    ImageView tvClose;
    View rootView;
    TextView bar_progress_time;
    ImageView bar_start;

    TextView bar_total_time;
    SeekBar sb_detail_play_progress;
    View dimiss_layout;
    /**
     * True from the first user-driven progress change until the finger lifts; it stops the timer
     * from overwriting the dragged position and from hiding the bars.
     */
    boolean fromUserTouch=false;
    FrameLayout bottom_bar_layout;
    EasyTextView tvAgain;
    Timer timer;
    /**
     * Playing ticks since the bars last changed visibility or a drag ended.
     */
    long timerSecond;
    boolean usedControlBar;
    /**
     * While set, completion shows the replay button.
     */
    View.OnClickListener onAgainClickListener;
    SecondTimeListener secondTimeListener;




    public VideoBarController(Context context, VideoPlayer videoPlayer, boolean usedControlBar) {
        isPlaying = false;
        this.videoPlayer = videoPlayer;
        this.usedControlBar= usedControlBar;
        // Inflated with no parent; the caller adds getView to its own layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_layout_video_control_bar, null);
        initViews();
        initListener();

        // Aligns the first tick to the next whole wall-clock second: if now ends in 250 ms, the
        // delay is 750 ms.
        long delay = 1000 - System.currentTimeMillis() % 1000;
        if (usedControlBar) {

            // Without the control bar there is no timer, so progress never auto-updates and the
            // bars never auto-hide.
            timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {


                    // Timer runs on its own thread, and the views may only be touched on the UI
                    // thread.
                    ViewUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Paused ticks neither count nor move the bar.
                            if (!isPlaying) {

                                return;
                            }
                            timerSecond++;
                            if (isPlaying && !fromUserTouch) {
                                int progress = videoPlayer.getCurrentPosition();
                                sb_detail_play_progress.setProgress(progress);
                            }
                            // Passing true only hides the bars and resets timerSecond to 0. So,
                            // once playing, ticks 1 and 2 do nothing and tick 3 hides the bars if
                            // they are visible.
                            if (timerSecond % 3 == 0) {
                                if (!fromUserTouch) {
                                    updateBarsVisible(true);
                                }
                            }

                            // Restarts the count long before it could overflow.
                            if(timerSecond>=Long.MAX_VALUE-2){
                                timerSecond=0l;
                            }

                            if (secondTimeListener != null) {
                                secondTimeListener.second();
                            }


                        }
                    });

                }
            }, delay, 1000);
        }
    }

    private void initListener() {

    }

    private void initViews() {
        bar_start = rootView.findViewById(R.id.bar_start);

        sb_detail_play_progress = rootView.findViewById(R.id.sb_detail_play_progress);
        bar_progress_time = rootView.findViewById(R.id.bar_progress_time);
        bar_total_time = rootView.findViewById(R.id.bar_total_time);
        dimiss_layout = rootView.findViewById(R.id.dimiss_layout);

        bottom_bar_layout = rootView.findViewById(R.id.bottom_bar_layout);
        tvSkip = rootView.findViewById(R.id.tv_skip);
        tvClose = rootView.findViewById(R.id.tv_close);
        tvAgain = rootView.findViewById(R.id.tv_again_video);
        tvSkip.setVisibility(View.GONE);
        tvClose.setVisibility(View.GONE);
        tvAgain.setVisibility(View.GONE);


        // Passing false makes this a toggle: the bars hide if visible and show if hidden.
        dimiss_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBarsVisible(false);
            }
        });



        bar_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isPlaying before it is flipped, so the player gets the opposite of the
                // current state.
                if (isPlaying) {
                    videoPlayer.pausePlay();
                } else {
                    videoPlayer.startPlay();
                }
                udpatePlaying(!isPlaying);
                if (secondTimeListener != null) {
                    secondTimeListener.operation();
                }

            }
        });

        bar_progress_time.setText(DateUtils.formatTime(0));
        sb_detail_play_progress.setProgress(0);
        sb_detail_play_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from the timer or setPlayProgress also lands here with fromUser
                // false and then only updates the time text.
                if (fromUser) {
                    fromUserTouch = true;
                    videoPlayer.seekTo(progress);
                    // Dragging off the end removes the replay offer.
                    if (progress != seekBar.getMax() && onAgainClickListener != null) {
                        tvAgain.setVisibility(View.GONE);

                    }
                }
                bar_progress_time.setText(DateUtils.formatTime(progress));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses the player without touching isPlaying, so onStopTrackingTouch knows to
                // resume.
                if (isPlaying) {
                    videoPlayer.pausePlay();
                }


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUserTouch = false;
                // Restarts the idle count so the bars don't hide right after release.
                timerSecond = 0;
                if (isPlaying) {
                    // Shows the position the player reports after the seek, then resumes.
                    int progress = videoPlayer.getCurrentPosition();
                    sb_detail_play_progress.setProgress(progress);
                    videoPlayer.startPlay();
                    if (secondTimeListener != null) {
                        secondTimeListener.operation();
                    }

                }
            }
        });

    }

    /**
     * Fading out ends with both views GONE. Fading in first makes them VISIBLE, because a GONE
     * view is not drawn while its alpha rises. Each fade takes 800 ms.
     */
    private void updateBarsVisible(boolean useTimer) {
        timerSecond = 0;
        if (useTimer || bottom_bar_layout.getVisibility() == View.VISIBLE) {
            if (bottom_bar_layout.getVisibility() == View.VISIBLE) {
                // Only bar_start's listener acts at the end, so the end action runs once; null
                // clears a listener left from an earlier fade.
                bottom_bar_layout.animate().alpha(0).setDuration(800).setListener(null);
                bar_start.animate().alpha(0).setDuration(800).setListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        bottom_bar_layout.setVisibility(View.GONE);
                        bar_start.setVisibility(View.GONE);
                    }

                });
            }

        } else {
            bottom_bar_layout.setVisibility(View.VISIBLE);
            bar_start.setVisibility(View.VISIBLE);
            bottom_bar_layout.animate().alpha(1).setDuration(800).setListener(null);
            bar_start.animate().alpha(1).setDuration(800).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    bottom_bar_layout.setVisibility(View.VISIBLE);
                    bar_start.setVisibility(View.VISIBLE);
                    // A finished fade-in counts as a user operation for the listener.
                    if (secondTimeListener != null) {
                        secondTimeListener.operation();
                    }
                }

            });

        }

    }

    /**
     * Call at playback end; without an again listener nothing appears.
     */
    public void completion() {
        if (onAgainClickListener != null) {
            tvAgain.setVisibility(View.VISIBLE);

        }

    }

    /**
     * After this no ticks run and completion no longer shows the replay button.
     */
    public void destory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        onAgainClickListener = null;
    }

    /**
     * Returns the seek bar value, which is the last tick, drag or setPlayProgress value.
     */
    public int getPlayProgress() {
        return sb_detail_play_progress.getProgress();
    }

    public View getView() {
        return rootView;
    }

    /**
     * Sets the seek range to the player's duration, the same units that seekTo and
     * getCurrentPosition use here.
     */
    public void prepared() {
        sb_detail_play_progress.setMax(videoPlayer.getDuration());
        bar_total_time.setText(DateUtils.formatTime(videoPlayer.getDuration()));

    }

    /**
     * An empty message keeps the current text. A non-null listener does not show the button until
     * completion; null hides it.
     */
    public void setAgainListener(String message, View.OnClickListener onAgainClickListener) {
        if (!StringUtils.isEmpty(message)) {
            tvAgain.setText(message);
        }
        tvAgain.setOnClickListener(onAgainClickListener);
        this.onAgainClickListener = onAgainClickListener;
        if (onAgainClickListener == null) {
            tvAgain.setVisibility(View.GONE);
        }
    }

    /**
     * The close button is visible exactly when a listener is set.
     */
    public void setCloseListener(View.OnClickListener onClickListener) {
        tvClose.setOnClickListener(onClickListener);
        if (onClickListener != null) {
            tvClose.setVisibility(View.VISIBLE);
        } else {
            tvClose.setVisibility(View.GONE);

        }

    }

    public void setPlayProgress(int progress) {
        sb_detail_play_progress.setProgress(progress);
    }


    /** Shows the skip button; queued by setSkipListener and withdrawn by its next call. */
    private final Runnable showSkip = new Runnable() {
        @Override
        public void run() {
            if (tvSkip != null) {
                tvSkip.setVisibility(View.VISIBLE);

            }
        }
    };

    public void setSkipListener(View.OnClickListener onClickListener) {
        tvSkip.setOnClickListener(onClickListener);
        tvSkip.removeCallbacks(showSkip);
        if (onClickListener != null) {
            // The skip button appears 6000 ms after a listener is set, unless a later call withdrew it.
            tvSkip.postDelayed(showSkip, 6000);

        } else {
            // The pending show was removed above, so the button stays hidden.
            tvSkip.setVisibility(View.GONE);


        }
    }


    /**
     * Only updates the icon and flag; it does not start or pause the player. Starting play hides
     * the replay button.
     */
    public void udpatePlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (isPlaying) {
            bar_start.setBackgroundResource(R.drawable.icon_zanting);
            tvAgain.setVisibility(View.GONE);
        } else {
            bar_start.setBackgroundResource(R.drawable.icon_bofang);

        }
    }

    /**
     * second fires on each playing tick; operation fires after play/pause taps, a drag released
     * while playing and a finished fade-in.
     */
    public interface SecondTimeListener {
        void second();

        void operation();
    }

}
