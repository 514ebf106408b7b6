/*
 * Fills the middle part of the report: three styled totals and a study-time line from the
 * expression data, plus two grids for gained and not-yet-gained knowledge points. Each grid gets
 * either a text adapter fed by getStrings or, when its list is null or empty, one column holding a
 * single star image. initData is the entry point, and it needs a non-null expression bean because
 * initExpression reads it directly.
 */
package com.fendadex.think.airecord.course;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;
import java.util.List;

public class CourseMiddleViewHolder {

    private final GridLayout mWaitTitleCourse;
    private final GridLayout mGetPointCourse;
    private final TextView mOperationTotal;
    private final TextView mStudyTotal;
    private final TextView mStarsTotal;
    private final TextView mStudyTime;

    CourseMiddleViewHolder(View root) {
        mGetPointCourse = root.findViewById(R.id.gl_get_point_course);
        mWaitTitleCourse = root.findViewById(R.id.gl_wait_title_course);
        mOperationTotal = root.findViewById(R.id.tv_operation_total_course);
        mStudyTotal = root.findViewById(R.id.tv_study_total_course);
        mStarsTotal = root.findViewById(R.id.tv_star_total_course);
        mStudyTime = root.findViewById(R.id.tv_study_time_total_course);
    }


    /**
     * Colours the text before the first newline and sets it to 50 px; content must contain a
     * newline, because an end of -1 makes setSpan throw.
     */
    private SpannableStringBuilder getSpanBuilder(String content) {
        Context context = mOperationTotal.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAssistCourseDecorate));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(50);
        ssb.setSpan(fcs, 0, content.indexOf("\n"),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(absoluteSizeSpan, 0, content.indexOf("\n"),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Builds cells for a two-column grid: two header cells, then one (course, point) pair per
     * point. The course name is repeated so each row stays paired. Example: course A with points
     * p1 and p2 gives 《A》, p1, 《A》, p2. A course with no points adds its name and an empty cell,
     * so the later pairs stay in their columns.
     */
    private List<String> getStrings(List<ReportCampDataBean.GotPointBean> data) {
        List<String> dataList = new ArrayList<>();
        dataList.add("课程名称");
        dataList.add("知识点");
        for (ReportCampDataBean.GotPointBean point : data) {
            String coursewareName = point.getCoursewareName();
            dataList.add("《" + coursewareName + "》");
            List<String> pointNames = point.getPointName();
            // getPointName must return a list, since its size is read before the empty check
            // below.
            for (int i = 0; i < pointNames.size(); i++) {
                if (i > 0) {
                    dataList.add("《" + coursewareName + "》");
                }
                dataList.add(pointNames.get(i));
            }
            if (pointNames.isEmpty()) {
                dataList.add("");
            }
        }
        return dataList;
    }

    private void initExpression(ReportCampDataBean.ExpressionBean bean) {
        mOperationTotal.setText(getSpanBuilder(StringUtils.getString(R.string.report_operation_total,
                bean.getOperation())));
        mStudyTotal.setText(getSpanBuilder(StringUtils.getString(R.string.report_study_total,
                bean.getLearn())));
        mStarsTotal.setText(getSpanBuilder(StringUtils.getString(R.string.report_star_total,
                bean.getScore())));
        mStudyTime.setText(StringUtils.getString(R.string.report_study_time_total,
                bean.getLearnLong()));
    }

    private void initLayouts(List<ReportCampDataBean.GotPointBean> getData, List<ReportCampDataBean.GotPointBean> waitData) {
        // A populated list removes vertical spacing and sets a divider colour before installing
        // the text cells.
        if (getData != null && getData.size() > 0) {
            mGetPointCourse.setGridVerticalSpaceAndSkip(0, 0);
            mGetPointCourse.setGridVerticalDividerColor(Color.parseColor("#EDEDEC"));
            mGetPointCourse.setAdapter(new GridPointAdapter(getStrings(getData), true));
        } else {
            // With no points, the grid shows one column with one star cell; the flag chooses which
            // star image.
            mGetPointCourse.setGridColumns(1);
            mGetPointCourse.setAdapter(new GridStarAdapter(true));
        }
        if (waitData != null && waitData.size() > 0) {
            mWaitTitleCourse.setGridVerticalSpaceAndSkip(0, 0);
            mWaitTitleCourse.setGridVerticalDividerColor(Color.parseColor("#EDEDEC"));
            mWaitTitleCourse.setAdapter(new GridPointAdapter(getStrings(waitData), false));
        } else {
            mWaitTitleCourse.setGridColumns(1);
            mWaitTitleCourse.setAdapter(new GridStarAdapter(false));
        }
    }

    public void initData(ReportCampDataBean data) {
        initExpression(data.getExpression());
        initLayouts(data.getGotPoint(), data.getUnGotPoint());
    }

    protected class GridPointAdapter extends BaseGridAdapter {
        private List<String> mData;
        private boolean mFlag;

        GridPointAdapter(List<String> data, boolean flag) {
            this.mData = data;
            mFlag = flag;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public View getContentView(final int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_title_grid, parent, false);
            TextView content = view.findViewById(R.id.tv_title_grid);
            TextPaint paint = content.getPaint();
            // Fake bold is set on the paint, so every cell, headers included, draws bold.
            paint.setFakeBoldText(true);
            content.setText(mData.get(position));
            // Positions 0 and 1 are the two headers and use the hint colour; the other cells use
            // one of two colours, chosen by whether the grid lists gained points.
            content.setTextColor(position > 1 ?
                    ContextCompat.getColor(parent.getContext(), mFlag ? R.color.color_5DAFEF : R.color.color_EFBD5D)
                    : ContextCompat.getColor(parent.getContext(), R.color.colorTextHintBlack));
            return view;
        }
    }

    protected class GridStarAdapter extends BaseGridAdapter {

        private final boolean mType;

        GridStarAdapter(boolean type) {
            mType = type;
        }

        @Override
        public int getCount() {
            // There is always exactly one cell, the star image.
            return 1;
        }

        @Override
        public View getContentView(final int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_star_grid, parent, false);
            ImageView check = view.findViewById(R.id.iv_star_grid);
            // true, used for the gained-points grid, shows the normal star; false shows the
            // pressed one.
            check.setImageResource(mType ? R.drawable.icon_star_normal : R.drawable.icon_star_press);
            return view;
        }
    }
}
