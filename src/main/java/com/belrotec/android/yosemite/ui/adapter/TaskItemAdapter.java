/*
 * Binds each task row in the nested list of the task card: an icon chosen by taskType, a dimmed or
 * full-strength look depending on whether the task has content, and a title. The row marked with
 * isArrowShow gets a ScanDrawable background held by its view holder, plus a horizontally bouncing
 * arrow. That arrow's animation is started and cancelled by an attach-state listener stored in the
 * row's tag, so each rebind can swap it. Tapping a row posts its task bean on the default EventBus
 * for subscribers to handle.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.StudyTaskListObjectBean;
import com.belrotec.android.yosemite.utils.ScanDrawable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskItemAdapter extends BaseQuickAdapter<StudyTaskListObjectBean, TaskItemAdapter.TaskViewHolder> {
    public TaskItemAdapter(List<StudyTaskListObjectBean> data) {
        super(R.layout.item_task, data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void convert(TaskViewHolder helper,final StudyTaskListObjectBean item) {
        // The tag holds the listener added on the previous bind of this recycled view; removing it
        // stops the old listener from animating this row.
        if (helper.itemView.getTag() != null) {
            // 移除上次绑定时添加的监听
            helper.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) helper.itemView.getTag());
        }

        // Types 3, 4 and 5 get their own icons; any other type falls back to the month icon.
        if (item.taskType == 3) {
            ((ImageView) helper.getView(R.id.iv_task_img)).setImageResource(R.mipmap.icon_task_item_preview);
        } else if (item.taskType == 4) {
            ((ImageView) helper.getView(R.id.iv_task_img)).setImageResource(R.mipmap.icon_task_item_mepreview);
        } else if (item.taskType == 5) {
            ((ImageView) helper.getView(R.id.iv_task_img)).setImageResource(R.mipmap.icon_task_item_test);
        } else {
            ((ImageView) helper.getView(R.id.iv_task_img)).setImageResource(R.mipmap.icon_task_item_month);
        }

        // 设置可扫描框
        if ("true".equals(item.isArrowShow)) {
            // The holder's single ScanDrawable is reused for every row bound to that holder.
            helper.getView(R.id.rl_click).setBackground(helper.scanDrawable);
            helper.scanDrawable.start();
            helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
        } else {

            // Unmarked rows get the plain rounded background, which also replaces a scan
            // background left by an earlier bind.
            helper.getView(R.id.rl_click).setBackgroundResource(R.drawable.btn_radius_25_task);
            helper.getView(R.id.iv_arrow).setVisibility(View.GONE);

        }

        // 右箭头动画
        View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
            private TranslateAnimation animation;

            @Override
            public void onViewAttachedToWindow(View v) {
                // 1000ms 水平往返移动 25 像素
                animation = new TranslateAnimation(-25, 0, 0, 0);
                animation.setDuration(1000);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Integer.MAX_VALUE);

                helper.getView(R.id.iv_arrow).setAnimation(animation);
                animation.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Null when the row detaches before it was ever attached.
                if (animation != null) {
                    animation.cancel();
                }
            }
        };

        helper.itemView.addOnAttachStateChangeListener(attachStateListener);
        // Stored so the next bind of this view can remove it.
        helper.itemView.setTag(attachStateListener);


        //任务状态设置 条目高亮或不高亮
        if(!TextUtils.isEmpty(item.taskdataX.value) || !TextUtils.isEmpty(item.taskdataX.courseId)){
            ((ImageView) helper.getView(R.id.iv_task_img)).setImageAlpha(255);
            helper.getView(R.id.iv_task_into).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_task_empty).setVisibility(View.GONE);
            helper.getView(R.id.tv_task_title).setAlpha(1.0f);
        } else {
            ((ImageView) helper.getView(R.id.iv_task_img)).setImageAlpha(125);
            helper.getView(R.id.iv_task_into).setVisibility(View.GONE);
            helper.getView(R.id.iv_task_empty).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_task_title).setAlpha(0.5f);
        }

        //设置任务文字
        String title = item.taskTitle;

        // Each "..." becomes 17 spaces.
        if (item.taskTitle.contains("...")) {
            title = item.taskTitle.replace("...", "                 ");
        }

        ((TextView) helper.getView(R.id.tv_task_title)).setText(title);

        helper.getView(R.id.rl_click).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 通过 EventBus 发送被点击的任务
                EventBus.getDefault().post(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Built once per row view and kept across rebinds.
     */
    public static class TaskViewHolder extends BaseViewHolder {
        ScanDrawable scanDrawable;

        public TaskViewHolder(View itemView) {
            super(itemView);
            // 创建可扫描的框子
            scanDrawable = new ScanDrawable(itemView.getContext().getResources().getDrawable(R.drawable.btn_radius_25_task),
                    itemView.getContext().getResources().getDrawable(R.mipmap.icon_task_sm));
        }
    }
}
