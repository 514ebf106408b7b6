/*
 * Renders one evaluation card in the course list: a cover, title, subtitle, a play icon and two
 * action buttons. initView inflates the layout and fixes the button look once, and onBindView
 * fills in a bean and wires one click listener that either opens the video player or forwards an
 * EVALUATION action to the adapter through onItemAction.
 */
package com.fendadex.think.mainpage.introduction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.bean.CourseAdapterEvaluationBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EvaluationViewHolder extends MultipleViewHandlerImpl<CourseAdapterEvaluationBean> {


    private View mRoot;
    private ImageView ivCover;
    private ImageView ivIntrPlay;
    private TextView title;
    private TextView subtitle;
    private TextView bntIntrLeft;
    private TextView bntIntrRight;

    public EvaluationViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View initView() {
        mRoot = inflate(R.layout.item_select_course_intr);

        ivCover = mRoot.findViewById(R.id.iv_cover);
        ivIntrPlay = mRoot.findViewById(R.id.iv_intr_play);

        title = mRoot.findViewById(R.id.tv_intr_title);
        subtitle = mRoot.findViewById(R.id.tv_intr_subtitle);

        bntIntrLeft = mRoot.findViewById(R.id.bnt_intr_left);
        bntIntrRight = mRoot.findViewById(R.id.bnt_intr_right);
        // Button labels and backgrounds are the same for every bean, so they are set once here
        // rather than on each bind.
        bntIntrLeft.setText(R.string.bnt_item_evaluation);
        bntIntrLeft.setBackgroundResource(R.drawable.btn_yellow_little);
        bntIntrRight.setText(R.string.bnt_item_preview);
        bntIntrRight.setBackgroundResource(R.drawable.btn_green_little);
        return mRoot;
    }

    @Override
    public void onBindView(CourseAdapterEvaluationBean bean) {
        Glide.with(ivCover).load(bean.getCoverUrl()).into(ivCover);
        title.setText(bean.getTitle());
        // Type 2 hides both buttons and shows the video introduction as subtitle; every other type
        // makes them visible again, which matters when a view is reused for a different bean.
        if (bean.getType() == 2) {
            bntIntrLeft.setVisibility(View.GONE);
            bntIntrRight.setVisibility(View.GONE);
            subtitle.setText(bean.getVideoIntroduction());
        } else {
            bntIntrLeft.setVisibility(View.VISIBLE);
            bntIntrRight.setVisibility(View.VISIBLE);
            subtitle.setText(bean.getSubtitle());
        }

        View.OnClickListener listener = view -> {
            int id = view.getId();
            if (id == R.id.iv_intr_play) {

                // A pay status of 0 passes 32 as the third argument, and any other status passes
                // 0.
                KlzzNavigator.getInstance(getContext()).toCommonVideo(bean.getVideoUrl(),bean.getCoverUrl(),
                        UserInfoManager.getInfo().getPayStatus()==0?32:0,true,false);

            } else if (id == R.id.bnt_intr_left) {
                // 评估
                onItemAction(view, CourseEnum.EVALUATION, bean, 2);
            } else if (id == R.id.bnt_intr_right) {
                UserInfoManager.getInfo().getPayStatus();
                // Both buttons report CourseEnum.EVALUATION; the receiving listener tells them
                // apart by action, 2 for the left button and 3 for the right.
                onItemAction(view, CourseEnum.EVALUATION, bean, 3);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        // A new listener is set on each bind so the lambda captures the current bean.
        ivIntrPlay.setOnClickListener(listener);
        bntIntrLeft.setOnClickListener(listener);
        bntIntrRight.setOnClickListener(listener);
    }

}
