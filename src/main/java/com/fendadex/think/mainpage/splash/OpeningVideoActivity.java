/*
 * Plays a local opening video whose path arrives in the "params_file_path" extra, and finishes
 * immediately if the path is empty or the file does not exist. A player listener records the start
 * code in mState and calls onVideoFinish on the completion code; the skip button calls
 * onVideoFinish directly. onVideoFinish marks the video as watched, and onDefault stops playback,
 * opens the next screen and finishes. mState makes onPause and onResume act only while the state
 * is the start code.
 */
package com.fendadex.think.mainpage.splash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * The type Opening video activity.
 * <p>
 */
@Route(path = "/mainpage/openvideo")
public class OpeningVideoActivity extends CommonActivity {

    private BaseVideoView mVideoView;
    private TextView mTvSkip;
    /**
     * -1 until the player reports its start code; after the completion code, pause and resume no
     * longer touch the player.
     */
    private int mState = -1;

    /**
     * Shared by natural completion and skip. It ends MTA timer 4 even if skip arrives before
     * playback began, then routes on.
     */
    private void onVideoFinish() {
        MTAEvent.end(4);

        KlzzSpUtils.setOpeningVideoLooked();
        onDefault();
    }

    private void onDefault() {

        mVideoView.stop();
        mVideoView.stopPlayback();
        // The H5 screen is the default when the caller omits "params_to_h5". Otherwise a logged-in
        // user goes to fill data when sex is 3, or else to main, and a logged-out user goes to
        // login.
        boolean toH5Laya = getIntent().getBooleanExtra("params_to_h5", true);
        if (toH5Laya) {
            KlzzNavigator.getInstance(this).toH5LayaActivity();
        } else if (RouterQuickAccess.loginService().isLogin()) {
            boolean hasInfo = UserBeanDoKV.newInstance().getData().getSex() != 3;
            if (!hasInfo) {
                KlzzNavigator.getInstance(this).toFillData(0);
            } else {
                KlzzNavigator.getInstance(this).toMain();
            }

        } else {
            KlzzNavigator.getInstance(this).toLogin();
        }
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_opening_video;
    }


    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("params_file_path");
        // Leaves before any tracking or player setup, so a missing file fires no MTA events from
        // initData.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            finish();
            return;
        }

        MTAEvent.event(3);
        mVideoView.setDataSource(new DataSource(path));
        mVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                // Event codes other than these two are ignored.
                switch (eventCode) {

                    case -99004:
                        // 开始播放
                        mState = -99004;
                        MTAEvent.begin(4);
                        break;
                    case -99016:
                        // 播放完成
                        mState = -99016;
                        onVideoFinish();
                        break;
                }
            }
        });
        mVideoView.start();
    }

    @Override
    protected void initView() {
        mVideoView = findViewById(R.id.vv_video);
        mTvSkip = findViewById(R.id.tv_skip);
        MTAEvent.begin(5);
        // Skip ends timer 5, which initView began, then takes the same exit as completion.
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MTAEvent.end(5);
                onVideoFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming only while the state is the start code keeps a finished or
        // never-started player from being touched.
        if (mState == -99004) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mState == -99004) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because the view may not be bound if the activity is destroyed early; onDefault
        // may already have stopped playback.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
