/*
 * Shows a topic report. initView reads the user and evaluation ids from the launching intent and
 * builds the three section views over the layout. It asks a ReportPresenter for the report only
 * when the network is up. showReport splits the response's "data" object among the summary, points
 * and expression sections. A back button laid over the window closes the screen, debounced through
 * click state shared in SingleClickAspect.
 */
package com.fendadex.pad.report.topic;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.aspect.SingleClickAspect;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.NetworkUtils;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.widget.LoadingErrorGlobalView;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;
import com.wx.android.common.util.LogUtils;

import java.util.Calendar;

/**
 * 报告界面
 */
public class TopicReportActivity extends BaseActivity {

    private SummaryView summaryView;
    private PointsView pointsView;
    private ExpressionView expressionView;

    private int userId;
    private int evaId;
    private String code;
    private String api;

    private ReportPresenter reportPresenter;

    /**
     * Built on the application context; the four extra keys here must stay equal to those read
     * back in initView.
     */
    public static Intent createIntent(int userId, int evaId, String code, String api) {
        Intent intent = new Intent(KlzzApplication.getInstance(), TopicReportActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("eva_id", evaId);
        intent.putExtra("code", code);
        intent.putExtra("api", api);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_report;
    }

    @Override
    protected void initView(View view) {
        // An absent extra gives -1 for the ids and null for code and api; the ids go to loadReport
        // as they are.
        userId = getIntent().getIntExtra("user_id", -1);
        evaId = getIntent().getIntExtra("eva_id", -1);
        code = getIntent().getStringExtra("code");
        api = getIntent().getStringExtra("api");

        reportPresenter = new ReportPresenter(this);

        summaryView = new SummaryView(view);
        pointsView = new PointsView(view);
        expressionView = new ExpressionView(view);

        // 加载数据
        if (checkNetwork()) {
            // Loading is shown only when a request is made; without network, checkNetwork returns
            // false and nothing is requested here.
            showLoading();
            reportPresenter.loadReport(userId, evaId);
        }


        // The decor view is cast to FrameLayout so the button can sit over all window content; as
        // the last child added, it is drawn on top.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        ImageView goBack = new ImageView(this);
        goBack.setImageResource(R.mipmap.btn_fanhui);
        // The size is 60dp converted to pixels, while the 30 margins below are raw pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.dip2px(this,60), DisplayUtils.dip2px(this,60));
        lp.topMargin = 30;
        lp.leftMargin = 30;
        goBack.setLayoutParams(lp);
        decorView.addView(goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 600ms 内重复点击同一控件时忽略
                if (v == null) {
                    return;
                }
                LogUtils.e("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // A click within 600 ms of the last recorded click on a view with the same id is
                // ignored. This button has no id set, so getId() is View.NO_ID. Example: record at
                // 1000 ms; a click at 1400 ms is dropped (400 < 600) without moving the record, so
                // one at 1700 ms passes.
                if (currentTime - SingleClickAspect.getLastClickTime() < 600L
                        && v.getId() == SingleClickAspect.getLastClickId()) {
                    return;
                }
                SingleClickAspect.setLastClickTime(currentTime);
                SingleClickAspect.setLastClickId(v.getId());
                LogUtils.e("SingleClickAspect currentTime:" + currentTime);
                finish();
            }
        });
    }

    /**
     * 检查网络
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            LogUtils.e("当前没有网络");
            LoadingErrorGlobalView view = new LoadingErrorGlobalView(this);
            // The retry calls loadReport only once the network is back, and it does not call
            // showLoading first.
            view.setOnReCheckedListener(new LoadingErrorGlobalView.OnReCheckedListener() {
                @Override
                public void onReCheck() {
                    if (NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
                        reportPresenter.loadReport(userId, evaId);
                    }
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Reads every section from the response's "data" member: points get answerInfo, gotPoint and
     * unGotPoint, and expressions get expression and outline.
     */
    public void showReport(JsonObject jsonObject) {
        showWaitingDialog("");
        JsonObject dataObject = JsonUtils.getJsonObject(jsonObject, "data");
        summaryView.setData(dataObject);

        pointsView.setData(JsonUtils.getField(dataObject, "answerInfo"), JsonUtils.getField(dataObject, "gotPoint"),
                JsonUtils.getField(dataObject, "unGotPoint"));

        JsonObject expressionObject = JsonUtils.getJsonObject(dataObject, "expression");
        JsonObject outlineObject = JsonUtils.getJsonObject(dataObject, "outline");
        expressionView.setData(expressionObject, outlineObject);
    }
}
