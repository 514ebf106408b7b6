/*
 * Full-screen share panel built from the "extra_share_data" intent extra, which is parsed into a
 * BaseShareResponse. initView reads the extras, shows the poster and save button when a poster URL
 * exists, and arranges the cancel control for the orientation. A type-2 payload opened without the
 * circle flag is shared as a link at once, and the activity then closes. Otherwise, tapping a
 * target shares type 1 as an image and type 2 as a link through ShareUtil, passing the json string
 * field, and then finishes.
 */
package com.i61.base.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.i61.base.R;
import com.i61.base.R2;
import com.i61.base.base.BaseActivity;
import com.i61.base.entity.share.BaseShareResponse;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.ShareUtil;
import com.i61.base.util.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareWindowActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.iv_poster)
    ImageView mPosterIv;

    @BindView(R2.id.rl_cancel)
    RelativeLayout mCancelLayout;
    @BindView(R2.id.rl_save)
    RelativeLayout mShareSaveLayout;
    @BindView(R2.id.rl_friend)
    RelativeLayout mShareFriendLayout;
    @BindView(R2.id.rl_circle)
    RelativeLayout mShareCircleLayout;


    /**
     * 分享数据
     */
    private String json;
    protected BaseShareResponse baseShareResponse;

    /**
     * 随机构造参数
     */
    private boolean random;


    /**
     * 分享朋友圈
     */
    private boolean shareCircle;


    /**
     * A parse failure is only printed and leaves baseShareResponse null, which initView treats as
     * invalid input.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        json = intent.getStringExtra("extra_share_data");
        try {
            baseShareResponse = JSON.parseObject(json, BaseShareResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both flags default to false when the extra is missing.
        random = intent.getBooleanExtra("extra_share_random", false);
        shareCircle = intent.getBooleanExtra("extra_share_circle", false);
    }

    @Override
    protected void initListener() {
        mShareFriendLayout.setOnClickListener(this);
        mCancelLayout.setOnClickListener(this);
        mShareSaveLayout.setOnClickListener(this);
        mShareCircleLayout.setOnClickListener(this);
    }

    @Override
    protected View initRootView() {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // parent here.
        return LayoutInflater.from(this).inflate(R.layout.activity_share_window, null, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The extras are parsed here, so every later step in initView and onClick depends on this
        // call running first.
        getIntentData();
        if (baseShareResponse == null) {
            ToastUtil.show(this, "参数非法！");
            // The panel stays open and empty after the toast; the activity is not finished.
            return;
        }
        String posterUrl = baseShareResponse.getShareInfo().getPosterUrl();
        if (!TextUtils.isEmpty(posterUrl)) {
            GlideUtil.loadPicture(mPosterIv, posterUrl);
            // Save is offered only when a poster exists; for example, an empty posterUrl hides the
            // save row.
            mShareSaveLayout.setVisibility(View.VISIBLE);
        } else {

            if (random) {
                String title = baseShareResponse.getShareInfo().getTitle();
                baseShareResponse.getShareInfo().setTitle(title);
                // json is rebuilt from the parsed object only in the no-poster, random case;
                // ShareUtil then gets this string rather than the intent's original one.
                json = JSON.toJSONString(baseShareResponse);
            }
            mShareSaveLayout.setVisibility(View.GONE);
        }
        // 横屏隐藏取消按钮
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.rl_cancel).setVisibility(View.VISIBLE);
        } else {
            // In landscape the cancel row is hidden, and tapping relative_mask closes the activity
            // instead.
            findViewById(R.id.rl_cancel).setVisibility(View.GONE);
            findViewById(R.id.relative_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    finish();
                    // The click is tracked for analytics after finish() has been requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // 2 分享链接
        if (!shareCircle && baseShareResponse.getType() == 2) {
            // Example: type 2 with shareCircle false shares to WEIXIN without waiting for a tap,
            // then closes, even though the views above were already set up.
            ShareUtil.shareUrl(ShareUtil.WEIXIN, json);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window flag and the no-title feature come before super.onCreate, because
        // requestWindowFeature is only allowed before content is set.
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Types other than 1 or 2 share nothing, but the activity still closes.
        if (v.getId() == R.id.rl_friend) {
            if (baseShareResponse != null) {
                // 1 海报
                if (baseShareResponse.getType() == 1) {
                    ShareUtil.shareImage(ShareUtil.WEIXIN, json);
                }
                // 2 分享链接
                else if (baseShareResponse.getType() == 2) {
                    ShareUtil.shareUrl(ShareUtil.WEIXIN, json);
                }
            }
            finish();

        } else if (v.getId() == R.id.rl_circle) {
            if (baseShareResponse != null) {
                if (baseShareResponse.getType() == 1) {
                    ShareUtil.shareImage(ShareUtil.FRIEND_CIRCLE, json);
                } else if (baseShareResponse.getType() == 2) {
                    ShareUtil.shareUrl(ShareUtil.FRIEND_CIRCLE, json);
                }
            }

            finish();
        } else if (v.getId() == R.id.rl_cancel) {
            finish();
        } else if (v.getId() == R.id.rl_save) {
            // The activity stays open until the download callback runs finish(). The poster URL
            // used here is the one that made this row visible.
            GlideUtil.downloadPicture(this, baseShareResponse.getShareInfo().getPosterUrl(), new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }


        // Every click is tracked, including those that already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
