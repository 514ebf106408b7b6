/*
 * Plays one video passed in by intent. It binds the video view, shows a cover image and then hands
 * the stream address to the player as a data source.
 */
package com.fendadex.obberen.pad.ui.activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kk.taurus.playerbase.entity.DataSource;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.video.KlzzCommonVideoView;

public class TestVideoActivity extends BaseActivity {

    @BindView(R.id.videoView)
    KlzzCommonVideoView mVideoView;

    @Override
    protected void initView() {
        // This must run first, because it fills mVideoView and every later line uses it.
        ButterKnife.bind(this);
        // Either extra may be absent, and then getStringExtra yields null.
        String url = getIntent().getStringExtra("params_url");
        String imgUrl = getIntent().getStringExtra("params_img_url");
        mVideoView.setPlayCoverVisible(true,imgUrl);
        DataSource aM3U8DataSource = new DataSource(url);
        mVideoView.setDataSource(aM3U8DataSource);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_video;
    }

    @Override
    protected void initData() {
    }
}
