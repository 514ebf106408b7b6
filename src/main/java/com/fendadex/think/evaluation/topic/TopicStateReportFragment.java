/*
 * Shows a topic state report as one RecyclerView built from sections, for an evaluation id and a
 * JSON params string passed as fragment arguments. initData checks the arguments, starts analytics
 * event 49, observes ReportViewModel and then requests the detail. Each response builds a fresh
 * adapter and replaces the old one. initView adds a back icon and subscribes to UpdateReportEvent,
 * which repeats the same request. onDestroyView clears the shared evaluation indices and ends
 * event 49, but only when a code was parsed from params.
 */
package com.fendadex.think.evaluation.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.ReportViewModel;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.TopicStateBean;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.event.UpdateReportEvent;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 专题报告fragment
 */
@Route(path = "/evaluation/topicfragment")
public class TopicStateReportFragment extends KlzzBaseFragment<CommonActivity> {

    private int mEvaId;
    private String mCode;

    private RecyclerView mRecyclerView;
    /**
     * Created once in initData and handed to every adapter the observer builds, so error indices
     * persist across reloads.
     */
    private ArrayList<Integer> mErrorIndex;

    private ReportViewModel viewModel;

    public TopicStateReportFragment() {
    }

    /**
     * These argument keys are the ones initData reads back.
     */
    public static TopicStateReportFragment getInstance(int id, String param) {
        TopicStateReportFragment fragment = new TopicStateReportFragment();
        Bundle args = new Bundle();
        args.putInt("TopicStateReportActivity.evaId", id);
        args.putString("TopicStateReportActivity.params", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_state;
    }

    @Override
    protected void initData() {
        viewModel = new BaseViewModelProvider(this).get(ReportViewModel.class);
        // A missing bundle, or an id of 0 (also getInt's default when absent), shows a toast and
        // closes before anything is observed or requested.
        if (getArguments() == null) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        mEvaId = getArguments().getInt("TopicStateReportActivity.evaId");
        if (mEvaId == 0) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        // Defaults to an empty string, which the adapter still receives.
        String params = getArguments().getString("TopicStateReportActivity.params", "");
        mErrorIndex = new ArrayList<>();

        //评测打点
        MTA2_4Event.begin(49);
        // A null resource is skipped, but the response's data object is used without a null check.
        viewModel.viewStateLive().observe(this,
                resource -> {
                    if (resource == null) {
                        return;
                    }
                    TopicStateBean.DataBean data = ((TopicStateBean) resource.getData()).getData();
                    String isChild = data.getIsChild();
                    // Only the exact string "1" counts as a child account; a child report leaves
                    // out the knowledge section.
                    boolean child = "1".equals(isChild);
                    TopicStateReportAdapter reportAdapter = new TopicStateReportAdapter(getActivity(), mEvaId, params);
                    reportAdapter.setErrorIndex(mErrorIndex);
                    reportAdapter.setEvaStep(data.getCurStep());
                    //头部数据
                    TopicStateBean.TopicHeaderBean topicHeaderBean = new TopicStateBean.TopicHeaderBean();
                    topicHeaderBean.setBadgeInfo(data.getBadgeInfo());
                    topicHeaderBean.setUserInfo(data.getUserInfo());
                    // Row order follows the addItem order: header, user info, answers, knowledge,
                    // advice, expression, homework, content, then step.
                    reportAdapter.addItem(topicHeaderBean);

                    //用户信息
                    reportAdapter.addItem(data.getUserInfo());
                    //游戏回答
                    TopicStateBean.TopicAnswerListBean answerListBean = new TopicStateBean.TopicAnswerListBean();
                    answerListBean.setList(data.getAnswserInfo());
                    reportAdapter.addItem(answerListBean);
                    //知识点
                    if (!child) {
                        List<TopicStateBean.KnowledgeInfoBean> knowledgeInfo = data.getKnowledgeInfo();
                        TopicStateBean.TopicKnowledgeListBean knowledgeListBean = new TopicStateBean.TopicKnowledgeListBean();
                        knowledgeListBean.setList(knowledgeInfo);
                        reportAdapter.addItem(knowledgeListBean);
                    }
                    //学习建议
                    if (!TextUtils.isEmpty(data.getAdvice())) {
                        TopicStateBean.TopicStudySuggestBean topicStudySuggestBean = new TopicStateBean.TopicStudySuggestBean();
                        topicStudySuggestBean.setContent(data.getAdvice());
                        topicStudySuggestBean.setExpand(false);
                        reportAdapter.addItem(topicStudySuggestBean);
                    }
                    //语言反馈
                    TopicStateBean.TopicExpressionInfoBean expressionInfoBean = new TopicStateBean.TopicExpressionInfoBean();
                    expressionInfoBean.setList(data.getExpressionInfo());
                    reportAdapter.addItem(expressionInfoBean);
                    //课后练习
                    reportAdapter.addItem(data.getHomework());
                    //课程内容
                    reportAdapter.addItem(data.getContent());
                    //步骤分享
                    int evaStep = Math.max(data.getCurStep(), 1) - 1;
                    TopicStateBean.TopicStepBean topicStepBean = new TopicStateBean.TopicStepBean();
                    topicStepBean.setCurStep(evaStep);
                    topicStepBean.setCurIndex(evaStep);
                    reportAdapter.addItem(topicStepBean);
                    // mRecyclerView is assigned in initView, so this relies on the view already
                    // being set up when data arrives.
                    mRecyclerView.setAdapter(reportAdapter);
                });
        viewModel.getPullDetailEvaluationDetail(mEvaId);

        try {
            // An empty or invalid params string throws and leaves mCode null, and a JSON object
            // without "code" yields an empty string; either way onDestroyView skips ending the
            // event.
            mCode = new JSONObject(params).optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        mRecyclerView = getView().findViewById(R.id.rcl_root_topic_state);
        FrameLayout rootFrameLayout = getView().findViewById(R.id.fl_root_view);
        ImageView backView = new ImageView(getActivity());
        backView.setImageResource(R.drawable.ic_back);
        // The size and margin are in dp: 60 and 28 on a tablet, 80 and 36 on a phone, with the
        // same margin used for top and left.
        int with = AutoSizeUtils.dp2px(Utils.getApp(), AndroidUtils.checkIsTable() ? 60 : 80);
        int margin = AutoSizeUtils.dp2px(Utils.getApp(), AndroidUtils.checkIsTable() ? 28 : 36);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(with, with);
        layoutParams.topMargin = margin;
        layoutParams.leftMargin = margin;
        backView.setLayoutParams(layoutParams);
        rootFrameLayout.addView(backView);
        backView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Any UpdateReportEvent reloads the same id, and the resulting response rebuilds the whole
        // list. The null check covers events that arrive before initData has created the view
        // model.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<UpdateReportEvent>() {
            @Override
            public void onEvent(UpdateReportEvent event) {
                if (viewModel != null) {
                    viewModel.getPullDetailEvaluationDetail(mEvaId);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The indices live in a static holder, so they are cleared whenever this view is
        // destroyed.
        MemoryFieldHolder.evaluationIndices.clear();
        // This pairs with MTA2_4Event.begin(49) in initData, but the end is sent only with a
        // non-empty code.
        if (!TextUtils.isEmpty(mCode)) {
            MTA2_4Event.end(49, "testCode", mCode);
        }
    }
}
