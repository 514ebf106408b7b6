/*
 * Sets up the evaluation list screen for a CepingDetailFragment. It binds the top-level views,
 * styles the waiting and finished tabs, and builds two horizontal lists, one of rank types and one
 * of results. Nested widgets are reached with findViewById on their bound containers. The
 * constructor reads the host's title and activity and ends by asking the host to select its
 * current tabIndex, so those must be ready before this holder is built.
 */
package com.fendadex.pad.ceping;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class EvaluationListViewHolder {

    @BindView(R.id.board_background)
    KlzzConstraintLayout boardBackground;
    @BindView(R.id.board_one)
    KlzzConstraintLayout boardOne;
    @BindView(R.id.board_tab)
    KlzzConstraintLayout boardTab;
    @BindView(R.id.list_rank)
    KlzzConstraintLayout listRank;
    @BindView(R.id.list_result)
    KlzzConstraintLayout listResult;
    @BindView(R.id.board_guide)
    KlzzConstraintLayout boardGuide;
    @BindView(R.id.bt_login_sms)
    KlzzConstraintLayout layoutWaitting;
    @BindView(R.id.bt_login_password)
    KlzzConstraintLayout layoutFinish;
    @BindView(R.id.layout_no_data)
    View layoutNoData;
    @BindView(R.id.iv_no_data)
    KlzzConstraintLayout ivNoData;
    @BindView(R.id.list_title)
    DesignText title;
    @BindView(R.id.tv_no_data)
    DesignText tvNoData;
    /**
     * These fields have no binding annotation; the constructor assigns them after
     * ButterKnife.bind.
     */
    GradientRoundLayout waitingButton;
    GradientRoundLayout finishButton;
    GradientRoundLayout waitingTab;
    GradientRoundLayout finishTab;
    RecyclerView rankRecycler;
    EvaluationListRankTypeAdapter rankAdapter;
    RecyclerView resultRecycler;
    EvaluationListAdapter resultAdapter;

    private final CepingDetailFragment host;

    public EvaluationListViewHolder(CepingDetailFragment host, View view, boolean startReport) {
        this.host = host;
        ButterKnife.bind(this, view);
        ((GradientRoundLayout) boardBackground.findViewById(R.id.widget_progress)).setColorBackground(R.color.colorAssistWindowButtonNormal);
        ((GradientRoundLayout) boardOne.findViewById(R.id.widget_progress)).setColorBackground(R.color.colorAssistWindowCheckBar);
        // Both tabs use the inner id bt_login_tap, so each one is looked up inside its own parent
        // to tell them apart.
        waitingTab = boardTab.findViewById(R.id.bt_login_sms).findViewById(R.id.bt_login_tap);
        finishTab = boardTab.findViewById(R.id.bt_login_password).findViewById(R.id.bt_login_tap);
        waitingTab.setCornerRadius(host.getContext(), 10);
        waitingTab.setTextSizeFromDp(host.getContext(), 24);
        // The waiting tab starts with the check-bar background, and the finished tab starts with
        // the button-normal background and white text. Both get radius 10 and text size 24.
        waitingTab.setTextColor(R.color.colorAssistWindowButtonNormal);
        waitingTab.setColorBackground(R.color.colorAssistWindowCheckBar);
        waitingTab.setText(R.string.ceping_tab_waitting);
        finishTab.setCornerRadius(host.getContext(), 10);
        finishTab.setTextSizeFromDp(host.getContext(), 24);
        finishTab.setTextColor(com.hjq.library.R.color.white);
        finishTab.setColorBackground(R.color.colorAssistWindowButtonNormal);
        finishTab.setText(R.string.ceping_tab_over);
        title.setText(host.title);

        rankRecycler = listRank.findViewById(R.id.layout_recyclerview);
        rankAdapter = new EvaluationListRankTypeAdapter(this.host);
        rankRecycler.setAdapter(rankAdapter);
        rankRecycler.setLayoutManager(new LinearLayoutManager(host.activity, RecyclerView.HORIZONTAL, false));
        resultRecycler = listResult.findViewById(R.id.layout_recyclerview);
        // startReport goes only to the results adapter.
        resultAdapter = new EvaluationListAdapter(this.host,startReport);
        resultRecycler.setAdapter(resultAdapter);
        resultRecycler.setLayoutManager(new LinearLayoutManager(host.activity, RecyclerView.HORIZONTAL, false));

        waitingButton = layoutWaitting.findViewById(R.id.bt_login_tap);
        finishButton = layoutFinish.findViewById(R.id.bt_login_tap);

        // Called last, so every field of this holder is assigned before the host's selectTab runs.
        host.selectTab(host.tabIndex, true);
    }
}
