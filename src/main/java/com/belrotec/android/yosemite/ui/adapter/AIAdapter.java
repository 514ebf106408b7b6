/*
 * Binds course cards for a paged list in one of two styles fixed per adapter by aiCourseType: 0
 * gives a level-code card gated by status, any other value a labelled card gated by courseStatus.
 * convert resets every view state and click listener on each bind, because rows are recycled.
 * Clicks hand off the card by posting its DataDtoBean on the default EventBus, after setting
 * AccountManager.CLICK_ORDER to a value tied to the button used. When CommonUtils.isFastClick()
 * reports true the post is skipped, but the analytics call still runs.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.labcv.demo.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.DataDtoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class AIAdapter extends BaseQuickAdapter<DataDtoBean, BaseViewHolder > implements LoadMoreModule {
    /**
     * 0 selects the level-code style and any other value the label style; isPad only changes the
     * tilt of the corner image.
     */
    private  int aiCourseType = 0;
    private boolean isPad = false;

    public AIAdapter(int aiCourseType, boolean isPad) {
        super(R.layout.item_ai_course_card);
        this.aiCourseType = aiCourseType;
        this.isPad = isPad;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataDtoBean data) {
        if(aiCourseType == 0) {
            helper.getView(R.id.btn_left_item_ai_course).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_ai_english).setVisibility(View.GONE);
            helper.getView(R.id.iv_radish_statue2_item_ai_course_en).setVisibility(View.GONE);
            helper.getView(R.id.iv_radish_statue2_item_ai_course).setVisibility(View.VISIBLE);
            // Corner image tilt in this style is -5 degrees on phones and 3 on tablets.
            if(!isPad){
                helper.getView(R.id.iv_radish_statue2_item_ai_course).setRotation(-5.0f);
            }else {
                helper.getView(R.id.iv_radish_statue2_item_ai_course).setRotation(3.0f);
            }

            // The corner badge is a bundled image loaded with disk caching off, with a placeholder
            // until it appears.
            Glide.with(getContext())
                    .load(R.mipmap.ic_jiaobiao_ai)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_zhanwei_zn) //图片加载出来前，显示的图片
                    .into((ImageView) helper.getView(R.id.iv_radish_statue2_item_ai_course));

            // Builds the padded code shown on the card, e.g. level 2, stage 1, unit 3, lesson 4
            // gives "  L2-S1-U3-Lesson4  ".
            StringBuffer sb = new StringBuffer();
            sb.append("  ");
            sb.append("L");
            sb.append(data.level);
            sb.append("-");
            sb.append("S");
            sb.append(data.stage);
            sb.append("-");
            sb.append("U");
            sb.append(data.unit);
            sb.append("-");
            sb.append("Lesson");
            sb.append(data.lesson);
            sb.append("  ");
            String statusLevel = sb.toString();
            ((TextView) helper.getView(R.id.tv_context_level_course)).setText(statusLevel);
            // Only status 1 activates the look button, whose posts are marked with CLICK_ORDER 2.
            if(data.status == 1) {
                helper.getView(R.id.btn_look_ai_course).setOnClickListener(click->{
                    boolean isFast = CommonUtils.isFastClick();
                    if (!isFast) {
                        AccountManager.CLICK_ORDER = 2;
                        EventBus.getDefault().post(data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(click);
                });
                helper.getView(R.id.btn_look_ai_course).setBackgroundResource(R.drawable.btn_radius_50_red);
                ((TextView) helper.getView(R.id.tv_class_statues_item_ai_course)).setText("已完课");
            }
            else {
                helper.getView(R.id.btn_look_ai_course).setBackgroundResource(R.drawable.btn_radius_30disable);
                ((TextView) helper.getView(R.id.tv_class_statues_item_ai_course)).setText("未完课");
                // The listener is cleared because a recycled row may still hold the active one
                // from a status-1 card.
                helper.getView(R.id.btn_look_ai_course).setOnClickListener(null);
            }
        }
        else {
            ((TextView) helper.getView(R.id.tv_context_level_course)).setText("  " + data.courseLabel + "  ");

            helper.getView(R.id.btn_left_item_ai_course).setVisibility(View.GONE);
            helper.getView(R.id.rl_ai_english).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_radish_statue2_item_ai_course_en).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_radish_statue2_item_ai_course).setVisibility(View.GONE);
            if(!isPad){
                // Tilt in this style is -5 degrees on phones and 5 on tablets.
                helper.getView(R.id.iv_radish_statue2_item_ai_course_en).setRotation(-5.0f);
            }else {
                helper.getView(R.id.iv_radish_statue2_item_ai_course_en).setRotation(5.0f);
            }

            Glide.with(getContext())
                    .load(R.mipmap.ic_jiaobiao_en)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_zhanwei_en) //图片加载出来前，显示的图片
                    .into((ImageView) helper.getView(R.id.iv_radish_statue2_item_ai_course_en));

            // This style is gated by courseStatus rather than status.
            if(data.courseStatus == 1){
                helper.getView(R.id.btn_look_ai_course).setOnClickListener(click->{
                    boolean isFast = CommonUtils.isFastClick();
                    if (!isFast) {
                        AccountManager.CLICK_ORDER = 2;
                        EventBus.getDefault().post(data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(click);
                });
                helper.getView(R.id.btn_look_ai_course).setBackgroundResource(R.drawable.btn_radius_50_red);
                ((TextView) helper.getView(R.id.tv_class_statues_item_ai_course)).setText("已完课");
            }
            else {
                helper.getView(R.id.btn_look_ai_course).setBackgroundResource(R.drawable.btn_radius_30disable);
                ((TextView) helper.getView(R.id.tv_class_statues_item_ai_course)).setText("未完课");
                // Here the inactive button gets a listener that only logs and records the click,
                // which also replaces any listener left by a recycled row.
                helper.getView(R.id.btn_look_ai_course).setOnClickListener(click->{
                    LoggerWriter.i("请学习完当前课程，再做练习哦~");
                    SensorsDataAutoTrackHelper.trackViewOnClick(click);
                });
            }
        }
        // Bound in both styles even though this button is hidden in the label style; it posts
        // without setting CLICK_ORDER, so the field keeps whatever value an earlier click left.
        helper.getView(R.id.btn_left_item_ai_course).setOnClickListener(click->{
            boolean isFast = CommonUtils.isFastClick();
            if (!isFast) {
                EventBus.getDefault().post(data);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(click);
        });
        // The study button marks its posts with CLICK_ORDER 5.
        helper.getView(R.id.btn_goto_study).setOnClickListener(click->{
            boolean isFast = CommonUtils.isFastClick();
            if (!isFast) {
                AccountManager.CLICK_ORDER = 5;
                EventBus.getDefault().post(data);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(click);
        });
        // The card picture comes from data.picture, with a placeholder shown until it loads.
        Glide.with(getContext())
                .load(data.picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.icon_class_guide_bg) //图片加载出来前，显示的图片
                .into((ImageView) helper.getView(R.id.iv_img_item_ai_course));
        ((TextView) helper.getView(R.id.tv_topic_item_ai_course)).setText(data.topic);
    }

}
