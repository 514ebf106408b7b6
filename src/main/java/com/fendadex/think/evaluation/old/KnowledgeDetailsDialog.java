package com.fendadex.think.evaluation.old;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.think.evaluation.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.List;

public final class KnowledgeDetailsDialog {

    /**
     * 查看知识点详情的弹窗
     */
    public static final class Builder extends CommonDialog$Builder<Builder> implements View.OnClickListener {
        /**
         * Set in initView, which must run before initData uses it.
         */
        private RecyclerView mList;

        public Builder(FragmentActivity activity, List<ReportDataBean.AbilityTableBean> mListBean) {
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
            KnowledgeDetailsAdapter adapter = new KnowledgeDetailsAdapter(getActivity(), mListBean.size());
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

    /**
     * 知识点的列表
     */
    public static class KnowledgeDetailsAdapter extends MyRecyclerViewAdapter<ReportDataBean.AbilityTableBean> {
        /**
         * Number of data rows, used to skip binding for positions past the data.
         */
        private final int mSize;

        KnowledgeDetailsAdapter(Context context, int size) {
            super(context);
            this.mSize = size;

        }

        @Override
        public int getItemCount() {
            // One head row, then the data rows, then one trailing blank row. For example, 3 items give
            // 5 rows.
            return super.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the head, 2 is the last (blank) row, and 1 is every data row in between. With
            // 3 items: 0 is the head, 1 to 3 are data, and 4 is blank.
            if (position == 0) {
                return 0;
            } else {
                return position == (getItemCount() - 1) ? 2 : 1;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new KnowledgeHeadViewHolder();
            } else if (viewType == 1) {
                return new KnowledgeDataViewHolder();
            }
            return new KnowledgeSpaceViewHolder();
        }

        /**
         * 空白区域
         */
        class KnowledgeSpaceViewHolder extends MyRecyclerViewAdapter.SimpleHolder {

            KnowledgeSpaceViewHolder() {
                super(R.layout.item_report_space_end);
            }
        }

        /**
         * 数据
         */
        class KnowledgeDataViewHolder extends ViewHolder {
            private TextView mTvTopic;
            private TextView mTvName;
            private TextView mTvAnalysis;

            KnowledgeDataViewHolder() {
                super(R.layout.item_report_knowledge_dialog_data);
                mTvTopic = itemView.findViewById(R.id.tv_topic_data);
                mTvName = itemView.findViewById(R.id.tv_name_data);
                mTvAnalysis = itemView.findViewById(R.id.tv_analysis_data);
            }

            /**
             * Status 1 shows green, 2 shows the error colour, and any other value shows dark text.
             */
            private int getStatusColor(int status) {
                switch (status) {
                    case 1:
                        return ContextCompat.getColor(mTvTopic.getContext(), R.color.colorAssistHintGreenBackground);
                    case 2:
                        return ContextCompat.getColor(mTvTopic.getContext(), R.color.colorTextError);
                    default:
                        return ContextCompat.getColor(mTvTopic.getContext(), R.color.colorTextDarkLight);
                }
            }

            /**
             * Status 2 reads as not mastered and 3 as unfamiliar. Status 1 and any other value read as
             * mastered.
             */
            private int getStatusText(int status) {
                switch (status) {
                    case 2:
                        return R.string.report_not_mastered;
                    case 3:
                        return R.string.report_unfamiliar;
                    default:
                        return R.string.report_mastered;
                }
            }

            private String getTopicIndex(int index) {
                // An index of 0 or below leaves the number out of the label.
                String indexStr = index > 0 ? String.valueOf(index) : "";
                return itemView.getContext().getResources().getString(R.string.report_topic_index, indexStr);
            }

            @Override
            public void onBindView(int position) {
                // Shifts past the head row to get the data index. For example, adapter position 1 maps
                // to item 0.
                position--;
                if (position >= mSize) {
                    return;
                }
                ReportDataBean.AbilityTableBean bean = getItem(position);
                mTvTopic.setText(getTopicIndex(bean.getIndex()));
                mTvName.setText(bean.getTargetPointName());
                mTvAnalysis.setText(getStatusText(bean.getStatus()));
                mTvAnalysis.setTextColor(getStatusColor(bean.getStatus()));
            }
        }

        /**
         * 头部
         */
        class KnowledgeHeadViewHolder extends MyRecyclerViewAdapter.SimpleHolder {

            KnowledgeHeadViewHolder() {
                super(R.layout.item_report_knowledge_dialog_head);
            }
        }
    }
}
