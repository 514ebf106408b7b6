package com.fendadex.think.evaluation.old;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 查看知识点详情的弹窗
 */
public final class KnowledgeDetailsDialog$Builder extends CommonDialog$Builder<KnowledgeDetailsDialog$Builder> implements View.OnClickListener {
    /**
     * Set in initView, which must run before initData uses it.
     */
    private RecyclerView mList;

    public KnowledgeDetailsDialog$Builder(FragmentActivity activity, List<ReportDataBean.AbilityTableBean> mListBean) {
        super(activity);
        setContentView(R.layout.dialog_report_knowledge_detail);
        // Fixed size in pixels. setContentView must come first so that the findViewById calls in
        // initView resolve.
        setWidth(1596);
        setHeight(1080);

        initView();

        initData(mListBean);
    }

    private void initData(List<ReportDataBean.AbilityTableBean> mListBean) {
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        KnowledgeDetailsDialog$KnowledgeDetailsAdapter adapter = new KnowledgeDetailsDialog$KnowledgeDetailsAdapter(getActivity(), mListBean.size());
        adapter.setData(mListBean);
        mList.setAdapter(adapter);
    }

    private void initView() {
        mList = findViewById(R.id.rl_knowledge_details);
        // The close button dismisses the dialog and reports the click to Sensors Analytics.
        findViewById(R.id.iv_close_dialog).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click; it takes no other action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
