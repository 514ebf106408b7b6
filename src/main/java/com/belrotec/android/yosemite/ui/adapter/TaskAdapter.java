/*
 * Renders the task card of a multi-type list (view type 2): a title, a nested vertical list of the
 * card's tasks after the first, and one of several panels. The panel is chosen by whether any
 * tasks remain and whether the first task has taskType 1. A scroll listener on the nested list
 * records in the static AccountManager.LIST_BOTTOM whether the end is visible. The same listener
 * shows a bouncing down arrow only while more tasks lie below. The first task with content is
 * marked so TaskItemAdapter highlights it. Taps on the "no next" panels open LandWebActivity,
 * behind a CounterDialog when a reservation exists.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.belrotec.android.yosemite.models.beans.StudyTaskListObjectBean;
import com.belrotec.android.yosemite.ui.toolbox.CounterDialog;
import com.belrotec.android.yosemite.ui.webview.LandWebActivity;
import com.belrotec.android.yosemite.utils.ViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseItemProvider<MainCardListBean> {
    /**
     * Reused for every bind: cleared and refilled in convert and handed to the new
     * TaskItemAdapter.
     */
    private final List<StudyTaskListObjectBean> list = new ArrayList<>();
    /**
     * True only when the nested list has a fourth task whose taskdataX.value is non-empty; the
     * scroll listener reads it.
     */
    private boolean isArrowShow = false;

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_card_task;
    }

    @Override
    public void convert(BaseViewHolder helper, MainCardListBean item) {
        // 底部箭头上下往返移动的动画
        final TranslateAnimation down = new TranslateAnimation(
                0, 0, -10, 10);
        // duration
        down.setDuration(1000);
        down.setRepeatMode(Animation.REVERSE);
        // repeat nums
        down.setRepeatCount(Integer.MAX_VALUE);


        RecyclerView recyclerView = helper.findView(R.id.item_task_rview);
        //固定大小
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Drops listeners from earlier binds of this recycled view, so only this bind's helper and
        // animation react to scrolling.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Shared static flag; the next bind reads it below to restore the scroll position.
                AccountManager.LIST_BOTTOM = ViewUtils.isVisBottom(recyclerView);
                // The arrow shows while the end of the list is not visible and hides once it is.
                // For example, with five tasks and three visible it bounces until the user scrolls
                // to the last one.
                if (isArrowShow) {
                    if (ViewUtils.isVisBottom(recyclerView)) {
                        helper.getView(R.id.iv_bottom_arrow).clearAnimation();
                        helper.getView(R.id.iv_bottom_arrow).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.iv_bottom_arrow).setAnimation(down);
                        down.start();
                        helper.getView(R.id.iv_bottom_arrow).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(R.id.iv_bottom_arrow).clearAnimation();
                    helper.getView(R.id.iv_bottom_arrow).setVisibility(View.GONE);
                }
            }
        });
        // When the list was at its end before, it jumps to position 3, so the rebuilt card still
        // shows the lower tasks.
        if (AccountManager.LIST_BOTTOM) {
            recyclerView.scrollToPosition(3);
        }

        helper.getView(R.id.rl_have_not_next).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), LandWebActivity.class).putExtra("landGetClass", AccountManager.LAND_GET_CLASS));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ((TextView) helper.getView(R.id.tv_title)).setText(item.title);

        list.clear();
        list.addAll(item.listObjectBeans);
        // The copy drops the card's first task, which drives the panel choice below instead of
        // appearing as a row; listObjectBeans must hold at least one entry or remove(0) throws.
        list.remove(0);

        isArrowShow = false;
        // With three or fewer remaining tasks the arrow stays off; with four or more it depends
        // only on the fourth task's value.
        if (list.size() > 3) {
            isArrowShow = !TextUtils.isEmpty(list.get(3).taskdataX.value);
        }

        // 第一个有内容的任务显示引导箭头
        for (StudyTaskListObjectBean listObjectBeanXX : list) {
            // Marks only the first task with a value or course id; TaskItemAdapter gives that row
            // the scanning border and arrow. The mark is written into the task bean itself, so it
            // stays set across rebinds.
            if (!TextUtils.isEmpty(listObjectBeanXX.taskdataX.value) || !TextUtils.isEmpty(listObjectBeanXX.taskdataX.courseId)) {
                listObjectBeanXX.isArrowShow = "true";
                break;
            }
        }

        // A new child adapter is built on each bind, over the shared list field.
        recyclerView.setAdapter(new TaskItemAdapter(list));

        // No tasks besides the first: the nested list and the small panels hide, and one of the
        // larger panels fills the card.
        if (list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            helper.getView(R.id.rl_have_not_next).setVisibility(View.GONE);
            helper.getView(R.id.rl_have_next).setVisibility(View.GONE);

            // 首个任务为试听
            if (item.listObjectBeans.get(0).taskType == 1) {
                // get(0) here is the first task, still present in item.listObjectBeans although it
                // was removed from the copy.
                helper.getView(R.id.rl_bigger_have_not_next).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_bigger_have_next).setVisibility(View.GONE);
                // An empty taskDesc hides the icon; any text shows it.
                if (TextUtils.isEmpty(item.listObjectBeans.get(0).taskDesc)) {
                    helper.getView(R.id.iv_bigger_st).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_bigger_st).setVisibility(View.VISIBLE);
                }

            } else {
                helper.getView(R.id.rl_bigger_have_not_next).setVisibility(View.GONE);
                helper.getView(R.id.rl_bigger_have_next).setVisibility(View.VISIBLE);
            }

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_bigger_have_not_next).setVisibility(View.GONE);
            helper.getView(R.id.rl_bigger_have_next).setVisibility(View.GONE);
            // 首个任务为试听
            if (item.listObjectBeans.get(0).taskType == 1) {
                helper.getView(R.id.rl_have_not_next).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_have_next).setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.listObjectBeans.get(0).taskDesc)) {
                    helper.getView(R.id.iv_audition_btn).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_audition_btn).setVisibility(View.VISIBLE);
                }

            } else {
                helper.getView(R.id.rl_have_not_next).setVisibility(View.GONE);
                helper.getView(R.id.rl_have_next).setVisibility(View.VISIBLE);
            }
        }


        // 没有课程的点击
        helper.getView(R.id.rl_have_not_next).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                gotoLandWeb();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.rl_bigger_have_not_next).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                gotoLandWeb();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens LandWebActivity with AccountManager.LAND_GET_CLASS as the landGetClass extra.
     */
    private void getIntentWeb() {
        Intent intent = new Intent();
        intent.setClass(getContext(), LandWebActivity.class);
        intent.putExtra("landGetClass", AccountManager.LAND_GET_CLASS);
        getContext().startActivity(intent);
    }

    /**
     * 有预约时先弹出对话框，成功后再打开网页
     */
    private void gotoLandWeb() {
        // onClose dismisses the dialog, while onSuccess only starts the activity.
        if (AccountManager.getReservation()) {
            CounterDialog counterDialog = new CounterDialog(context);
            counterDialog.setSuccessCallBack(new CounterDialog.SubmitSuccessCallBack() {
                @Override
                public void onClose() {
                    counterDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    getIntentWeb();
                }
            });
            counterDialog.show();
        } else {
            getIntentWeb();
        }
    }

}
