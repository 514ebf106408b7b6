/*
 * Video player screen whose behaviour is set entirely by intent extras, which the two
 * getCallingIntent() builders write. initData() reads the URL, cover image and tracking id, begins
 * MTAVideoEvent tracking and preloads the data source. It can also start playback 200 ms after the
 * first layout. initView() binds views, shows the skip and close buttons and drops control covers
 * according to flags. Every exit path (back, skip, close or playback completion) goes through
 * sendExitVideo(), which the mExitSent flag limits to one run.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.event.MTAVideoEvent;
import com.fendadex.obberen.pad.ui.video.KlzzCommonVideoView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 公共的视频播放
 */
public class CommonVideoActivity extends CommonActivity implements View.OnClickListener {

    KlzzCommonVideoView mVideoView;
    TextView mSkipView;
    ImageView mIvExitVideo;
    LinearLayout mLlBar;
    ImageView mIvBack;
    /**
     * Raw params_url value; the H5 finish event posts this, not the joined H5 path.
     */
    private String url;

    /**
     * Tracking id from params_mta_key; 0 means no tracking is begun, ended or posted.
     */
    private int mMtaId;
    private boolean isH5Video = false;
    /**
     * Set by the first sendExitVideo() call, so completion followed by a close-button tap does not
     * end tracking or post events twice.
     */
    private boolean mExitSent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_video;
    }

    /**
     * The id tells which exit triggered the call. Only R.id.iv_exitVideo, passed by the close
     * button and by playback completion, posts the dismiss event with the tracking id as a string.
     * Back passes View.NO_ID and skip passes R.id.tv_skip, so they only end tracking.
     */
    private void sendExitVideo(int id) {
        if (mExitSent) {
            return;
        }
        mExitSent = true;
        if (mMtaId != 0) {
            MTAVideoEvent.end(mMtaId);
            if (id == R.id.iv_exitVideo) {
                RxBus.getDefault().post(String.valueOf(mMtaId), "dissmiss_commonvideo_dialog_key");
            }
        }
        if (isH5Video) {
            RxBus.getDefault().post(url, "finish_h5_video_key");
        }
    }

    private void startPlay() {
        // 4: paused state, resume instead of restarting
        if (4 == mVideoView.getState()) {
            mVideoView.resume();
        } else {
            // Rebuilds the source the same way initData() does, reading the extra again. With
            // params_type_key set, the URL is treated as relative and joined to the H5 path, so
            // "a.mp4" becomes the H5 path plus separator plus "a.mp4".
            String url = getIntent().getStringExtra("params_url");

            DataSource dataSource;
            if (getIntent().getBooleanExtra("params_type_key", false)) {
                dataSource = new DataSource(KlzzFileUtils.getH5Path() + File.separator + url);
            } else {
                dataSource = new DataSource(url);
            }

            int seconds = getIntent().getIntExtra("params_second_key", 0);

            // params_second_key is in seconds, so 5 seeks to 5000 ms before start(); 0 or a
            // negative value plays from the beginning.
            if (seconds > 0) {
                mVideoView.seekTo(seconds * 1000);
            }

            mVideoView.start(dataSource);
        }
    }

    @Override
    public void finish() {
        // Every exit that ends in finish() returns this same fixed result code to the caller.
        setResult(20200106);
        super.finish();
    }

    @Override
    protected void initData() {
        // Relies on initView() having already bound mVideoView.
        Intent intent = getIntent();
        isH5Video = getIntent().getBooleanExtra("params_is_h5_video_key", false);

        String imgUrl = intent.getStringExtra("params_img_url");

        mMtaId = intent.getIntExtra("params_mta_key", 0);
        // Tracking begins only for a non-zero id and is ended once in sendExitVideo().
        if (mMtaId != 0) {
            MTAVideoEvent.begin(mMtaId);
        }

        mVideoView.setPlayCoverVisible(true, imgUrl);

        getIntent().getBooleanExtra("params_top_show", false);

        url = getIntent().getStringExtra("params_url");

        DataSource dataSource;
        if (getIntent().getBooleanExtra("params_type_key", false)) {
            dataSource = new DataSource(KlzzFileUtils.getH5Path() + File.separator + url);
        } else {
            dataSource = new DataSource(url);
        }
        // Passes the source to the view without starting playback; startPlay() builds and starts
        // its own source.
        mVideoView.preDataSource(dataSource);
        if (intent.getBooleanExtra("params_auto_key", false)) {
            // The listener removes itself on the first layout, so auto-play is scheduled only
            // once.
            mVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The filter re-reads an extra that is already true in this branch. take(1)
                    // limits this to a single play, observeOn runs startPlay() on the UI
                    // scheduler, and the subscription is bound through autoDispose().
                    Observable.just(intent.getBooleanExtra("params_auto_key", false))
                            .delay(200, TimeUnit.MILLISECONDS)
                            .filter(a -> a)
                            .take(1)
                            .observeOn(RxSchedulers.getUi())
                            .as(autoDispose())
                            .subscribe(a -> startPlay());
                }
            });


        }
    }

    @Override
    protected void initView() {
        mIvExitVideo = (ImageView) findViewById(R.id.iv_exitVideo);
        mVideoView = (KlzzCommonVideoView) findViewById(R.id.baseVideoView);
        mSkipView = (TextView) findViewById(R.id.tv_skip);
        mLlBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back_view);

        mIvExitVideo.setOnClickListener(this);
        mSkipView.setOnClickListener(this);

        // Unless params_control_key is set, the receivers named controller_cover and gesture_cover
        // are removed from the player.
        mVideoView.setOnReceiverGroupHandle(receiverGroup -> {
            if (!getIntent().getBooleanExtra("params_control_key", false)) {
                receiverGroup.removeReceiver("controller_cover");
                receiverGroup.removeReceiver("gesture_cover");
            }
        });

        mVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    // playback complete
                    case -99016:
                        // Completion counts as a close-button exit, so with a tracking id the
                        // dismiss event is posted. The screen closes itself only when
                        // params_edit_key is set.
                        sendExitVideo(R.id.iv_exitVideo);
                        if (getIntent().getBooleanExtra("params_edit_key", false)) {
                            finish();
                        }
                        break;
                }
            }
        });

        if (getIntent().getBooleanExtra("params_full_key", false)) {
            mVideoView.enterFullScreen();
        }

        if (getIntent().getBooleanExtra("params_skip_key", false)) {
            mSkipView.setVisibility(View.VISIBLE);
        }

        if (getIntent().getBooleanExtra("params_close_key", false)) {
            mIvExitVideo.setVisibility(View.VISIBLE);
        }

        // Plays the scale-in animation once, after the first layout, when the video view has been
        // measured.
        mVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Animation animation = AnimationUtils.loadAnimation(CommonVideoActivity.this, R.anim.dialog_scale_in);
                mVideoView.setAnimation(animation);
                animation.start();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // NO_ID means back ends tracking and posts the H5 event but not the dismiss event.
        sendExitVideo(View.NO_ID);
        super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        // Skip and close both report the exit and then close the screen.
        switch (v.getId()) {
            case R.id.tv_skip:
            case R.id.iv_exitVideo:
                sendExitVideo(v.getId());
                finish();
                break;
        }
    }

    /**
     * Builder for the usual case: close button shown, controls kept, no skip, no full screen,
     * plain URL source, starting at 0. The caller sets auto-play, edit, H5 flags and tracking id.
     * params_top_show is left unset.
     */
    public static Intent getCallingIntent(Context context, String url, String imgUrl, int tanId, boolean autoPlay, boolean isEdit, boolean isH5) {
        Intent callingIntent = new Intent(context, CommonVideoActivity.class);
        callingIntent.putExtra("params_url", url);
        callingIntent.putExtra("params_img_url", imgUrl);
        callingIntent.putExtra("params_mta_key", tanId);
        callingIntent.putExtra("params_full_key", false);
        callingIntent.putExtra("params_close_key", true);
        callingIntent.putExtra("params_skip_key", false);
        callingIntent.putExtra("params_control_key", true);
        callingIntent.putExtra("params_type_key", false);
        callingIntent.putExtra("params_auto_key", autoPlay);
        callingIntent.putExtra("params_edit_key", isEdit);
        callingIntent.putExtra("params_second_key", 0);
        callingIntent.putExtra("params_is_h5_video_key", isH5);
        return callingIntent;
    }

    /**
     * Builder that exposes every flag but sets no cover image or tracking id. With it, initData()
     * gets a null image URL and mMtaId 0, so no tracking runs.
     */
    public static Intent getCallingIntent(Context context, String url, boolean fullKey, boolean topShow, boolean closeKey, boolean skipKey, boolean controlKey, boolean typeKey, boolean autoKey, boolean editKey, int secondKey, boolean isH5VideoKey) {
        Intent callingIntent = new Intent(context, CommonVideoActivity.class);
        callingIntent.putExtra("params_url", url);
        callingIntent.putExtra("params_full_key", fullKey);
        callingIntent.putExtra("params_top_show", topShow);
        callingIntent.putExtra("params_close_key", closeKey);
        callingIntent.putExtra("params_skip_key", skipKey);
        callingIntent.putExtra("params_control_key", controlKey);
        callingIntent.putExtra("params_type_key", typeKey);
        callingIntent.putExtra("params_auto_key", autoKey);
        callingIntent.putExtra("params_edit_key", editKey);
        callingIntent.putExtra("params_second_key", secondKey);
        callingIntent.putExtra("params_is_h5_video_key", isH5VideoKey);
        return callingIntent;
    }

    /**
     * Gives the thumbnail and play icon the transition names "thumbnail" and "playIcon" for a
     * shared-element scene transition. The target layout needs views with the same names for them
     * to match. setTransitionName needs API 21.
     */
    @TargetApi(21)
    public static Bundle getTranslationBundle(Activity activity, View thumbnail, View playIcon) {
        thumbnail.setTransitionName("thumbnail");
        Pair<View, String> p1 = Pair.create(thumbnail, "thumbnail");
        playIcon.setTransitionName("playIcon");
        Pair<View, String> p2 = Pair.create(playIcon, "playIcon");
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1, p2);
        return optionsCompat.toBundle();
    }

}
