/*
 * Shows a course report. It reads three ids from the launching intent, builds the summary, chart
 * and detail views, and asks CourseReportPresenter to load the report, after showing the loading
 * dialog, when the network is up. The report comes back through bindData, which passes the same
 * JSON object to all three views. A back button is laid over the window and closes the screen
 * through a listener that drops repeat taps.
 */
package com.fendadex.pad.report.course;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.utils.NetworkUtils;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.widget.LoadingErrorGlobalView;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;
import com.wx.android.common.util.LogUtils;

/**
 * Description：课程报告
 */
public class CourseReportActivity extends BaseActivity {

    private SummaryView summaryView;

    private ChartView chartView;

    private ChartItem detailView;

    private CourseReportPresenter presenter;

    /**
     * These extra keys must match the ones initView reads; the Intent is built on the application
     * context, not an activity.
     */
    public static Intent newIntent(int evaId, int campId, int recordCid){
        Intent intent = new Intent(KlzzApplication.getInstance(), CourseReportActivity.class);
        intent.putExtra("evaId", evaId);
        intent.putExtra("campId", campId);
        intent.putExtra("recordCid", recordCid);
        return intent;
    }

    @Override
    protected void initView(View parent) {
        // A missing extra reads as -1 and goes to the presenter unchanged.
        int campId = getIntent().getIntExtra("campId", -1);
        int recordCid = getIntent().getIntExtra("recordCid", -1);
        int evaId = getIntent().getIntExtra("evaId", -1);

        // The views are created before any load starts, so bindData always has targets.
        summaryView = new SummaryView(parent);
        chartView   = new ChartView(parent);
        detailView  = new ChartItem(parent);

        this.presenter = new CourseReportPresenter(this);
        // When offline, neither the dialog nor a load happens here; loading waits for the retry
        // callback that ensureNetwork sets up.
        if (ensureNetwork(evaId, campId, recordCid)) {
            showDefaultDialog();
            presenter.loadReport(evaId, campId, recordCid);
        }

        // 返回按钮
        FrameLayout mRootView = (FrameLayout) getWindow().getDecorView();

        ImageView back = new ImageView(CourseReportActivity.this);
        back.setImageResource(R.mipmap.btn_fanhui);
        // 60 dp square; the 30 margins below are raw pixels, not dp.
        FrameLayout.LayoutParams params = new   FrameLayout.LayoutParams(
                DisplayUtils.dip2px(this,60),DisplayUtils.dip2px(this,60));
        params.topMargin = 30;
        params.leftMargin = 30;
        back.setLayoutParams(params);
        mRootView.addView(back);
        back.setOnClickListener(new CourseReportActivity$1(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_report;
    }

    /**
     * 判断网络
     * @return -true:有网络链接 -false:无网络错缩
     */
    private boolean ensureNetwork(final int evaId, final int campId, final int recordCid) {
        // When offline, it registers a retry that loads again only if the network is back by then;
        // that path calls loadReport without showing the dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            LogUtils.e("当前没有网络");
            LoadingErrorGlobalView loadingErrorGlobalView = new LoadingErrorGlobalView(CourseReportActivity.this);
            loadingErrorGlobalView.setOnReCheckedListener(new LoadingErrorGlobalView.OnReCheckedListener() {
                @Override
                public void onReCheck() {
                    if (NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
                        presenter.loadReport(evaId, campId, recordCid);
                    }
                }
            });
            return false;
        }
        return true;
    }

    public void bindData(JsonObject jsonObject) {
        summaryView.bindData(jsonObject);
        chartView.bindData(jsonObject);
        detailView.bindData(jsonObject);
    }
}
