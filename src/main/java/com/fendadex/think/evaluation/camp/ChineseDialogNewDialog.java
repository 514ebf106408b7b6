/*
 * Builds a report dialog for a Chinese-subject exercise that shows right and wrong counts, a
 * correct-rate ring, the time spent and a grid of per-question results. getDialog passes a new
 * Builder to ChineseHolderImpl. The Builder inflates and fills every view in its constructor, then
 * observes a MutableLiveData<Boolean> and shows itself each time that value arrives as true. The
 * grid adapter and the AnswerViewBean list come from the same answer data in the same order, so a
 * tapped cell's position indexes straight into the list handed to the answer viewer.
 */
package com.fendadex.think.evaluation.camp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.widget.CirCleScheduleProgressView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.ui.ChineseHolderImpl;
import com.fendadex.obberen.pad.ui.IDisplayHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ChineseDialogNewDialog {
    /**
     * Creating the Builder has side effects: views are bound and, when data is non-null, the
     * Builder starts observing it under owner's lifecycle.
     */
    public static IDisplayHolder getDialog(FragmentActivity context,
                                           LifecycleOwner owner,
                                           MutableLiveData<Boolean> data,
                                           ReportTopicDataBean bean) {
        return new ChineseHolderImpl(new Builder(context, owner, data, bean));
    }


    public static final class Builder extends CommonDialog$Builder<Builder>
            implements View.OnClickListener, LifecycleObserver, Observer<Boolean> {

        /**
         * When null, initView registers no observer, so onChanged never shows the dialog.
         */
        private MutableLiveData<Boolean> mIsShowChineseDialog;

        private final LifecycleOwner mOwner;

        private TextView mTvTrueCount;

        private TextView mTvWrongCount;

        private TextView mTvTimeMin;

        private TextView mTvTimeSecond;

        private ImageView mIvSeeReport;

        private ReportTopicDataBean mBean;

        /**
         * Rebuilt by initAnswerViewData in the same order as getAnswerInfo, so index i matches
         * grid cell i.
         */
        private ArrayList<AnswerViewBean> mList;

        private CirCleScheduleProgressView mProgressView;

        private Context mContext;


        public Builder(FragmentActivity context,
                       LifecycleOwner owner,
                       MutableLiveData<Boolean> isShow,
                       ReportTopicDataBean bean) {
            super(context);
            mContext = context;
            mOwner = owner;
            mIsShowChineseDialog = isShow;
            mBean = bean;
            // Must come before initView, whose findViewById calls look up views in this layout.
            setContentView(R.layout.dialog_chinese_report);
            initView();
        }

        @Override
        public boolean isCancelable() {
            // Reports the dialog as not cancelable; in this class it is dismissed from the
            // confirm, close or grid-cell clicks.
            return false;
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        private GridLayout mGridLayout;

        private void initView() {
            findViewById(R.id.iv_close).setOnClickListener(this);
            findViewById(R.id.iv_confirm).setOnClickListener(this);
            mIvSeeReport = (ImageView) findViewById(R.id.iv_see_report);
            mIvSeeReport.setOnClickListener(this);
            mProgressView = (CirCleScheduleProgressView) findViewById(R.id.progress_correct_rate);
            mTvTrueCount = (TextView) findViewById(R.id.tv_true_count);
            mTvWrongCount = (TextView) findViewById(R.id.tv_wrong_count);
            mTvTimeMin = (TextView) findViewById(R.id.tv_time_min);
            mTvTimeSecond = (TextView) findViewById(R.id.tv_time_second);
            mGridLayout = (GridLayout) findViewById(R.id.grid_answer_chinese);
            // LiveData hands its current value to a newly active observer, so if it already holds
            // true the dialog shows as soon as the owner is active.
            if (mIsShowChineseDialog != null) {
                mIsShowChineseDialog.observe(mOwner, this);
            }
            initData();
        }


        private void initData() {
            // Status 0 hides the see-report button; any other value leaves it visible.
            if (mBean.getReportGenerateStatus() == 0) {
                mIvSeeReport.setVisibility(View.GONE);
            }
            mTvTrueCount.setText(mBean.getTrueCount() + "");
            mTvWrongCount.setText("" + mBean.getFalseCount());
            String trueP = mBean.getTrueP();
            if (!TextUtils.isEmpty(trueP)) {
                // Rounds the rate to one decimal before it drives the ring, e.g. "87.56" becomes
                // "87.6" and then 87.6f.
                String format = String.format("%.1f", NumberUtils.parserFloat(trueP));
                mProgressView.setProgress(NumberUtils.parserFloat(format));
            }
            List<ReportTopicDataBean.AnswerInfoBean> answerInfo = mBean.getAnswerInfo();
            GridAdapter answerAdapter = new GridAdapter(answerInfo, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tag is the cell position set in GridAdapter.getContentView.
                    int position = (int) v.getTag();
                    SensorsDataEvent.event(6);
                    KlzzNavigator.getInstance(mContext).toAnswerView(mList, position, null);
                    // Builder.this is needed because plain this here is the anonymous listener.
                    ChineseDialogNewDialog.Builder.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // At most 10 columns per row
            int size = answerInfo == null ? 0 : answerInfo.size();
            // Caps a row at 10 cells and never sets zero columns: 0 answers gives 1 column, 4
            // gives 4, 23 gives 10 (three rows).
            if (size<10){
                mGridLayout.setGridColumns(Math.max(size, 1));
            }else {
                mGridLayout.setGridColumns(10);
            }
            mGridLayout.setAdapter(answerAdapter);
            String timeLongSum = mBean.getTimeLongSum();
            // Takes the last two colon-separated parts, so "01:05:30" shows 05 and 30 and "12:07"
            // shows 12 and 07; a value without a colon leaves both fields unchanged.
            if (!TextUtils.isEmpty(timeLongSum) && timeLongSum.contains(":")) {
                String[] split = timeLongSum.split(":");
                if (split.length > 1) {
                    mTvTimeMin.setText(split[split.length - 2]);
                    mTvTimeSecond.setText(split[split.length - 1]);
                }
            }
            // Runs after the adapter is attached, which works because the cell listener reads
            // mList only at click time.
            initAnswerViewData(answerInfo);
        }

        private void initAnswerViewData(List<ReportTopicDataBean.AnswerInfoBean> datas) {
            // Reuses the existing list when there is one, so it holds only the entries for datas.
            if (mList != null) {
                mList.clear();
            } else {
                mList = new ArrayList<>();
            }
            // Null datas yields an empty list rather than an exception.
            int total = datas == null ? 0 : datas.size();
            for (int i = 0; i < total; i++) {
                ReportTopicDataBean.AnswerInfoBean item = datas.get(i);
                AnswerViewBean bean = new AnswerViewBean();
                bean.setTitle(item.getTargetPointName());
                bean.setMineUrl(item.getAnswerImgUrl());
                bean.setAnswerUrl(item.getTrueImgUrl());
                bean.setAnswerDesc(TextUtils.isEmpty(item.getAnswerDesc()) ? "" : item.getAnswerDesc());
                bean.setPosition(i);
                // answer == 1 marks a correct answer; GridAdapter uses the same test to pick the
                // icon.
                bean.setAnswerResult(item.getAnswer() == 1 ? true : false);
                // Every entry carries the same total, the number of answers.
                bean.setTotal(total);
                bean.setGuideVideoPath(item.getGuideVideoPath());
                mList.add(bean);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_confirm) {
                // Removing the observer before dismissing keeps a later true value from showing
                // the dialog again.
                mIsShowChineseDialog.removeObserver(this);
                dismiss();
            } else if (id == R.id.iv_see_report) {
                // Opens the web report without dismissing the dialog, so it is still there on
                // return.
                String reportUrl = mBean.getChineseReportUrl();
                KlzzNavigator.getInstance(mContext).toWeb(reportUrl, false);
                SensorsDataEvent.event(5);
            } else if (id == R.id.iv_close) {
                mIsShowChineseDialog.removeObserver(this);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


        @Override
        public void onChanged(Boolean aBoolean) {
            // Null and false are ignored; a false value does not hide the dialog.
            if (aBoolean != null && aBoolean) {
                show();
            }
        }
    }

    /**
     * Produces one cell per answer entry, each with a two-digit index and a right or wrong icon.
     */
    public static class GridAdapter extends BaseGridAdapter {
        List<ReportTopicDataBean.AnswerInfoBean> mListData;
        View.OnClickListener mListener;
        GridAdapter(List<ReportTopicDataBean.AnswerInfoBean> list, View.OnClickListener listener) {
            mListData = list;
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mListData==null?0:mListData.size();
        }

        @Override
        public View getContentView(int position, ViewGroup container) {
            View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.item_chinese_report_answer, container, false);
            TextView tvIndex = (TextView) layout.findViewById(R.id.tv_now_rate_report);
            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_now_rate_report);
            // Position is assumed within getCount, which is 0 when the list is null.
            ReportTopicDataBean.AnswerInfoBean item = mListData.get(position);
            String text = (position + 1) + "";
            // Pads one-digit numbers: position 0 shows "01", 8 shows "09", 9 shows "10".
            tvIndex.setText(text.length() <= 1 ? "0" + text : text);
            imageView.setImageResource(item.getAnswer() == 1
                    ? R.drawable.obberen_icon__chinese_true
                    : R.drawable.obberen_icon__chinese_error);
            // Stores the position that the shared click listener reads back to open the matching
            // question.
            imageView.setTag(position);
            imageView.setOnClickListener(mListener);
            return layout;
        }
    }
}
