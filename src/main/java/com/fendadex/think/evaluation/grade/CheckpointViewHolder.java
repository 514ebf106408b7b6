/*
 * Drives the checkpoint section of a grading report inside an existing ConstraintLayout. bindData
 * stacks one CheckPointItemView per level, loads the level explanations into a popup list and
 * hands the answers to a grid adapter. As the adapter creates each grid cell, it appends an
 * AnswerViewBean to the shared mList; onClick later uses the cell's tag as an index into that list
 * to open the answer viewer. setIntentData supplies the step and code sent with the analytics
 * events, so it is meant to be called before the user can tap. The root passed in must already
 * have a ConstraintLayout parent, which hosts the popup.
 */
package com.fendadex.think.evaluation.grade;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.fendadex.common.utils.StringUtil;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.core.utils.UIUtils;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder is the click listener for every grid cell icon, so all cell taps arrive in onClick
 * below.
 */
public class CheckpointViewHolder implements View.OnClickListener {

    private ImageView ivTitle, ivExplain;

    private ConstraintLayout rootView, clAnswer, clContainer;

    /**
     * Rows added by bindData, in order; each new row is constrained below the previous entry.
     */
    private List<CheckPointItemView> itemList = new ArrayList<>();

    private TextView tvQueryDetail;

    private ExplainAdapter explainAdapter;

    private RecyclerView rvExplain;

    private GridLayout mGridLayout;

    /**
     * 页面数据list
     */
    private ArrayList<AnswerViewBean> mList;

    private String courseStep;

    private String code;

    private String evaName;

    private String evaStep;

    private int subject;

    CheckpointViewHolder(ConstraintLayout rootView) {
        initCheckpoint(rootView);
    }

    /**
     * Builds a 15 dp filled circle. setSize gives it an intrinsic size, which
     * setCompoundDrawablesWithIntrinsicBounds needs to draw it as the legend dot beside the right
     * and wrong tips.
     */
    private GradientDrawable getGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(UIUtils.dp2Px(rootView.getContext(), 15), UIUtils.dp2Px(rootView.getContext(), 15));
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private void initCheckpoint(ConstraintLayout view) {
        rootView = view;
        ivTitle = view.findViewById(R.id.iv_checkpoint_title);
        ivExplain = view.findViewById(R.id.iv_checkpoint_explain);
        clContainer = view.findViewById(R.id.checkpoint_container);
        mGridLayout = view.findViewById(R.id.grid_answer_rate);
        TextView tvRightTips = view.findViewById(R.id.tv_tips_right_answer_math);
        TextView tvWrongTips = view.findViewById(R.id.tv_tips_wrong_answer_math);
        tvRightTips.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_point_right)), null, null, null);
        tvWrongTips.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_point_wrong)), null, null, null);
        tvQueryDetail = view.findViewById(R.id.tv_checkpoint_query_detail);
        clAnswer = view.findViewById(R.id.cl_answer);
        // The popup is shown centered on this parent, so the cast requires the section root to
        // already be attached to a ConstraintLayout.
        ConstraintLayout allRoot = (ConstraintLayout) view.getParent();
        // Toggles the answer grid: hiding it shows the open icon, showing it shows the close icon,
        // and every tap also sends an analytics event.
        tvQueryDetail.setOnClickListener(v -> {
            if (clAnswer.getVisibility() == View.VISIBLE) {
                clAnswer.setVisibility(View.GONE);
                showOpenIcon();
            } else {
                clAnswer.setVisibility(View.VISIBLE);
                showCloseIcon();
            }
            SensorsDataEvent.event(44, "step", StringUtil.getSimpleGradeName(courseStep),
                    "code", code, "button_name", "查看答题情况");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // allRoot is passed only so the inflated popup content gets layout params; the
        // PopupWindow, not allRoot, becomes its parent.
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_math_report_checkpoint_explain
                , allRoot, false);
        rvExplain = inflate.findViewById(R.id.rv_checkpoint_explain);
        rvExplain.setLayoutManager(new LinearLayoutManager(view.getContext()));
        explainAdapter = new ExplainAdapter(view.getContext());
        rvExplain.setAdapter(explainAdapter);
        // Full-screen popup over allRoot; clipping is disabled so the window is not limited to the
        // screen bounds.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        inflate.findViewById(R.id.iv_checkpoint_explain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Checking isShowing first keeps repeat taps from calling showAtLocation on a
                // popup that is already on screen.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(allRoot, Gravity.CENTER, 0, 0);
                }
                SensorsDataEvent.event(44, "step", StringUtil.getSimpleGradeName(courseStep),
                        "code", code, "button_name", "测评关卡说明");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showCloseIcon() {
        // Unlike the WithIntrinsicBounds variant, setCompoundDrawables draws nothing without
        // bounds, so the bounds are first set from the drawable's minimum size.
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.ic_checkpoint_anwer_detail_close);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvQueryDetail.setCompoundDrawables(null, null, drawable, null);
    }

    private void showOpenIcon() {
        // Same steps as showCloseIcon, with the open-state icon.
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.ic_checkpoint_anwer_detail_open);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvQueryDetail.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Rows are appended to clContainer and itemList and never removed, so each call adds to what
     * an earlier call built. step and subject are only stored for onClick's analytics event and
     * the answer viewer, and id is passed on to the grid adapter.
     */
    public void bindData(ReportDataBean data, int id,String step,int subject) {
        evaStep = step;
        this.subject = subject;
        evaName = data.getName();
        //item
        List<ReportDataBean.LevelBean> levelBeans = data.levelInfo;
        if(levelBeans != null && levelBeans.size() > 0){
            for (int i = 0; i < levelBeans.size(); i++) {
                CheckPointItemView childView = new CheckPointItemView(rootView.getContext());
                // A generated id is needed because the next row's topToBottom constraint refers to
                // this row by its id.
                childView.setId(View.generateViewId());
                itemList.add(childView);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The rows form a vertical chain: the first is pinned to the container's top, and
                // each later row to the bottom of the row before it.
                if (i > 0) {
                    params.topToBottom = itemList.get(i - 1).getId();
                } else {
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                }
                clContainer.addView(childView, params);
                // setData runs right after addView, before the first layout pass, so the row's
                // progress listener sees the counts.
                childView.setData(levelBeans.get(i),i);
            }
        }else{
            // With no levels, the header icon, the explanation button and the toggle are all
            // hidden.
            ivTitle.setVisibility(View.GONE);
            ivExplain.setVisibility(View.GONE);
            tvQueryDetail.setVisibility(View.GONE);
            //代表没有关卡数据，直接显示答题情况
            ConstraintLayout.LayoutParams params= (ConstraintLayout.LayoutParams) clAnswer.getLayoutParams();
            // Zeroing the margins and pinning clAnswer to the parent's top lets the grid take the
            // place of the hidden header and rows.
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            clAnswer.setLayoutParams(params);
            clAnswer.setVisibility(View.VISIBLE);
            // The close icon matches the expanded state even though the toggle is hidden.
            showCloseIcon();
        }
        //关卡说明
        List<ReportDataBean.LevelDetailBean> levelDetailList = data.levelDetail;
        // Explanation data is passed only when the list is non-empty; otherwise the adapter is
        // left as it was.
        if(levelDetailList != null && levelDetailList.size() > 0){
            explainAdapter.setData(levelDetailList);
        }
        //answer data
        List<ReportDataBean.AnswerInfoBean> answerList = data.getAnswerInfo();
        // A new adapter is built even when answerList is null; it then reports 0 cells and leaves
        // mList as it was.
        mGridLayout.setAdapter(new GridAdapter(answerList, id, this));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the grid cell icon is handled. Its tag holds the cell position, and the mList
        // lookup relies on getContentView having appended entries in position order.
        if (v.getId() == R.id.iv_now_rate_report) {
            AnswerViewBean answer = mList.get((Integer) v.getTag());
            // A reportAnswerResult of 0 is reported as a wrong-answer number and anything else as
            // correct; the title uses the 1-based position, so position 4 gives 第5题.
            SensorsDataNewEvent.with("student_click")
                    .putContent("module_name", "益智学科自评")
                    .putContent("page_name", "学生端定测报告")
                    .putContent("button", answer.getReportAnswerResult() == 0 ? "错误题目编号":"正确题目编号")
                    .putContent("title_attribute", "第"+(answer.getPosition()+1)+"题")
                    .putContent("subject", KlzzCommonUtils.getSubjectName(subject))
                    .putContent("evaluationType", KlzzCommonUtils.getSubjectName(subject)+"学科定级测评")
                    .putContent("evaStep", evaStep)
                    .send();
            // The top activity is cast to FragmentActivity, so this tap must happen while such an
            // activity is in front. The viewer gets the whole list plus the index to start at.
            KlzzNavigator.getInstance((FragmentActivity) ActivityUtils.getTopActivity())
                    .toAnswerView(mList, (int) v.getTag(), null,"", evaName,evaStep,subject);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setIntentData(String step, String code) {
        this.courseStep = step;
        this.code = code;
    }

    // 答案列表
    protected class GridAdapter extends BaseGridAdapter {

        /**
         * The answers to show; may be null, in which case getCount returns 0.
         */
        List<ReportDataBean.AnswerInfoBean> mListData;

        int mEvaId;

        View.OnClickListener mListener;

        /**
         * Replaces the holder's mList with a new empty list sized to the answers, so the list is
         * rebuilt from the cells this adapter creates.
         */
        GridAdapter(List<ReportDataBean.AnswerInfoBean> list, int evalId, View.OnClickListener listener) {
            this.mListData = list;
            this.mEvaId = evalId;
            this.mListener = listener;
            if (mListData != null) {
                mList = new ArrayList<>(mListData.size());
            }
        }

        /**
         * Turns one answer into the bean the answer viewer reads; the description falls back to
         * the counselor analysis when the answer description is empty.
         */
        private void initAnswerList(ReportDataBean.AnswerInfoBean bean, int position, boolean result) {
            AnswerViewBean answerViewBean = new AnswerViewBean();
            answerViewBean.setTitle(bean.getTargetPointName());
            answerViewBean.setMineUrl(bean.getAnswerImgUrl());
            answerViewBean.setAnswerUrl(bean.getTrueImgUrl());
            answerViewBean.setAnswerDesc(TextUtils.isEmpty(bean.getAnswerDesc()) ? bean.getCounselorAnalyze() : bean.getAnswerDesc());
            answerViewBean.setPosition(position);
            answerViewBean.setAnswerResult(result);
            // total is the adapter's full count, not the number of cells created so far.
            answerViewBean.setTotal(getCount());
            answerViewBean.setGuideVideoPath(bean.getGuideVideoPath());
            mList.add(answerViewBean);
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_rate_report_grid_big_mode, parent, false);
            TextView tvPosition = contentView.findViewById(R.id.tv_now_rate_report);
            ImageView imageView = contentView.findViewById(R.id.iv_now_rate_report);
            ReportDataBean.AnswerInfoBean bean = mListData.get(position);
            String text = String.valueOf(position + 1);
            // Positions are shown 1-based and padded to two digits: position 2 shows 03 and
            // position 11 shows 12.
            tvPosition.setText(text.length() > 1 ? text : "0" + text);
            boolean result = bean.getAnswer() == 1; //1答对了
            imageView.setImageResource(result ? R.drawable.ic_gou_big :
                    R.drawable.ic_cha_big);
            // The tag carries the position to the holder's onClick, which is the listener set on
            // the next line.
            imageView.setTag(position);
            imageView.setOnClickListener(this.mListener);
            initAnswerList(bean, position, result);
            return contentView;
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }
    }

}
