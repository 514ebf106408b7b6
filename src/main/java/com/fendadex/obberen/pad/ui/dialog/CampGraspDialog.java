/*
 * Builds a fixed-size dialog that lists the given strings in a five-column grid with divider
 * lines, and closes it from its close icon. The constructor sets the layout and size. initViews
 * then finds the RecyclerView and wires the close icon, and only after that does setupTopicList
 * attach the grid layout, the divider and an adapter holding the list. Each grid cell shows one
 * string as its title.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.q;
import com.fendadex.obberen.core.base.dialog.builder.BaseDialogBuilder;
import com.fendadex.obberen.core.widget.recyclerview.GridDividerItemDecoration;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

import java.util.List;

public class CampGraspDialog {
    public final static class CampGraspBuilder extends BaseDialogBuilder<CampGraspBuilder> implements View.OnClickListener {
        private RecyclerView recyclerView;

        public CampGraspBuilder(FragmentActivity activity, List<String> graspTypeList) {
            super(activity);
            setContentLayout(R.layout.dialog_report_camp_grasp);
            // Width and height are raw pixel values with no conversion from dp, so the dialog's
            // physical size changes with screen density.
            setWidth(1596);
            setHeight(1080);

            // initViews must run first, because setupTopicList uses the recyclerView field that it
            // assigns.
            initViews();
            setupTopicList(graspTypeList);
        }

        @Override
        public void onClick(View v) {
        }

        private void initViews() {
            recyclerView = (RecyclerView) findViewById(R.id.rl_topic_details);
            findViewById(R.id.iv_close_dialog).setOnClickListener(this::onCloseClicked);
        }

        private void onCloseClicked(View v) {
            dismiss();
        }

        private void setupTopicList(List<String> graspTypeList) {
            // With five columns, a list of 12 strings fills two full rows and two cells of a
            // third.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerView.addItemDecoration(new GridDividerItemDecoration(q.a(1.0F), com.blankj.utilcode.util.d_2.a(R.color.colorLine)));
            CampGraspAdapter adapter = new CampGraspAdapter(getActivity());
            adapter.setData(graspTypeList);
            recyclerView.setAdapter(adapter);
        }
    }

    public static class CampGraspAdapter extends MyRecyclerViewAdapter {
        CampGraspAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public CampGraspAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Every cell uses the same holder type, so viewGroup and i are not read here.
            return new CampGraspAdapter.ViewHolder();
        }

        public class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
            private TextView titleView;

            public ViewHolder() {
                super(R.layout.item_report_topic_detail_dialog_title_item);
                titleView = itemView.findViewById(R.id.tv_title_topic_report);
            }

            @Override
            public void bind(int position) {
                // The items set from the builder's list are Strings, so the cast to CharSequence
                // holds for them.
                titleView.setText((CharSequence) getItem(position));
            }
        }
    }
}
