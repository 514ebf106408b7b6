/*
 * Shows a medal report for a camp and record. initView reads both ids, finds two ViewStubs, and
 * has MedalReportPresenter load the report when online, or shows the empty stub when offline.
 * bindData picks a state from data.studyTotal: zero shows the empty stub; otherwise it inflates
 * the list stub, binds its views, then fills the totals and a grid of chapters. Three totals get a
 * larger coloured first line from buildStyledText. A back button laid over the window closes the
 * screen through a listener that drops repeat taps.
 */
package com.fendadex.pad.report.medal;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.utils.JsonUtils;
import com.fendadex.utils.NetworkUtils;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.widget.LoadingErrorGlobalView;
import com.fendadex.obberen.pad.R;
import com.fendadex.widget.grid.GridAdapter;
import com.fendadex.widget.grid.GridLayout;
import com.wx.android.common.util.DisplayUtils;
import com.wx.android.common.util.LogUtils;

public class MedalReportActivity extends BaseActivity {

    private ViewStub emptyStub;

    private ViewStub listStub;

    private TextView operationTotalText;

    private TextView studyTotalText;

    private TextView starTotalText;

    private TextView studyTimeTotalText;

    private GridLayout medalGrid;

    private MedalReportPresenter presenter;

    /**
     * The keys must match those initView reads; the Intent is built on the application context.
     */
    public static Intent newIntent(int campId, int recordCid) {
        Intent intent = new Intent(KlzzApplication.getInstance(), MedalReportActivity.class);
        intent.putExtra("campId", campId);
        intent.putExtra("recordCid", recordCid);
        return intent;
    }

    @Override
    protected void initView(View parent) {
        // A missing extra reads as -1 and is sent to the presenter unchanged.
        int campId = getIntent().getIntExtra("campId", -1);
        int recordCid = getIntent().getIntExtra("recordCid", -1);
        emptyStub = (ViewStub) findViewById(R.id.view_stub_modal_empty);
        listStub = (ViewStub) findViewById(R.id.view_stub_modal_list);
        presenter = new MedalReportPresenter(this);
        // When offline, the empty state shows at once; a retry from ensureNetwork may load later,
        // and bindData then hides it.
        if (ensureNetwork(campId, recordCid)) {
            showDefaultDialog();
            presenter.loadReport(campId, recordCid);
        } else {
            showEmptyState();
        }

        // 返回按钮
        FrameLayout mRootView = (FrameLayout) getWindow().getDecorView();

        ImageView back = new ImageView(MedalReportActivity.this);
        back.setImageResource(R.mipmap.btn_fanhui);
        // 60 dp square; the 30 margins below are raw pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DisplayUtils.dip2px(this,60),DisplayUtils.dip2px(this,60));
        params.topMargin = 30;
        params.leftMargin = 30;
        back.setLayoutParams(params);
        mRootView.addView(back);
        back.setOnClickListener(new MedalReportActivity$1(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_report;
    }


    /**
     * 判断网络
     * @return -true:有网络链接 -false:无网络错缩
     */
    private boolean ensureNetwork(final int campId, final int recordCid) {
        // When offline, it sets a retry that loads only if the network is back by then, and does
        // so without showing the dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            LogUtils.e("当前没有网络");
            LoadingErrorGlobalView loadingErrorGlobalView = new LoadingErrorGlobalView(MedalReportActivity.this);
            loadingErrorGlobalView.setOnReCheckedListener(new LoadingErrorGlobalView.OnReCheckedListener() {
                @Override
                public void onReCheck() {
                    if (NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
                        presenter.loadReport(campId, recordCid);
                    }
                }
            });
            return false;
        }
        return true;
    }

    /**
     * The totals and chapters are read from the "data" object inside the response, not from its
     * top level.
     */
    public void bindData(JsonObject jsonObject) {
        JsonObject dataObject = JsonUtils.getJsonObject(jsonObject, "data");
        int studyTotal = JsonUtils.getInt(dataObject, "studyTotal");
        // A study total of 0 means there is nothing to show, so the other fields are not read.
        if (studyTotal == 0) {
            showEmptyState();
        } else {
            // After the stub has been inflated, ViewStub passes this visibility to the inflated
            // layout, which hides an empty state shown earlier.
            emptyStub.setVisibility(View.GONE);
            // ViewStub.inflate removes the stub from its parent, so this branch can run only once
            // per activity; bindViews must come before bindStats, which writes to the fields it
            // sets.
            bindViews(listStub.inflate());
            bindStats(dataObject, studyTotal);
        }
    }

    private void showEmptyState() {
        // The first VISIBLE call inflates the empty layout; later calls only change its
        // visibility.
        this.emptyStub.setVisibility(View.VISIBLE);
    }

    private void bindViews(View content) {
        operationTotalText = (TextView) content.findViewById(R.id.tv_operation_total_course);
        studyTotalText     = (TextView) content.findViewById(R.id.tv_study_total_course);
        starTotalText      = (TextView) content.findViewById(R.id.tv_star_total_course);
        studyTimeTotalText = (TextView) content.findViewById(R.id.tv_study_time_total_course);
        medalGrid          = (GridLayout) content.findViewById(R.id.gl_item_medal);
    }

    /**
     * The operation, study and star totals get the styled first line; the study time text is set
     * plain.
     */
    private void bindStats(JsonObject data, int studyTotal) {
        operationTotalText.setText(
                buildStyledText(getResources().getString(R.string.report_operation_total, JsonUtils.getString(data, "operTotal"))));
        studyTotalText.setText(
                buildStyledText(getResources().getString(R.string.report_study_total, String.valueOf(studyTotal))));
        starTotalText.setText(
                buildStyledText(getResources().getString(R.string.report_star_total, JsonUtils.getString(data, "starTotal"))));
        studyTimeTotalText.setText(
                getResources().getString(R.string.report_study_time_total, JsonUtils.getString(data, "learningTimeTotal")));
        JsonArray chapterList = JsonUtils.getJsonArray(data, "chapterList");
        // Without a chapter list, the grid keeps no adapter and shows no items.
        if (chapterList != null && !chapterList.isJsonNull()) {
            medalGrid.setGridColumns(8);
            medalGrid.setAdapter(new ChapterAdapter(chapterList));
        }
    }

    /**
     * 重设文本显示颜色大小
     */
    private SpannableStringBuilder buildStyledText(String content) {
        // The formatted string must contain "\n": indexOf returns -1 otherwise, and setSpan
        // rejects that end. Example: "12\nCourses" gives end 2, so only "12" is coloured and set
        // to the 50 dp size, which dip2px turns into pixels for AbsoluteSizeSpan.
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        int color = ContextCompat.getColor(this, R.color.colorAssistCourseDecorate);
        int textSize = DisplayUtils.dip2px(this, 50);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
        // EXCLUSIVE_INCLUSIVE lets the span grow over text inserted at its end.
        ssb.setSpan(colorSpan, 0, content.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan, 0, content.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Turns each element of chapterList into one grid cell with its name, a 1-based index and its
     * study date.
     */
    protected class ChapterAdapter extends GridAdapter {

        private JsonArray chapters;

        ChapterAdapter(JsonArray chapters) {
            this.chapters = chapters;
        }

        @Override
        public int getCount() {
            // A null array gives 0 cells.
            return this.chapters == null || this.chapters.isJsonNull() ? 0 : this.chapters.size();
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            // A new cell is inflated on every call; nothing is reused.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_grid, parent, false);
            TextView title = (TextView) view.findViewById(R.id.tv_title_medal);
            TextView timeText = (TextView) view.findViewById(R.id.tv_time_medal);
            TextView indexText = (TextView) view.findViewById(R.id.tv_index_medal);
            // Each element must be a JSON object; getAsJsonObject throws for any other kind.
            JsonObject chapter = this.chapters.get(position).getAsJsonObject();
            title.setText(JsonUtils.getString(chapter, "chapterName"));
            // The index is counted from 1, so position 0 shows "1".
            indexText.setText(String.valueOf(position + 1));
            timeText.setText(
                    MedalReportActivity.this.getResources().getString(R.string.report_finish_date,
                        JsonUtils.getString(chapter, "studyTime")));
            return view;
        }
    }

}
