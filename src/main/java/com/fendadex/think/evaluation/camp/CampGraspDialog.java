package com.fendadex.think.evaluation.camp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 知识掌握: the knowledge points of a camp report, five to a row.
 */
public final class CampGraspDialog {

    public static final class Builder extends CommonDialog$Builder<Builder> {

        public Builder(FragmentActivity activity, List<String> graspList) {
            super(activity);
            setContentView(R.layout.dialog_report_camp_grasp);
            // Fixed size in pixels, like the other report dialogs.
            setWidth(1596);
            setHeight(1080);
            findViewById(R.id.iv_close_dialog).setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            RecyclerView list = findViewById(R.id.rl_topic_details);
            list.setLayoutManager(new GridLayoutManager(activity, 5));
            CampGraspAdapter adapter = new CampGraspAdapter(activity);
            adapter.setData(graspList);
            list.setAdapter(adapter);
        }
    }

    static final class CampGraspAdapter extends MyRecyclerViewAdapter<String> {

        CampGraspAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        final class ViewHolder extends MyRecyclerViewAdapter<String>.ViewHolder {
            private final TextView mTitle;

            ViewHolder() {
                super(R.layout.item_report_topic_detail_dialog_title_item);
                mTitle = itemView.findViewById(R.id.tv_title_topic_report);
            }

            @Override
            public void onBindView(int position) {
                mTitle.setText(getItem(position));
            }
        }
    }
}
