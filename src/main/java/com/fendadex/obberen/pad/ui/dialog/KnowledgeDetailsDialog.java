/*
 * Builds a dialog that lists per-knowledge-point results from a report as a scrolling table.
 * KnowledgeDetailsBuilder sets the layout and size, wires the close button and fills a
 * RecyclerView with KnowledgeDetailsAdapter. The adapter adds a header row in front of the data
 * and a spacer row after it, so every data row is offset by one position. Each data row shows the
 * topic index, the point name, and a status label and color derived from the status code.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.core.base.dialog.BaseDialog.BaseDialogBuilder;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.ReportDataBean;

import java.util.List;

/**
 * @description :知识点详细
 */

public class KnowledgeDetailsDialog {
    public static final class KnowledgeDetailsBuilder extends BaseDialogBuilder<KnowledgeDetailsBuilder>
            implements View.OnClickListener {

        /**
         * Set by initViews; setupRecycler depends on it, which is why the constructor calls them
         * in that order.
         */
        private RecyclerView recyclerView;

        public KnowledgeDetailsBuilder(FragmentActivity context, List<ReportDataBean.AbilityTableBean> abilityTableBeans) {
            super(context);
            setContentLayout(R.layout.dialog_report_knowledge_detail);
            // Width 1596 and height 1080 are passed as given, with no dp conversion.
            setWidth(1596);
            setHeight(1080);
            initViews();
            setupRecycler(abilityTableBeans);
        }

        private void initViews() {
            recyclerView = (RecyclerView) findViewById(R.id.rl_knowledge_details);
            findViewById(R.id.iv_close_dialog).setOnClickListener(v -> onCloseClicked(v));
        }

        private void onCloseClicked(View v) {
            this.dismiss();
        }

        private void setupRecycler(List<ReportDataBean.AbilityTableBean> abilityTableBeans) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The data count is fixed from the list size here, and DataHolder later uses it to
            // skip positions past it.
            KnowledgeDetailsAdapter adapter = new KnowledgeDetailsAdapter(getContext(), abilityTableBeans.size());
            adapter.setData(abilityTableBeans);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onClick(View v) {

        }
    }


    public static class KnowledgeDetailsAdapter extends MyRecyclerViewAdapter<ReportDataBean.AbilityTableBean> {
        private final int dataCount;

        KnowledgeDetailsAdapter(Context context, int dataCount) {
            super(context);
            this.dataCount = dataCount;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            // These types match getItemViewType: 0 is the header, 1 is a data row, and any other
            // value is the end spacer.
            if (viewType == 0) {
                return new HeadHolder();
            }
            if (viewType == 1) {
                return new DataHolder();
            }
            return new EndSpaceHolder();
        }

        @Override
        public int getItemViewType(int position) {
            // Example with 3 beans: the count is 5, position 0 is the header, positions 1 to 3 are
            // data and position 4 is the spacer. Position 0 is checked first, so with an empty
            // list (count 2) position 0 is the header and position 1 is the spacer.
            if (position == 0) {
                return 0;
            }
            if (position == getItemCount() - 1) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // Two rows beyond the data: one header and one spacer.
            return super.getItemCount() + 2;
        }

        class HeadHolder extends SimpleHolder {
            HeadHolder() {
                super(R.layout.item_report_knowledge_dialog_head);
            }
        }

        class DataHolder extends ViewHolder {
            private TextView topicView;
            private TextView nameView;
            private TextView analysisView;

            DataHolder() {
                super(R.layout.item_report_knowledge_dialog_data);
                topicView = itemView.findViewById(R.id.tv_topic_data);
                nameView = itemView.findViewById(R.id.tv_name_data);
                analysisView = itemView.findViewById(R.id.tv_analysis_data);
            }

            @Override
            public void bind(int position) {
                // Shifts by one to skip the header, so position 3 reads item 2. Positions at or
                // past dataCount are left unbound.
                final int realPosition = position - 1;
                if (realPosition >= dataCount) {
                    return;
                }
                ReportDataBean.AbilityTableBean bean = getItem(realPosition);
                topicView.setText(formatTopicIndex(bean.getIndex()));
                nameView.setText(bean.getTargetPointName());
                analysisView.setText(getStatusText(bean.getStatus()));
                analysisView.setTextColor(getStatusColor(bean.getStatus()));
            }

            private String formatTopicIndex(int index) {
                // A zero or negative index puts an empty string into the report_topic_index
                // format.
                String number = index > 0 ? String.valueOf(index) : "";
                return itemView.getContext().getResources().getString(R.string.report_topic_index, number);
            }

            private int getStatusColor(int status) {
                // Status 1 uses the assist green color, 2 the error color, and every other code
                // the dark default.
                switch (status) {
                    case 1:
                        return ContextCompat.getColor(topicView.getContext(), R.color.colorAssistHintGreenBackground);
                    case 2:
                        return ContextCompat.getColor(topicView.getContext(), R.color.colorTextError);
                    default:
                        return ContextCompat.getColor(topicView.getContext(), R.color.colorTextDarkLight);
                }
            }

            /**
             * Returns a string resource id that setText resolves: 2 gives not mastered, 3 gives
             * unfamiliar, and any other code, including 1, gives mastered. Status 3 therefore
             * shows the unfamiliar text in the default color.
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
        }

        class EndSpaceHolder extends SimpleHolder {
            EndSpaceHolder() {
                super(R.layout.item_report_space_end);
            }
        }
    }
}
