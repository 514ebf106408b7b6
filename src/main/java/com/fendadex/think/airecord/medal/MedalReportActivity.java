/*
 * Shows a medal report screen for a camp and a record id read from the launching Intent. The
 * screen asks AIReportViewModel for the study certificate data and watches its view-state stream.
 * When an entry keyed 5 arrives, the root background is cleared and one of two ViewStubs is
 * inflated. A zero study total inflates the empty layout. Any other total inflates the list
 * layout, whose views are then looked up and filled with styled totals and an eight-column chapter
 * grid. The observer relies on mRoot and both stubs being bound in initView, which also lays a
 * back button over the window content.
 */
package com.fendadex.think.airecord.medal;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.airecord.AIReportViewModel;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.ReportMedalDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Registered with ARouter under this path; getCallingIntent builds an explicit Intent carrying the
 * same two extras.
 */
@Route(path = "/airecord/medalreport")
public class MedalReportActivity extends CommonActivity {

    private View mRoot;
    private ViewStub mViewStubEmpty;
    private ViewStub mViewStubList;
    /**
     * These five views belong to the list stub's layout and stay null until initPageViews runs
     * after that stub is inflated.
     */
    private TextView mOperationTotal;
    private TextView mStudyTotal;
    private TextView mStarTotal;
    private TextView mStudyTimeTotal;
    private GridLayout mGridLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_report;
    }

    @Override
    protected void initData() {
        // -1 is the fallback when an extra is missing, and it is passed to getStudyCert unchanged.
        int key_camp = getIntent().getIntExtra("campId", -1);
        int rid = getIntent().getIntExtra("recordCid", -1);
        AIReportViewModel reportViewModel = new BaseViewModelProvider(this).get(AIReportViewModel.class);
        reportViewModel.viewStateLive().observe(this, (entity) -> {
            // key 5 carries the medal report data
            if (entity.getKey() == 5) {
                mRoot.setBackgroundColor(Color.TRANSPARENT);
                ReportMedalDataBean medalDataBean = (ReportMedalDataBean) entity.getValue();
                int studyTotal = medalDataBean.getStudyTotal();
                // A zero total counts as no report, so only the empty stub is shown and the list
                // views are never bound.
                if (studyTotal == 0) {
                    // A ViewStub replaces itself in the layout on inflate, so this path expects
                    // key 5 to arrive once per screen.
                    mViewStubEmpty.inflate();
                    return;
                }
                // inflate returns the root of the list layout, so the view lookups go through it
                // rather than the activity.
                View medalReport = mViewStubList.inflate();
                initPageViews(medalReport);
                initPageData(medalDataBean, studyTotal);
            }
        });
        // The observer is registered before the request is made, so the result reaches the lambda
        // above.
        reportViewModel.getStudyCert(key_camp, rid);
    }

    private void initPageData(ReportMedalDataBean medalDataBean, int studyTotal) {
        // null2Length0 turns a null count into an empty string, so the formatted text never shows
        // "null".
        mOperationTotal.setText(getSpanBuilder(StringUtils.getString(R.string.report_look_total, StringUtils.null2Length0(medalDataBean.getReadTotal()))));
        mStudyTotal.setText(getSpanBuilder(StringUtils.getString(R.string.report_study_total, String.valueOf(studyTotal))));
        mStarTotal.setText(getSpanBuilder(StringUtils.getString(R.string.report_star_total, StringUtils.null2Length0(medalDataBean.getStarTotal()))));
        // Study time is set as plain text and does not get the highlighted first line.
        mStudyTimeTotal.setText(StringUtils.getString(R.string.report_study_time_total, StringUtils.null2Length0(medalDataBean.getLearningTimeTotal())));
        List<ReportMedalDataBean.ChapterListBean> chapterList = medalDataBean.getChapterList();
        // With a null or empty chapter list, the grid is left without an adapter and shows
        // nothing.
        if (chapterList != null && chapterList.size() > 0) {
            mGridLayout.setGridColumns(8);
            mGridLayout.setAdapter(new GridMedalAdapter(chapterList));
        }
    }

    private void initPageViews(View medalReport) {
        mOperationTotal = medalReport.findViewById(R.id.tv_operation_total_course);
        mStudyTotal = medalReport.findViewById(R.id.tv_study_total_course);
        mStarTotal = medalReport.findViewById(R.id.tv_star_total_course);
        mStudyTimeTotal = medalReport.findViewById(R.id.tv_study_time_total_course);
        mGridLayout = medalReport.findViewById(R.id.gl_item_medal);
    }

    @Override
    protected void initView() {
        mRoot = findViewById(R.id.fl_content_modal);
        mViewStubEmpty = findViewById(R.id.view_stub_modal_empty);
        mViewStubList = findViewById(R.id.view_stub_modal_list);
        // The back button goes on the decor view, so it floats above both the empty and the list
        // layout.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, so the 30-pixel offset is not scaled for screen density.
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        imageView.setLayoutParams(layoutParams);
        decorView.addView(imageView);
        imageView.setOnClickListener(v -> {
            // The screen closes first, then the click is reported to the Sensors Data analytics
            // helper.
            finish(); SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Colors and enlarges the text before the first newline. For example, "12\ncourses" gets both
     * spans over characters 0 to 2. The formatted string must contain a newline, because indexOf
     * would return -1 and setSpan rejects a negative end.
     */
    private SpannableStringBuilder getSpanBuilder(String str) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAssistCourseDecorate));
        // AbsoluteSizeSpan with a plain int measures in pixels, so 50 is a pixel size.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);
        spanBuilder.setSpan(colorSpan, 0, str.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(sizeSpan, 0, str.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Inflates a fresh item view for every position, without reusing views, and numbers the
     * chapters from 1.
     */
    protected class GridMedalAdapter extends BaseGridAdapter {

        private List<ReportMedalDataBean.ChapterListBean> mData;

        GridMedalAdapter(List<ReportMedalDataBean.ChapterListBean> data) {
            mData = data;
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_report, parent, false);
            TextView title = convertView.findViewById(R.id.tv_title_medal);
            TextView time = convertView.findViewById(R.id.tv_time_medal);
            TextView index = convertView.findViewById(R.id.tv_index_medal);
            ReportMedalDataBean.ChapterListBean chapterListBean = mData.get(position);
            // A null entry still yields an item view, left with its layout's default texts.
            if (chapterListBean != null) {
                title.setText(StringUtils.null2Length0(chapterListBean.getChapterName()));
                index.setText(String.valueOf(position + 1));
                time.setText(StringUtils.null2Length0(chapterListBean.getStudyTime()));
                // The time line is hidden when the study time is null or empty, so no blank row is
                // shown.
                time.setVisibility(TextUtils.isEmpty(chapterListBean.getStudyTime()) ? View.GONE : View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid creates no views.
            return mData != null ? mData.size() : 0;
        }
    }

    /**
     * The extra keys must match the ones initData reads; the Intent is built on the application
     * context.
     */
    public static Intent getCallingIntent(int campId, int rid) {
        Intent intent = new Intent(Utils.getApp(), MedalReportActivity.class);
        intent.putExtra("campId", campId);
        intent.putExtra("recordCid", rid);
        return intent;
    }
}
