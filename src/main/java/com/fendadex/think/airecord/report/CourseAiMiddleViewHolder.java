/*
 * Fills the middle section of an AI course report with four totals, two grids of mastered and
 * not-yet-mastered points, and the closing and encouragement texts. initData runs initExpression
 * and then initLayouts. initLayouts flattens each point group into labelled strings and hands them
 * to a GridPointAdapter, whose flag picks the mastered or defects icon. Each grid's title shows
 * the string count, and an empty or null group hides its own title, icon and grid.
 */
package com.fendadex.think.airecord.report;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;

import java.util.ArrayList;
import java.util.List;

public class CourseAiMiddleViewHolder {

    private ViewGroup mGetPointLayout;
    private ViewGroup mWaitTitleLayout;

    private final GridLayout mGetPointCourse;
    private final GridLayout mWaitTitleCourse;

    private TextView mGetPointTitle;
    private TextView mWaitTitle;

    private ImageView mGetPointImage;
    private ImageView mWaitTitleImage;

    private final TextView mOperationTotal;// 操作题
    private final TextView mStudyTotal;// 学习环节
    private final TextView mStarsTotal;// 获取星星数量
    private final TextView mStudyTime;// 学习时长

    private final TextView mOverView;
    private final TextView mEncourageView;

    CourseAiMiddleViewHolder(View view) {
        mGetPointLayout = view.findViewById(R.id.fl_get_point_course);
        mWaitTitleLayout = view.findViewById(R.id.ll_wait_title_course);
        mGetPointCourse = view.findViewById(R.id.gl_get_point_course);
        mWaitTitleCourse = view.findViewById(R.id.gl_wait_title_course);
        mGetPointTitle = view.findViewById(R.id.tv_get_point_course_title);
        mWaitTitle = view.findViewById(R.id.tv_wait_title_course_title);
        mGetPointImage = view.findViewById(R.id.iv_get_point_course);
        mWaitTitleImage = view.findViewById(R.id.iv_wait_title_course);

        mOperationTotal = view.findViewById(R.id.tv_operation_total_course);
        mStudyTotal = view.findViewById(R.id.tv_study_total_course);
        mStarsTotal = view.findViewById(R.id.tv_star_total_course);
        mStudyTime = view.findViewById(R.id.tv_study_time_total_course);

        mOverView = view.findViewById(R.id.tv_study_over_course);
        mEncourageView = view.findViewById(R.id.tv_study_over_encourage);
    }

    /**
     * Flattens the groups into one string per point name, prefixed with the courseware name in 《》
     * brackets. For example, courseware A with points x and y gives 《A》x and 《A》y. A group with no
     * point names adds nothing.
     */
    private List<String> getStrings(List<ReportCampDataBean.GotPointBean> array) {
        List<String> data = new ArrayList<>();

        for (ReportCampDataBean.GotPointBean bean : array) {
            List<String> pName = bean.getPointName();
            for (int i = 0; i < pName.size(); i++) {
                data.add("《" + bean.getCoursewareName() + "》" + pName.get(i));
            }
        }
        return data;
    }


    private void initExpression(ReportCampDataBean.ExpressionBean bean) {

        mOperationTotal.setText(String.valueOf(bean.getOperation()));
        mStudyTotal.setText(String.valueOf(bean.getWorkTime()));
        mStarsTotal.setText(String.valueOf(bean.getScore()));
        // Only the part of the learn-time string before the first colon is shown, parsed as an
        // int, so "25:10" shows 25. A non-numeric part makes parseInt throw NumberFormatException.
        mStudyTime.setText(String.valueOf(Integer.parseInt(bean.getLearnLong().split(":")[0])));
    }


    private void initLayouts(List<ReportCampDataBean.GotPointBean> got, List<ReportCampDataBean.GotPointBean> unGot) {

        if (got != null && got.size() > 0) {
            // The grid gets no vertical spacing and a light grey vertical divider before its
            // adapter is set.
            mGetPointCourse.setGridVerticalSpaceAndSkip(0, 0);
            mGetPointCourse.setGridVerticalDividerColor(Color.parseColor("#EDEDEC"));
            List<String> data = getStrings(got);
            mGetPointCourse.setAdapter(new GridPointAdapter(data, true));
            // The title counts flattened point names, not groups: two groups of 2 and 3 points
            // show 5个.
            mGetPointTitle.setText(data.size() + "个");
        } else {
            mGetPointTitle.setVisibility(View.GONE);
            mGetPointImage.setVisibility(View.GONE);
            mGetPointCourse.setVisibility(View.GONE);
        }


        if (unGot != null && unGot.size() > 0) {
            mWaitTitleCourse.setGridVerticalSpaceAndSkip(0, 0);
            mWaitTitleCourse.setGridVerticalDividerColor(Color.parseColor("#EDEDEC"));

            List<String> data = getStrings(unGot);
            mWaitTitleCourse.setAdapter(new GridPointAdapter(data, false));
            mWaitTitle.setText(data.size() + "个");
        } else {
            mWaitTitle.setVisibility(View.GONE);
            mWaitTitleImage.setVisibility(View.GONE);
            mWaitTitleCourse.setVisibility(View.GONE);
        }

        // When nothing was mastered, the pending container is forced visible. Below, when nothing
        // is pending, the mastered container is forced visible. With both groups present, neither
        // container's visibility is changed here.
        if (got == null || got.isEmpty()) {
            mWaitTitleLayout.setVisibility(View.VISIBLE);
        }

        if (unGot == null || unGot.isEmpty()) {
            mGetPointLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置一些必需信息
     */
    public void initData(ReportCampDataBean bean) {
        initExpression(bean.getExpression());
        initLayouts(bean.getGotPoint(), bean.getUnGotPoint());
        mOverView.setText(bean.getOver());
        // The encouragement text is shown after a fixed Chinese prefix.
        mEncourageView.setText("的同学，" + bean.getEncourage());
    }


    protected class GridPointAdapter extends BaseGridAdapter {
        private List<String> mData;
        private boolean mFlag;

        GridPointAdapter(List<String> array, boolean got) {
            mData = array;
            mFlag = got;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }


        @Override
        public View getContentView(int position, ViewGroup root) {
            View contentView = LayoutInflater.from(root.getContext())
                    .inflate(R.layout.item_text_title_grid_now, root, false);
            TextView top = contentView.findViewById(R.id.tv_title_grid);
            // Item titles are drawn with fake bold set on the text paint.
            top.getPaint().setFakeBoldText(true);
            top.setText(mData.get(position));
            ImageView bottom = contentView.findViewById(R.id.iv_title_grid);
            // The flag passed at construction picks the icon: true for the mastered list, false
            // for the pending one.
            bottom.setImageResource(mFlag ? R.drawable.ic_course_ai_report_master : R.drawable.ic_course_ai_report_defects);
            return contentView;
        }
    }
}
