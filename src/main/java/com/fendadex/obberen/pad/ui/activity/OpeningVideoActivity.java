/*
 * Plays an opening video from a local file, then hands off to the next screen. initData checks the
 * path from the Intent, starts playback and listens for the start and completion events.
 * Completion and the skip button both go through finishOpening, which ends timed event 4, notifies
 * AppHelper and chooses the next screen. playbackState records whether playback has started, so
 * onPause and onResume only touch a running video.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.user.UserSession;
import com.fendadex.obberen.pad.utils.AppHelper;

import java.io.File;

public class OpeningVideoActivity extends BaseActivity {
    private BaseVideoView videoView;
    private TextView skipView;
    /**
     * Stays at -1 until the start event arrives. onPause and onResume act only while it holds the
     * start code, and completion moves it away so a finished video is not resumed.
     */
    private int playbackState = -1;

    /**
     * needJump is stored under params_to_h5. jumpToNext reads it back with a default of true,
     * which applies only to an Intent built without this key.
     */
    public static Intent createIntent(Context context, String videoFilePath, boolean needJump) {
        Intent intent = new Intent(context, OpeningVideoActivity.class);
        intent.putExtra("params_file_path", videoFilePath);
        intent.putExtra("params_to_h5", needJump);
        return intent;
    }

    @Override
    protected void bindViews() {
        videoView = findViewById(R.id.vv_video);
        skipView = findViewById(R.id.tv_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(5);
                finishOpening();
            }
        });
    }

    @Override
    protected void initData() {
        // 获取开屏视频
        String videoPath = getIntent().getStringExtra("params_file_path");
        // An empty path or a missing file closes the screen without playing. jumpToNext is
        // skipped, so no next screen is opened on this path.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            finish();
            return;
        }

        EventTracker.trackEvent(3);
        videoView.setDataSource(new DataSource(videoPath));
        videoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int code, Bundle bundle) {
                switch (code) {
                    case -99016: // 播放完成
                        playbackState = -99016;
                        finishOpening();
                        break;
                    case -99004: // 开始播放了
                        playbackState = -99004;
                        // The timer for event 4 starts only on the start event; finishOpening ends
                        // it.
                        EventTracker.startTimedEvent(4);
                        break;
                }
            }
        });
        videoView.start();
    }

    private void finishOpening() {
        EventTracker.endTimedEvent(4);
        AppHelper.onOpeningFinished();
        jumpToNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playbackState == -99004) videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playbackState == -99004) videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears down, so the player does not keep
        // running after the activity is destroyed.
        if (videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }

    private void jumpToNext() {
        boolean toH5 = getIntent().getBooleanExtra("params_to_h5", true);

        // 二次跳转逻辑
        if (toH5) {
            Navigator.with(this).toH5();
        } else {
            if (UserSession.isLoggedIn()) {
                // A stored sex value of 3 sets needCompleteInfo, which sends a logged-in user to
                // the info form instead of the main screen.
                boolean needCompleteInfo = UserBeanDoKV.newInstance().getData().getSex() == 3;
                if (needCompleteInfo) Navigator.with(OpeningVideoActivity.this).toCompleteInfo();
                else Navigator.with(this).toMain();
            } else {
                Navigator.with(this).toLogin();
            }
        }

        // The opening screen closes after any navigation choice, so going back does not return to
        // the video.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opening_video;
    }
}
