/*
 * Shows a medal report for one camp record. initData asks the ReportViewModel to load medals, and
 * on the key-5 result the screen inflates one of two ViewStubs: an empty state when the study
 * total is zero, or a list layout otherwise. For the list, bindViews must run before bindData,
 * because bindData writes into the text views and grid that bindViews looks up. The headline
 * totals get their first line colored and enlarged, and a ChapterAdapter fills an eight-column
 * grid with one numbered cell per chapter.
 */
package com.fendadex.obberen.pad.ui.activity.report.medal;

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

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.widget.grid.BaseGridAdapter;
import com.fendadex.obberen.core.widget.grid.GridLayout;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ReportMedalDataBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.ReportViewModel;

import java.util.List;

public class MedalReportActivity extends BaseActivity {

    /**
     * Only one of the two stubs is ever inflated, chosen by the study total when data arrives.
     * contentView is the frame whose background is cleared at that moment.
     */
    private ViewStub emptyViewStub;
    private ViewStub listViewStub;
    private View contentView;

    public static Intent getStartIntent(int campId, int recordId) {
        Intent intent = new Intent(Utils.a(), MedalReportActivity.class);
        intent.putExtra("campId", campId);
        // recordId is stored under the key recordCid, which initData reads back. Missing extras
        // become -1.
        intent.putExtra("recordCid", recordId);
        return intent;
    }

    @Override
    protected void initView() {
        contentView = findViewById(R.id.fl_content_modal);
        emptyViewStub = findViewById(R.id.view_stub_modal_empty);
        listViewStub = findViewById(R.id.view_stub_modal_list);

        //模拟添加返回按钮
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        // Overlaid on the decor view FrameLayout with a 30-pixel top-left inset. Tapping it only
        // calls finish, and this class sets no result.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        imageView.setLayoutParams(layoutParams);
        decorView.addView(imageView);
        imageView.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        int campId = getIntent().getIntExtra("campId", -1);
        int recordId = getIntent().getIntExtra("recordCid", -1);
        BaseViewModelProvider provider = new BaseViewModelProvider(this);
        ReportViewModel dataModel = provider.getViewModelForOwner(this, ReportViewModel.class);
        // Observing before loadMedals means a value posted by the load is delivered to
        // onDataChanged once the activity is active.
        dataModel.getLiveData().observe(this, this::onDataChanged);
        dataModel.loadMedals(campId, recordId);
    }

    private void onDataChanged(LiveDataKey liveDataKey) {

        if (liveDataKey.getKey() == 5) {
            //背景颜色设置为透明
            contentView.setBackgroundColor(Color.TRANSPARENT);

            // The cast assumes key 5 always carries a ReportMedalDataBean.
            ReportMedalDataBean data = (ReportMedalDataBean) liveDataKey.getValue();
            // ViewStub.inflate works once per stub, so this branch expects one key-5 event per
            // activity instance. A study total of 0 shows only the empty layout and skips all
            // binding.
            if (data.getStudyTotal() == 0) {
                emptyViewStub.inflate();
            } else {
                // inflate returns the list layout it created, and that is where bindViews looks
                // for its views.
                bindViews(listViewStub.inflate());
                bindData(data, data.getStudyTotal());
            }

        }
    }

    /**
     * Set only by bindViews on the list branch. They stay null when the empty layout is shown.
     */
    private TextView operationTotalView;
    private TextView studyTotalView;
    private TextView starTotalView;
    private TextView studyTimeTotalView;
    private GridLayout medalGrid;

    private void bindViews(View view) {
        operationTotalView = view.findViewById(R.id.tv_operation_total_course);
        studyTotalView = view.findViewById(R.id.tv_study_total_course);
        starTotalView = view.findViewById(R.id.tv_star_total_course);
        studyTimeTotalView = view.findViewById(R.id.tv_study_time_total_course);
        medalGrid = view.findViewById(R.id.gl_item_medal);
    }

    /**
     * The text must contain a line break, because both spans run from 0 to the first one and an
     * indexOf of -1 would make setSpan throw. With "12\nviews", only "12" is colored and sized.
     */
    private SpannableStringBuilder buildHighlightText(String text) {
        //将第一行高亮显示
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int assistTextColor = ContextCompat.getColor(this, R.color.colorAssistCourseDecorate);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(assistTextColor);
        // The one-argument AbsoluteSizeSpan takes its size in pixels, not scaled units.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);

        ssb.setSpan(colorSpan, 0, text.indexOf("\n"),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan, 0, text.indexOf("\n"),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * studyTotal is the value onDataChanged has already checked is non-zero. The study-time line
     * skips buildHighlightText, so its text need not contain a line break.
     */
    private void bindData(ReportMedalDataBean data, final int studyTotal) {
        operationTotalView.setText(buildHighlightText(r.a(R.string.report_look_total,
                r.a(data.getOperTotal()))));
        studyTotalView.setText(buildHighlightText(r.a(R.string.report_study_total, String.valueOf(studyTotal))));
        starTotalView.setText(buildHighlightText(r.a(R.string.report_star_total,
                r.a(data.getStarTotal()))));
        studyTimeTotalView.setText(r.a(R.string.report_study_time_total, r.a(data.getLearningTimeTotal())));

        List<ReportMedalDataBean.ChapterListBean> chapterList = data.getChapterList();
        // With a null or empty chapter list, the grid gets neither columns nor an adapter and
        // stays as inflated.
        if (chapterList != null && chapterList.size() > 0) {
            medalGrid.setGridColumns(8);
            ChapterAdapter chapterAdapter = new ChapterAdapter(chapterList);
            medalGrid.setAdapter(chapterAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_report;
    }

    /**
     * Holds the chapter list by reference and inflates a new cell for every position, with no view
     * reuse. A null list counts as zero cells.
     */
    protected class ChapterAdapter extends BaseGridAdapter {

        private List<ReportMedalDataBean.ChapterListBean> chapters;

        ChapterAdapter(List<ReportMedalDataBean.ChapterListBean> chapterList) {
            this.chapters = chapterList;
        }

        @Override
        public int getCount() {
            return chapters != null ? chapters.size() : 0;
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_medal_report, parent, false);
            TextView titleText = contentView.findViewById(R.id.tv_title_medal);
            TextView subTitleText = contentView.findViewById(R.id.tv_time_medal);
            TextView indexText = contentView.findViewById(R.id.tv_index_medal);
            ReportMedalDataBean.ChapterListBean chapter = chapters.get(position);
            // A null chapter leaves the cell showing the layout's default texts.
            if (chapter != null) {
                titleText.setText(r.a(chapter.getChapterName()));
                // The shown index is 1-based: position 0 displays 1, and position 7, the last cell
                // of the first row of eight, displays 8.
                indexText.setText(String.valueOf(position + 1));
                subTitleText.setText(r.a(chapter.getStudyTime()));
                // Chapters with no study time hide the subtitle completely, so the cell collapses
                // instead of keeping a blank line.
                subTitleText.setVisibility(TextUtils.isEmpty(chapter.getStudyTime())? View.GONE:View.VISIBLE);
            }
            return contentView;
        }
    }
}
