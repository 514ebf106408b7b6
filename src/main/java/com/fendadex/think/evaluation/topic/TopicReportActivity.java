/*
 * Shows a topic report for one evaluation, whose id comes in through the intent built by
 * getCallingIntent. initView creates the head, grid and course view holders on the report root and
 * lays a back icon over the whole window. initData then watches the shared ReportViewModel and,
 * once the detail arrives, hands the same bean to all three holders before asking for the detail
 * by id. The observer writes into holders that initView creates, so those holders must exist
 * before any data is delivered.
 */
package com.fendadex.think.evaluation.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.ReportViewModel;
import com.fendadex.obberen.core.utils.UIUtils;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * desc   : 专题报告单
 */
@Route(path = "/evaluation/topicreport")
public class TopicReportActivity extends CommonActivity {

    private TopicHeadViewHolder mHeadViewHolder;
    private TopicGridViewHolder mGridViewHolder;
    private TopicCourseViewHolder mCourseViewHolder;

    /**
     * The extra key must match the one initData reads, or the activity falls back to id -1.
     */
    public static Intent getCallingIntent(int id) {
        Intent intent = new Intent(Utils.getApp(), TopicReportActivity.class);
        intent.putExtra("TopicReportActivity.evaId", id);
        return intent;
    }

    @Override
    public void finish() {
        // Setting the result here means every close that goes through finish, including the back
        // icon, reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        // Both layouts must contain cl_root_report, because initView looks it up and builds every
        // holder on it.
        return AndroidUtils.checkIsTable() ? R.layout.activity_topic_report : R.layout.activity_topic_report_phone;
    }

    @Override
    protected void initData() {
        // A missing extra gives -1, which is still passed to the request and to the grid holder
        // without any check.
        int id = getIntent().getIntExtra("TopicReportActivity.evaId", -1);
        ReportViewModel viewModel = new BaseViewModelProvider(this).get(ReportViewModel.class);
        viewModel.viewStateLive().observe(this,
                resource -> {
                    // key 2: subject evaluation detail loaded
                    if (resource.getKey() == 2) {
                        ReportTopicDataBean bean = (ReportTopicDataBean) resource.getValue();
                        mHeadViewHolder.initData(bean);
                        mGridViewHolder.initData(bean, id);
                        mCourseViewHolder.initData(bean);
                    }
                });
        viewModel.getSubjectEvaluationDetail(id);
    }

    @Override
    protected void initView() {
        View rootView = findViewById(R.id.cl_root_report);
        mHeadViewHolder = new TopicHeadViewHolder(rootView);
        mGridViewHolder = new TopicGridViewHolder(rootView);
        mCourseViewHolder = new TopicCourseViewHolder(rootView);

        // The icon is added to the window's decor view rather than to the inflated layout, so it
        // sits on top of all content in both layouts.
        FrameLayout rootFrameLayout = (FrameLayout) getWindow().getDecorView();
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.drawable.ic_back);
        // On a tablet the icon keeps its own size; on a phone it is forced to 110×110 raw pixels,
        // while both margins are in dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AndroidUtils.checkIsTable() ? FrameLayout.LayoutParams.WRAP_CONTENT : 110,
                !AndroidUtils.checkIsTable() ? 110 : FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = UIUtils.dp2Px(this, AndroidUtils.checkIsTable() ? 30 : 45);
        layoutParams.leftMargin = UIUtils.dp2Px(this, !AndroidUtils.checkIsTable() ? 45 : 30);
        backView.setLayoutParams(layoutParams);
        rootFrameLayout.addView(backView);

        backView.setOnClickListener(v -> {
            // The activity finishes before the click is reported to analytics.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
