/*
 * Builds the learning section of the report. A one-line summary gives the best and strive
 * percentages with the numbers enlarged and colored. A horizontal bar row per stage review
 * compares the user's count with the average. A grid lists strong and weak subjects. The subject
 * grid goes into one of two ViewStubs, depending on whether both lists have entries or only one
 * does. Rows are appended and a stub is inflated on every initData call, so each holder expects a
 * single call.
 */
package com.fendadex.think.evaluation.stage;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportStageBean;

import java.util.List;

public class StageReportLearningViewHolder {

    private final TextView mResult;
    private final LinearLayout mLayout;
    private final ViewStub mViewModel;
    private final ViewStub mViewAll;
    private final TextView mSuggest;


    /**
     * The two legend labels get 13dp filled circles drawn before their text, one per legend color.
     */
    StageReportLearningViewHolder(View layout) {
        mResult = layout.findViewById(R.id.tv_study_review_result_stage);
        mLayout = layout.findViewById(R.id.ll_study_review_details_stage);
        mViewModel = layout.findViewById(R.id.viewstub_situation_model_stage);
        mViewAll = layout.findViewById(R.id.viewstub_situation_all_stage);
        mSuggest = layout.findViewById(R.id.tv_detail_suggest_stage);
        TextView tvAverageTarget = layout.findViewById(R.id.tv_study_review_average_target_stage);
        TextView tvChildLevel = layout.findViewById(R.id.tv_study_review_child_level_stage);
        tvAverageTarget.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.BG_4AA5EF)), null, null, null);
        tvChildLevel.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_FDC400)), null, null, null);
    }

    /**
     * Same rounding as in the header holder: 13dp at density 2 is 26.5, cast to 26.
     */
    private int dp2px(float value) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Trims the float text for percentages: 50.0 becomes 50, 33.5 stays as it is, and 12.75 is cut
     * to 12.7.
     */
    private String getFormatFloatString(float temP) {
        String temp = String.valueOf(temP);
        //去掉无效的0  例如:1.30000
        if (temp.indexOf(".") > 0) {
            temp = temp.replaceAll("0+?$", "");//去掉多余的0
            temp = temp.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        //如果保留了2位小数并且没有四舍五入 再去掉尾巴数据
        if (temp.contains(".") && temp.substring(temp.indexOf(".")).length() > 2) {
            temp = temp.substring(0, temp.length() - 1);
        }

        return temp;
    }

    /**
     * The parameter is a resolved color value, not a resource id;
     * setCompoundDrawablesWithIntrinsicBounds uses the 13dp size set here.
     */
    private GradientDrawable getGradientDrawable(int colorId) {
        GradientDrawable sLLCDrawable = new GradientDrawable();
        int size = dp2px(13);
        sLLCDrawable.setSize(size, size);
        //圆形
        sLLCDrawable.setShape(GradientDrawable.OVAL);
        //所画图形的颜色
        sLLCDrawable.setColor(colorId);
        return sLLCDrawable;
    }

    public void initData(ReportStageBean bean) {
        // A null tip shows as empty text.
        mSuggest.setText(StringUtils.null2Length0(bean.getLearningTip()));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Each part is added only for a positive value, and the step label heads whichever part
        // comes first.
        if (bean.getBest() > 0) {
            String format = getFormatFloatString(bean.getBest()) + "%";
            stringBuilder.append(StringUtils.getString(R.string.report_stage_study_review_step));
            stringBuilder.append(StringUtils.getString(R.string.report_stage_study_review_one, format));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.BG_4AA5EF));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(dp2px(30));
            // The span covers the first occurrence of the formatted value in the whole builder, so
            // the step label must not contain that same text.
            int start = stringBuilder.toString().indexOf(format);
            int end = start + format.length();
            stringBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (bean.getStrive() > 0) {
            // When both parts are present they are joined by a comma, and the step label appears
            // only once.
            if (bean.getBest() > 0) {
                stringBuilder.append(",");
            } else {
                stringBuilder.append(StringUtils.getString(R.string.report_stage_study_review_step));
            }
            String format = getFormatFloatString(bean.getStrive()) + "%";
            int from = stringBuilder.length();
            stringBuilder.append(StringUtils.getString(R.string.report_stage_study_review_two, format));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.BG_4AA5EF));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(dp2px(30));
            // Searching from the end of the earlier text keeps this span off the best value when
            // both are equal. For example, best 50 and strive 50 both format as 50%, and a search
            // from 0 would land on the first.
            int start = stringBuilder.toString().indexOf(format, from);
            int end = start + format.length();
            stringBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // When both values are zero or below, the TextView keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(stringBuilder)) {
            mResult.setText(stringBuilder);
        }

        //构建柱状图
        initStageReviewCharts(bean.getStageReview());

        ReportStageBean.SubjectMasterBean subjectMaster = bean.getSubjectMaster();
        // Without subjectMaster, neither stub is inflated.
        if (subjectMaster == null) {
            setEmptyView();
            return;
        }
        //优秀列表
        List<ReportStageBean.SubjectDetailsBean> good = subjectMaster.getGood();
        //较差列表
        List<ReportStageBean.SubjectDetailsBean> bad = subjectMaster.getBad();
        // If both lists are non-empty, the split good/bad stub is used. If only one is non-empty,
        // the single-list stub is used with its mode flag. If both are empty or null, nothing is
        // inflated.
        if (good != null && good.size() > 0 && bad != null && bad.size() > 0) {
            initModeView(good, bad);
        } else if (good != null && good.size() > 0) {
            initAllModeView(good, true);
        } else if ((bad != null && bad.size() > 0)) {
            initAllModeView(bad, false);
        }
    }

    private void setEmptyView() {
        return;
    }

    private void initStageReviewCharts(List<ReportStageBean.StageReviewBean> reviewBeans) {
        // An empty or null list adds no bar rows.
        if (reviewBeans == null || reviewBeans.size() == 0) {
            setEmptyView();
            return;
        }
        float max = 0;
        //最大值
        for (ReportStageBean.StageReviewBean reviewBean : reviewBeans) {
            max = Math.max(reviewBean.getUserCount(), max);
            max = Math.max(reviewBean.getAvgCount(), max);
        }
        // Adding 20 keeps max above zero, so setViewLayoutParams never divides by zero, and keeps
        // the longest bar short of full width. For example, counts 80 and 60 give max 100, so the
        // 80 bar takes 80% of the track.
        max = max + 20;
        // The track width is 90% of the screen minus two 32dp margins and 130dp. For example, a
        // 2000px screen at density 2 gives 1800 - 128 - 260 = 1412px.
        int width = ScreenUtils.getScreenWidth() * 90 / 100 - dp2px(32) * 2 - dp2px(130);
        for (ReportStageBean.StageReviewBean reviewBean : reviewBeans) {
            initItemView(mLayout, max, width, reviewBean);
        }
    }


    private int setViewLayoutParams(View view, float max, int width, float num) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer truncation can turn a small share into 0; for example, 1 of max 100 on a 60px
        // track is 0.6, which is cast to 0.
        int params_width = (int) (width * num / max);
        //保证数值小的时候 也不会消失
        if (params_width == 0) {
            params_width = dp2px(2);
        }
        params.width = params_width;
        view.setLayoutParams(params);
        return params_width;
    }

    private void initItemView(ViewGroup parent, float max, int width, ReportStageBean.StageReviewBean reviewBean) {
        // Inflated without a parent and added to mLayout at the end, one row per review.
        View rootView = View.inflate(parent.getContext(), R.layout.item_stage_learning_report, null);
        TextView name = rootView.findViewById(R.id.tv_name_learning);
        EasyTextView average = rootView.findViewById(R.id.tv_average_learning);
        EasyTextView score = rootView.findViewById(R.id.tv_score_learning);
        TextView average_tips = rootView.findViewById(R.id.tv_average_tips_learning);
        TextView score_tips = rootView.findViewById(R.id.tv_score_tips_learning);
        int averageSize = setViewLayoutParams(average, max, width, reviewBean.getAvgCount());
        int scoreSize = setViewLayoutParams(score, max, width, reviewBean.getUserCount());
        SpanUtils.with(name)
                .append(reviewBean.getName())
                .setFontSize(dp2px(16))
                .create();
        int interval = dp2px(10);
        // The value goes inside the bar only when the bar is more than 10dp wider than the text;
        // otherwise it goes to the tips label beside the bar. For example, at density 2 a 200px
        // bar with 60px of text leaves 140 > 20, so the value fits inside.
        if (averageSize - average.getPaint().measureText(reviewBean.getFormatAvgCount()) > interval) {
            average.setText(reviewBean.getFormatAvgCount());
        } else {
            average_tips.setText(reviewBean.getFormatAvgCount());
        }
        if (scoreSize - average.getPaint().measureText(reviewBean.getFormatUserCount()) > interval) {
            score.setText(reviewBean.getFormatUserCount());
        } else {
            score_tips.setText(reviewBean.getFormatUserCount());
        }
        parent.addView(rootView);
    }

    /**
     * 显示优秀  较差
     */
    private void initModeView(List<ReportStageBean.SubjectDetailsBean> good, List<ReportStageBean.SubjectDetailsBean> bad) {
        View modeView = mViewModel.inflate();
        GridLayout gridGoodStudy = modeView.findViewById(R.id.grid_good_study_stage);
        GridLayout gridBadStudy = modeView.findViewById(R.id.grid_bad_study_stage);
        //设置优秀列表的  列数 间距
        gridGoodStudy.setGridColumns(isOdd(good.size()) ? 1 : 2);
        gridGoodStudy.setGridVerticalSpace(isOdd(good.size()) ? 0 : dp2px(13));
        // The third argument is the parity itself, so odd counts use setEvenModel cells and even
        // counts use setOddModel cells with a tip line. For example, 3 items give one column
        // without tips, and 4 give two columns with tips. The bad grid always uses setOddModel.
        gridGoodStudy.setAdapter(new GoodGridAdapter(good, true, isOdd(good.size())));
        gridBadStudy.setAdapter(new GoodGridAdapter(bad, false, false));
    }

    private boolean isOdd(int value) {
        // Tests the low bit, which for non-negative sizes matches value % 2 == 1.
        return (value & 1) != 0;
    }

    /**
     * 全是优秀数据时显示 / 全是较差数据时显示
     */
    private void initAllModeView(List<ReportStageBean.SubjectDetailsBean> stageReviewBeans, boolean mode) {
        View vailVIew = mViewAll.inflate();
        TextView tipsTv = vailVIew.findViewById(R.id.tv_tips_stage);
        ImageView logoIv = vailVIew.findViewById(R.id.iv_logo_stage);
        ImageView statusIv = vailVIew.findViewById(R.id.iv_status_stage);
        GridLayout gridAllStudy = vailVIew.findViewById(R.id.grid_status_stage);
        // mode true is the all-good case, showing the logo with the good icon and tip. With false,
        // GONE removes the logo from layout and the bad variants are used.
        logoIv.setVisibility(mode ? View.VISIBLE : View.GONE);
        statusIv.setImageResource(mode ? R.drawable.icon_study_good_subject : R.drawable.icon_study_bad_subject);
        tipsTv.setText(mode ? R.string.report_stage_get_study_good_tips : R.string.report_stage_get_study_bad_tips);
        // The two-argument constructor sets model to true, so every cell here uses setEvenModel
        // without a tip line.
        gridAllStudy.setAdapter(new GoodGridAdapter(stageReviewBeans, mode));
    }

    /**
     * Grid adapter over subject details: mStatus picks the good or bad color pair for each cell
     * background, and model picks the cell layout inflated by getContentView. The list must be
     * non-null, which the callers' checks ensure.
     */
    protected class GoodGridAdapter extends BaseGridAdapter {
        private final List<ReportStageBean.SubjectDetailsBean> mDatas;
        private final boolean mStatus;
        private final boolean model;

        GoodGridAdapter(List<ReportStageBean.SubjectDetailsBean> datas, boolean status) {
            this(datas, status, true);
        }

        GoodGridAdapter(List<ReportStageBean.SubjectDetailsBean> datas, boolean status, boolean model) {
            mDatas = datas;
            mStatus = status;
            this.model = model;
        }

        private Drawable getDrawable() {
            GradientDrawable drawable = new GradientDrawable();
            //矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            //所画图形的颜色
            drawable.setColor(ColorUtils.getColor(mStatus ? R.color.bg_tran_E9F6FF : R.color.bg_tran_FFE58A));
            //描边
            drawable.setStroke(dp2px(2), ColorUtils.getColor(mStatus ? R.color.bg_D9E7FE : R.color.bg_FFE486));
            //设置矩形的弧度
            float cornerSize = dp2px(20);
            // GradientDrawable takes two radii per corner, x then y, for top-left, top-right,
            // bottom-right and bottom-left, so eight equal values round every corner by 20dp.
            float[] cornerRadii = new float[]{cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize};
            drawable.setCornerRadii(cornerRadii);
            return drawable;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public View getContentView(int pos, ViewGroup parent) {
            if (model) {
                return setEvenModel(pos, parent);

            } else {
                return setOddModel(pos, parent);
            }
        }

        @SuppressLint("SetTextI18n")
        private View setEvenModel(int pos, ViewGroup parent) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage_subject_even_grid, parent, false);
            LinearLayout layoutRoot = rootView.findViewById(R.id.ll_root_subject_grid);
            TextView tvSubjectName = rootView.findViewById(R.id.tv_name_subject_grid);
            TextView tvSubjectDetail = rootView.findViewById(R.id.tv_detail_subject_grid);
            // Each cell gets a new drawable, built from mStatus at call time.
            layoutRoot.setBackground(getDrawable());
            tvSubjectName.setText("《" + mDatas.get(pos).getSubjectName() + "》");
            tvSubjectDetail.setText(StringUtils.getString(R.string.report_stage_knowledge_mode_tips, mDatas.get(pos).getCondendModuleName()));
            return rootView;
        }

        @SuppressLint("SetTextI18n")
        private View setOddModel(int pos, ViewGroup parent) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage_subject_odd_grid, parent, false);
            LinearLayout layoutRoot = rootView.findViewById(R.id.ll_root_subject_grid);
            TextView tvSubjectName = rootView.findViewById(R.id.tv_name_subject_grid);
            TextView tvSubjectDetail = rootView.findViewById(R.id.tv_detail_subject_grid);
            TextView tvTipsSuggest = rootView.findViewById(R.id.tv_suggest_subject_grid);
            layoutRoot.setBackground(getDrawable());
            tvSubjectName.setText("《" + mDatas.get(pos).getSubjectName() + "》");
            tvSubjectDetail.setText(StringUtils.getString(R.string.report_stage_knowledge_mode_tips, mDatas.get(pos).getCondendModuleName()));
            // Only this layout shows the per-subject tips text.
            tvTipsSuggest.setText(mDatas.get(pos).getTips());
            return rootView;
        }
    }
}
