package com.fendadex.think.evaluation.camp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.ReportViewModel;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;

/**
 * 训练营测评报告: the camp report of one evaluation. The data arrives from ReportViewModel under
 * key 3 and fills the head (score, level, rates) and the middle (answer grid, radar, details).
 */
@Route(path = "/evaluation/campreport")
public class CampReportActivity extends CommonActivity {

    private CampReportHeadViewHolder mHeadViewHolder;
    private CampReportMiddleViewHolder mMiddleViewHolder;

    public static Intent getCallingIntent(int evaId) {
        Intent intent = new Intent(Utils.getApp(), CampReportActivity.class);
        intent.putExtra("CampReportActivity.evaId", evaId);
        return intent;
    }

    /**
     * Every exit, by the added back button or the system back, reports RESULT_OK to the caller.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camp_report;
    }

    @Override
    protected void initView() {
        View rootView = findViewById(R.id.cl_root_camp);
        mHeadViewHolder = new CampReportHeadViewHolder(rootView);
        mMiddleViewHolder = new CampReportMiddleViewHolder(rootView);

        // The back button lies on the decor view, above the report; its 30 margins are pixels.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        backView.setLayoutParams(layoutParams);
        decorView.addView(backView);
        backView.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // A missing extra gives -1, which is still sent with the request.
        int evaId = getIntent().getIntExtra("CampReportActivity.evaId", -1);
        ReportViewModel viewModel = new BaseViewModelProvider(this).get(ReportViewModel.class);
        viewModel.viewStateLive().observe(this, state -> {
            // key 3: camp report loaded
            if (state.getKey() == 3) {
                ReportCampDataBean bean = (ReportCampDataBean) state.getValue();
                mHeadViewHolder.initData(bean);
                mMiddleViewHolder.initData(bean, evaId);
            }
        });
        viewModel.getLiveGraduateEvaluationDetail(evaId);
    }
}
