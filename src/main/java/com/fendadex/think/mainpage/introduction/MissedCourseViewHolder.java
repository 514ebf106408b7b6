/*
 * Renders one missed-lesson card: cover, chapter name, the lesson's start time, and an action
 * button whose label follows the bean's missed-lesson status. The bean is kept in mBean so the
 * button's click handler can forward it to the adapter as a MISSING action.
 */
package com.fendadex.think.mainpage.introduction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MissedCourseViewHolder extends MultipleViewHandlerImpl<MissCourseBean> {

    ImageView mIvCover;
    TextView mTvTitle;
    TextView mTvTime;
    TextView mBtnAction;
    private View mInflate;
    private MissCourseBean mBean;

    public MissedCourseViewHolder(Context context, ViewGroup group) {
        super(context, group);
    }

    /**
     * Applies the color as a MULTIPLY filter to the given drawable itself and returns that same
     * instance.
     */
    private Drawable getDrawable(Drawable drawable,int color){
        drawable.setColorFilter(color,  PorterDuff.Mode.MULTIPLY);
        return drawable;
    }
    @Override
    public View initView() {
        mInflate = inflate(R.layout.item_lessons);
        mIvCover = mInflate.findViewById(R.id.iv_cover);
        mTvTitle = mInflate.findViewById(R.id.tv_title);
        mTvTime = mInflate.findViewById(R.id.tv_time);
        mBtnAction = mInflate.findViewById(R.id.btn_action);
        return mInflate;
    }

    @Override
    public void onBindView(MissCourseBean bean) {
        mBean = bean;
        Glide.with(mIvCover).load(mBean.getCoverUrl()).into(mIvCover);
        mTvTitle.setText(mBean.getChapterName());
        mTvTime.setText(String.format("缺课时间：%s", mBean.getStartTime()));

        // The yellow background is set again on every bind, before status 3 may tint it blue.
        mBtnAction.setBackgroundResource(R.drawable.btn_yellow_little);
        // Statuses 0 to 3 each set a label; any other value leaves whatever text the button
        // already had.
        switch (mBean.getMissedLessonStatus()) {
            case 0:
                mBtnAction.setText("预约补课");
                break;
            case 1:
                mBtnAction.setText("等待排课");
                break;
            case 2:
                mBtnAction.setText("开始学习");
                break;
            case 3:
                mBtnAction.setText("在学一次");
                Drawable background = mBtnAction.getBackground();
                mBtnAction.setBackground(getDrawable(background, Color.BLUE));
                break;
            default:
                break;
        }
        // Every tap reports action 1 for the bound bean whatever its status; the receiving
        // listener decides by status what to do.
        mBtnAction.setOnClickListener(v -> {
            onItemAction(mBtnAction, CourseEnum.MISSING, mBean, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
