/*
 * Shows a launch-screen ad passed in as a Parcelable DataWrap: it loads the image, shows the ad
 * label, and runs a per-second countdown on the skip text that finishes the screen when it reaches
 * zero. initView binds the views and click listeners, and initData then fills them, so initView
 * must run first. Tapping the ad button opens the link in an external viewer and sets mOpened, so
 * onResume closes the screen when the user comes back. Tapping skip closes it at once. Every exit
 * goes through finish, which reports RESULT_OK to the caller.
 */
package com.fendadex.think.mainpage.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.bean.DataWrap;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 启动页广告
 *
 */
@Route(path = "/mainpage/banner")
public class BannerActivity extends CommonActivity implements View.OnClickListener {
    private ImageView mIvBanner;
    private Button mAdButton;
    private TextView mTvSkip;
    private View mAdLable;
    private DataWrap mDataWrap;
    /**
     * Set only after startActivity succeeds for the ad link; onResume checks it to close this
     * screen once the user returns from the viewer.
     */
    private boolean mOpened; // 是否已跳转外部浏览器
    /**
     * Wall-clock milliseconds when the ad was shown; the click event subtracts it to report how
     * long the ad was viewed.
     */
    private long startMisTime = 0;//开始浏览广告页毫秒数
    private DebouncingHelper mDebouncingHelper = new DebouncingHelper(500);//防抖动

    /**
     * Puts the ad under the "params_data" key, which initData reads back with getParcelableExtra.
     */
    public static Intent getCallingIntent(DataWrap data) {
        Intent intent = new Intent(Utils.getApp(), BannerActivity.class);
        intent.putExtra("params_data", data);
        return intent;
    }

    /**
     * The empty body makes this hook do nothing, so the ad closes only by skip, by the countdown
     * ending, or by returning from the opened link.
     */
    @Override
    public void onBackPressedSupport() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner;
    }


    @Override
    protected void initData() {
        // Without ad data the screen finishes at once. Otherwise the label, image, countdown,
        // reach event and view start time all come from the same DataWrap.
        DataWrap data = getIntent().getParcelableExtra("params_data");
        mDataWrap = data;
        if (data != null) {
            mAdLable.setVisibility(data.isShowAdLabel ? View.VISIBLE : View.INVISIBLE);
            Glide.with(this)
                    .load(mDataWrap.imgUrl)
                    .fitCenter()
                    .into(mIvBanner);
            startCountDown(mDataWrap.duration);

            SensorsDataEvent.event(64, "adsName", mDataWrap.title, "reachTime",
                    DateUtils.getFormatTimes(), "pages_url", mDataWrap.link);//新广告到达监控
            startMisTime = DateUtils.now().getTime();


        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        mIvBanner = findViewById(R.id.iv_banner);
        mAdButton = findViewById(R.id.btn_ad);
        mAdButton.setOnClickListener(this);
        mTvSkip = findViewById(R.id.tv_skip);
        mAdLable = findViewById(R.id.tv_ad_lable);
        mIvBanner.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
        // On non-tablet devices the skip label is scaled to 1.5 times its size on both axes;
        // tablets keep the layout size.
        if (!DeviceUtils.isTablet()) {
            mTvSkip.setScaleX(1.5f);
            mTvSkip.setScaleY(1.5f);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ad) {
            // Nothing happens when the link is empty or the debouncer refuses the click. Only a
            // click it accepts records the events and tries to open the link.
            if (!StringUtils.isEmpty(mDataWrap.link) && mDebouncingHelper.canIGoOn()) {//防抖动
                MTA2_4Event.event(45, "activity", mDataWrap.title);//MTA统计 广告点击
                // seeTime is whole seconds from integer division, so 2,500 ms on screen reports 2.
                SensorsDataEvent.event(66, "adsName", mDataWrap.title, "reachTime",
                        DateUtils.getFormatTimes(), "seeTime",
                        (DateUtils.now().getTime() - startMisTime) / 1000, "pages_url", mDataWrap.link);//新广告点击跳转监控
                Uri uri = Uri.parse(mDataWrap.link);
                // A link whose parsed path is empty, such as one with only a scheme and host, is
                // not opened, and mOpened stays false.
                if (!TextUtils.isEmpty(uri.getPath())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        mOpened = true;
                    } catch (ActivityNotFoundException e) {
                        KlzzToastUtils.showErrorMsg("没有找到浏览器");
                        // With no app able to view the link, a toast is shown and the screen
                        // closes 1,000 ms later rather than waiting for the countdown.
                        ViewUtils.runOnUiThreadDelayed(() -> finish(), 1000);


                    } catch (Exception e) {
                        ExceptionHandler.handle(e);
                    }
                }
            }

        } else if (id == R.id.tv_skip) {
            MTA2_4Event.event(46, "activity", mDataWrap.title);//MTA统计 跳过
            SensorsDataEvent.event(65, "adsName", mDataWrap.title, "page_name", "启动页广告");//新广告跳过监控
            finish();
        }
        // Called for every click, including ad clicks that were ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true after the link was handed to another app, so the first onResume after creation
        // does not finish the screen.
        if (mOpened) {
            finish();
        }
    }

    /**
     * 倒计时
     *
     * @param duration
     */
    private void startCountDown(int duration) {
        // A non-positive duration falls back to 3. Tracing duration 3: take(4) lets ticks 0 to 3
        // through, one second apart. The label reads 3, 2, 1, and at tick 3 finish runs, then the
        // label reads 0. The label is not set before the first tick, one second in.
        if (duration <= 0) {
            duration = 3;
        }
        int finalDuration = duration;
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.getUi())
                .take(duration + 1)
                .doOnNext(aLong -> {
                    // This doOnNext comes before the label update, so on the last tick finish is
                    // called first and the label is still updated to 0 afterwards.
                    if (aLong == finalDuration) {
                        finish();

                    }
                })
                .doOnNext(aLong -> mTvSkip.setText(String.format("%s %d", StringUtils.getString(R.string.skip), (finalDuration - aLong))))
                .as(autoDispose())
                .subscribe();

    }

    @Override
    public void finish() {
        // Skip, the countdown, the return from the link, missing data and the no-browser path all
        // reach this override, so the caller always receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }
}
