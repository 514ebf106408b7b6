/*
 * Binds a course-end report to an inflated view: it sets the learning tip text and fills a grid
 * with one cell per study-log entry. The constructor looks up the grid and text view once, and
 * initData then fills them from a report bean. The inner adapter inflates each cell when asked and
 * styles it by the entry's lock and study status.
 */
package com.fendadex.think.airecord.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;

import java.util.List;

public class CourseEndViewHolder {

    private final GridLayout mLayout;
    private final TextView mDetails;

    /**
     * The passed view must contain both ids; the lookups happen once here and are reused by every
     * initData call.
     */
    CourseEndViewHolder(View view) {
        mLayout = view.findViewById(R.id.gl_review_course);
        mDetails = view.findViewById(R.id.tv_detail_leak_report);
    }


    /**
     * A new adapter is set on each call, so calling this again with another bean rebuilds all
     * cells from that bean's study log.
     */
    public void initData(ReportCampDataBean reportCampDataBean) {
        mDetails.setText(reportCampDataBean.getLearningTip());
        List<ReportCampDataBean.StudyLogBean> arrays = reportCampDataBean.getStudyLog();
        mLayout.setAdapter(new CourseGridAdapter(arrays));
    }

    private class CourseGridAdapter extends BaseGridAdapter {

        private List<ReportCampDataBean.StudyLogBean> mArray;

        CourseGridAdapter(List<ReportCampDataBean.StudyLogBean> array) {
            mArray = array;
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            // Each position inflates a fresh cell; no earlier view is reused.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_congratulate_medal, parent, false);
            TextView titleView = view.findViewById(R.id.tv_title_medal_list);
            TextView indexView = view.findViewById(R.id.tv_index_medal_list);
            ImageView courseMedalView = view.findViewById(R.id.iv_course_medal_list);
            ImageView mainMedalView = view.findViewById(R.id.iv_main_medal_list);
            TextView timeView = view.findViewById(R.id.tv_time_medal);
            ReportCampDataBean.StudyLogBean bean = mArray.get(position);
            return getView(position, view, titleView, indexView, courseMedalView, mainMedalView, timeView, bean);
        }

        private View getView(int position, View view, TextView titleView, TextView indexView, ImageView courseMedalView,
                             ImageView mainMedalView, TextView timeView, ReportCampDataBean.StudyLogBean bean) {
            titleView.setText(StringUtils.null2Length0(bean.getChapterName()));
            timeView.setText(StringUtils.null2Length0(bean.getStartTime()));
            // Locked entries (status 1) get a hint-coloured title and the not-open medal, then
            // return early, so the index label and course medal keep the visibility the item
            // layout gives them.
            if (bean.getLockStatus() == 1) {
                titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.colorTextHint));
                mainMedalView.setImageResource(R.drawable.ic_course_end_no_open);
                return view;
            }

            // The zero-based position is padded to two digits: position 3 shows "03" and position
            // 12 shows "12".
            String index = String.valueOf(position);
            index = index.length() < 2 ? "0" + index : index;
            indexView.setText(index);
            indexView.setVisibility(View.VISIBLE);

            // Statuses 0 and 1 show the unfinished medal; 2 shows the done medal and reveals the
            // course medal; any other value leaves the layout's default images.
            switch (bean.getStudyStatus()) {
                case 0:
                case 1:
                    mainMedalView.setImageResource(R.drawable.ic_course_end_no_finish);
                    break;
                case 2:
                    mainMedalView.setImageResource(R.drawable.ic_course_end_done);
                    courseMedalView.setVisibility(View.VISIBLE);
                    break;
                default:
            }
            return view;
        }

        @Override
        public int getCount() {
            // A null study log gives zero cells instead of failing in size().
            return mArray != null ? mArray.size() : 0;
        }
    }

}
