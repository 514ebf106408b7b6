/*
 * Fills the end section of an AI course report with the learning tip and a grid of subjects, each
 * showing a star image picked from its rating. When there are more than 12 subjects, the grid is
 * clipped to 360dp and a toggle button appears. The toggle expands the grid to wrap its content
 * and collapses it again. The click listener and initData share the grid's layout params, so the
 * toggle reads the height initData set to decide which way to switch.
 */
package com.fendadex.think.airecord.report;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CourseAiEndViewHolder {

    private final GridLayout mLayout;
    private final TextView mDetails;
    private final ImageView mMoreView;

    /**
     * Expects the root view to contain the subject grid, the tip text and the toggle image. The
     * listener is attached once here and stays for the holder's whole life.
     */
    CourseAiEndViewHolder(View root) {

        mLayout = root.findViewById(R.id.gl_review_course);
        mDetails = root.findViewById(R.id.tv_detail_leak_report);
        mMoreView = root.findViewById(R.id.iv_course_ai_report_graduation_more);
        mMoreView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ViewGroup.LayoutParams lp = mLayout.getLayoutParams();
                // WRAP_CONTENT means the grid is expanded, so this branch collapses it to a fixed
                // 360dp converted to pixels for the current density (720px at density 2.0). Any
                // other height is treated as collapsed and expanded.
                if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mMoreView.setImageResource(R.drawable.ic_course_ai_report_more);
                    lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            360, mMoreView.getResources().getDisplayMetrics());
                } else {
                    mMoreView.setImageResource(R.drawable.ic_course_ai_report_more_1);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // Reassigning the params is what makes the changed height take effect through a
                // new layout pass.
                mLayout.setLayoutParams(lp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 设置一些必需信息
     */

    public void initData(ReportCampDataBean bean) {

        // The tip is set before the empty check, so it shows even when there are no subjects.
        mDetails.setText(bean.getLearningTip());

        List<ReportCampDataBean.SubjectListBean> list = bean.getSubjectList();

        // With no subjects, no adapter is set and the toggle's visibility is left as the layout
        // had it.
        if (list == null || list.isEmpty()) {
            return;
        }

        mLayout.setAdapter(new CourseGridAdapter(list));

        // Only lists longer than 12 start collapsed with the toggle shown. Lists of 12 or fewer
        // keep the layout's own height and toggle visibility.
        if (list.size() > 12) {
            mMoreView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mLayout.getLayoutParams();
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    360, mMoreView.getResources().getDisplayMetrics());

            mLayout.setLayoutParams(lp);
        }
    }


    private class CourseGridAdapter extends BaseGridAdapter {

        private List<ReportCampDataBean.SubjectListBean> mArray;

        CourseGridAdapter(List<ReportCampDataBean.SubjectListBean> array) {
            mArray = array;
        }

        @Override
        public int getCount() {
            return mArray != null ? mArray.size() : 0;
        }

        private View getView(View root, TextView title, ImageView star, ReportCampDataBean.SubjectListBean bean) {
            title.setText(StringUtils.null2Length0(bean.getSubjectName()));

            // Only ratings 1, 2 and 3 map to an image. Any other value leaves whatever image the
            // item layout declares.
            switch (bean.getStar()) {
                case 1:
                    star.setImageResource(R.drawable.ic_course_ai_report_star_1);
                    break;
                case 2:
                    star.setImageResource(R.drawable.ic_course_ai_report_star_2);
                    break;
                case 3:
                    star.setImageResource(R.drawable.ic_course_ai_report_star_3);
                    break;

            }

            return root;
        }


        @Override
        public View getContentView(int position, ViewGroup root) {
            View view = LayoutInflater.from(root.getContext())
                    .inflate(R.layout.item_congratulate_medal_ai, root, false);

            TextView title = view.findViewById(R.id.tv_title_medal_list);
            ImageView star = view.findViewById(R.id.iv_main_medal_list);
            return getView(view, title, star, mArray.get(position));
        }
    }
}
