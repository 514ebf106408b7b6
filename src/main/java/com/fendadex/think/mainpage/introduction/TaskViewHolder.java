/*
 * Binds a task-type course row into a card that shows the next live lesson with a per-second
 * countdown and three task bars for preview, subject evaluation and online work. initView inflates
 * the layout once and wraps the three bars in ItemTask helpers, and onBindView refills them on
 * every bind. Because views are reused, onBindView first clears texts, visibility and listeners
 * and cancels the previous countdown, whose Disposable is kept in the root view's tag. Bars whose
 * task has a game URL move to the front, and their clicks go to onItemAction with codes 1 to 4.
 */
package com.fendadex.think.mainpage.introduction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.bean.CourseAdapterTaskBean;
import com.fendadex.obberen.pad.bean.MyTaskBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskViewHolder extends MultipleViewHandlerImpl<CourseAdapterTaskBean> {

    /**
     * Inflated card root; its tag holds the running countdown Disposable between binds, so a later
     * bind can find and cancel it.
     */
    private View mRoot;

    private ImageView ivStart;

    private TextView tvTaskState;

    private TextView tvTaskTitle;

    private TextView tvTaskNotice;

    private TextView tvTaskDate;

    private TextView tvTaskTime;

    private TextView tvTaskCountDown;

    /**
     * Wrappers for the three fixed action bars, top to bottom.
     */
    ItemTask itemTask_1;

    ItemTask itemTask_2;

    ItemTask itemTask_3;

    /**
     * Filled once in initView with exactly three bars in screen order, so the sorted task ids can
     * be mapped to bars by index.
     */
    List<ItemTask> itemTasks = new ArrayList<>();


    public TaskViewHolder(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public View initView() {
        mRoot = inflate(R.layout.item_select_course_task);
        ivStart = mRoot.findViewById(R.id.iv_start);

        tvTaskState = mRoot.findViewById(R.id.tv_task_state);
        tvTaskTitle = mRoot.findViewById(R.id.tv_task_title);
        tvTaskNotice = mRoot.findViewById(R.id.tv_task_notice);

        tvTaskDate = mRoot.findViewById(R.id.tv_task_date);
        tvTaskTime = mRoot.findViewById(R.id.tv_task_time);
        tvTaskCountDown = mRoot.findViewById(R.id.tv_task_count_down);

        itemTask_1 = new ItemTask(mRoot.findViewById(R.id.task_action_1));
        itemTask_2 = new ItemTask(mRoot.findViewById(R.id.task_action_2));
        itemTask_3 = new ItemTask(mRoot.findViewById(R.id.task_action_3));

        itemTasks.add(itemTask_1);
        itemTasks.add(itemTask_2);
        itemTasks.add(itemTask_3);


        return mRoot;
    }


    /**
     * Must run after initView, since every view field used here is assigned there.
     */
    @Override
    public void onBindView(CourseAdapterTaskBean getTrackReminderBean) {

        // Reset everything an earlier bind may have changed, so a recycled card shows no stale
        // text, no old countdown click target and no hidden header views.
        tvTaskState.setText("");
        tvTaskTitle.setText("");
        tvTaskDate.setText("");
        tvTaskTime.setText("");
        tvTaskCountDown.setText("");
        tvTaskCountDown.setOnClickListener(null);
        tvTaskState.setVisibility(View.VISIBLE);
        tvTaskTitle.setVisibility(View.VISIBLE);
        tvTaskDate.setVisibility(View.VISIBLE);
        tvTaskTime.setVisibility(View.VISIBLE);
        tvTaskCountDown.setVisibility(View.VISIBLE);
        tvTaskNotice.setVisibility(View.GONE);

        // 取消上一次绑定留下的倒计时
        Disposable disposable = (Disposable) mRoot.getTag();
        // Without this cancel the old timer would keep writing the previous row's countdown into
        // this reused card.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        MyTaskBean myTaskBean = getTrackReminderBean.getMyTaskBean();
        if (getTrackReminderBean.getCourseEnum() == CourseEnum.TASK) {
            // With no task data, all three bars show their disabled empty-task state and the
            // header stays blank from the reset.
            if (myTaskBean == null) {
                itemTask_1.setEnable(false, R.drawable.icon_task_1_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_preview));
                itemTask_2.setEnable(false, R.drawable.icon_task_2_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_onlinework));
                itemTask_3.setEnable(false, R.drawable.icon_task_3_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_eva));
            } else {
                MyTaskBean.LiveTaskBean liveTask = myTaskBean.getLiveTask();

                // The header shows the live lesson only when it has a non-empty chapter name;
                // otherwise the header texts are hidden and a notice takes their place.
                if (liveTask != null && !StringUtils.isEmpty(liveTask.getChapterName())) {
                    tvTaskState.setText(R.string.bnt_item_task_next);
                    tvTaskTitle.setText(liveTask.getChapterName());
                    Date startTime = DateUtils.formatData(liveTask.getStartTime(), DateUtils.format_yyyy_MM_dd_HH_mm);
                    // Date.getMonth is zero-based, hence the +1; formatNumber pads each part, so 5
                    // March at 09:05 gives 03月05日 and 09:05.
                    tvTaskDate.setText(formatNumber(startTime.getMonth() + 1) + "月" + formatNumber(startTime.getDate()) + "日");
                    tvTaskTime.setText(formatNumber(startTime.getHours()) + ":" + formatNumber(startTime.getMinutes()));

                    tvTaskCountDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Code 1 marks the live-lesson action.
                            onItemAction(view, CourseEnum.TASK, getTrackReminderBean, 1);
                        }
                    });

                    // Whole seconds until the start, truncated by integer division and negative
                    // once the start has passed.
                    long startDataInter = (startTime.getTime() - DateUtils.now().getTime()) / 1000;
                    // Ticks every second, first after one second. doOnSubscribe stores the
                    // Disposable in the root tag for the next bind and the zero check below;
                    // results move to the UI thread before views are touched, and AutoDispose ends
                    // the stream at ON_DESTROY of the context, which must be a LifecycleOwner or
                    // the cast fails.
                    Observable.interval(1000, TimeUnit.MILLISECONDS)
                            .doOnSubscribe((Disposable countdown) -> mRoot.setTag(countdown))
                            .observeOn(RxSchedulers.getUi()).doOnNext((Long aLong) -> {
                    })
                            .map((Long aLong) -> {
                                // Recomputed from the clock on each tick instead of decremented,
                                // so a late tick still shows the true remaining time.
                                return (startTime.getTime() - DateUtils.now().getTime()) / 1000;
                            })
                            .as(AutoDispose.autoDisposable(
                                    AndroidLifecycleScopeProvider.from((LifecycleOwner) getContext(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe((Long aLong) -> {
                                String start = TimeStampUtils.secToTime(aLong);
                                // At 900 seconds (15 minutes) or less the ready text replaces the
                                // time: a start 30 minutes away shows secToTime(1800), switches to
                                // ready at 900 and stops the timer once the value reaches 0 or
                                // below.
                                if (aLong <= 15 * 60) {
                                    tvTaskCountDown.setText(R.string.bnt_card_ready);
                                    if (aLong <= 0) {
                                        // The Disposable is only reachable through the tag, where
                                        // doOnSubscribe put it.
                                        Disposable countdown = (Disposable) mRoot.getTag();
                                        if (countdown != null && !countdown.isDisposed()) {
                                            countdown.dispose();
                                        }
                                    }
                                } else {
                                    tvTaskCountDown.setText(start);
                                }
                            });
                    // Same 900-second rule applied at once, so the text is not blank during the
                    // first second before the interval emits.
                    tvTaskCountDown.setText(startDataInter <= 15 * 60 ? tvTaskCountDown.getResources().getString(R.string.bnt_card_ready) : TimeStampUtils.secToTime(startDataInter));
                } else {
                    tvTaskState.setVisibility(View.GONE);
                    tvTaskDate.setVisibility(View.GONE);
                    tvTaskTime.setVisibility(View.GONE);
                    tvTaskCountDown.setVisibility(View.GONE);
                    tvTaskTitle.setVisibility(View.GONE);
                    // No usable live task, so the notice text stands in for the whole header.
                    tvTaskNotice.setVisibility(View.VISIBLE);
                    tvTaskNotice.setText(R.string.bnt_item_task_notice);
                }

                // A negative id means the task is missing; its magnitude names the kind: 1
                // preview, 2 subject evaluation, 3 online work. A kind turns positive only when
                // its bean has a non-empty game URL.
                int[] task_id = new int[3];
                task_id[0] = -1;
                task_id[1] = -2;
                task_id[2] = -3;


                MyTaskBean.PrepareLessonsTaskBean previewTaskBean = myTaskBean.getPrepareLessonsTask();
                if (previewTaskBean != null && !StringUtils.isEmpty(previewTaskBean.getGameUrl())) {
                    task_id[0] = 1;
                }

                MyTaskBean.SubjectEvaTaskBean subjectEvaTaskBean = myTaskBean.getSubjectEvaTask();
                if (subjectEvaTaskBean != null && !StringUtils.isEmpty(subjectEvaTaskBean.getGameUrl())) {
                    task_id[1] = 2;
                }

                MyTaskBean.OnlineWorkTaskBean onlineWorkTaskBean = myTaskBean.getOnlineWorkTask();
                if (onlineWorkTaskBean != null && !StringUtils.isEmpty(onlineWorkTaskBean.getGameUrl())) {
                    task_id[2] = 3;
                }

                // Default disabled state for all bars; the loop below overwrites each of the
                // three, and setEnable also drops click listeners left by an earlier bind.
                itemTask_1.setEnable(false, R.drawable.icon_task_1_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_preview));
                itemTask_2.setEnable(false, R.drawable.icon_task_2_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_onlinework));
                itemTask_3.setEnable(false, R.drawable.icon_task_3_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_eva));

                // Stable partition: available kinds first, then unavailable ones, each group
                // keeping the preview, evaluation, online-work order.
                List<Integer> task_c = new ArrayList<>();
                List<Integer> task_u = new ArrayList<>();

                for (int i = 0; i < 3; i++) {
                    if (task_id[i] > 0) {
                        task_c.add(task_id[i]);
                    } else {
                        task_u.add(task_id[i]);
                    }
                }

                // Example: only online work available gives ids [-1,-2,3], so task_sort is
                // [3,-1,-2]: bar 1 shows online work enabled, bar 2 disabled preview, bar 3
                // disabled evaluation.
                List<Integer> task_sort = new ArrayList<>();

                for (Integer i : task_c) {
                    task_sort.add(i);
                }
                for (Integer i : task_u) {
                    task_sort.add(i);
                }

                //按顺序显示任务卡片
                for (int i = 0; i < task_sort.size(); i++) {
                    ItemTask itemTask = itemTasks.get(i);
                    int id = task_sort.get(i);
                    // The sign chooses enabled or disabled and the magnitude chooses the kind;
                    // task_sort always holds three ids, one per bar.
                    switch (Math.abs(id)) {
                        case 1:
                            if (id > 0) {
                                itemTask.setEnable(true, R.drawable.icon_task_1, tvTaskState.getResources().getString(R.string.bnt_item_task_preview));
                                // The real listener must be set after setEnable, which replaces
                                // any listener with a no-op.
                                itemTask.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only the preview action logs event 35 before dispatching
                                        // code 3.
                                        MTAEvent.event(35);
                                        onItemAction(view, CourseEnum.TASK, getTrackReminderBean, 3);
                                    }
                                });
                            } else {
                                itemTask.setEnable(false, R.drawable.icon_task_1_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_preview));
                            }
                            break;
                        case 2:
                            if (id > 0) {
                                // Reached only with a non-null evaluation bean, since id 2 turns
                                // positive only then; its start date fills the placeholder in the
                                // string resource.
                                Date evaStartTime = DateUtils.formatData(subjectEvaTaskBean.getStartTime(), DateUtils.format_yyyy_MM_dd_HH_mm);
                                String date = formatNumber(evaStartTime.getMonth() + 1) + "月" + formatNumber(evaStartTime.getDate()) + "日";
                                String des = tvTaskState.getResources().getString(R.string.bnt_item_task_eva);
                                des = String.format(des, date);
                                // Evaluation uses the icon_task_3 drawables and online work the
                                // icon_task_2 ones, the reverse of their id numbers.
                                itemTask.setEnable(true, R.drawable.icon_task_3, des);
                                itemTask.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onItemAction(view, CourseEnum.TASK, getTrackReminderBean, 2);
                                    }
                                });
                            } else {
                                itemTask.setEnable(false, R.drawable.icon_task_3_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_eva));
                            }
                            break;
                        case 3:
                            if (id > 0) {
                                // Same pattern as evaluation: the non-null online-work bean's
                                // start date fills the label, and clicks dispatch code 4.
                                Date onlineworkStartTime = DateUtils.formatData(onlineWorkTaskBean.getStartTime(), DateUtils.format_yyyy_MM_dd_HH_mm);
                                String date = formatNumber(onlineworkStartTime.getMonth() + 1) + "月" + formatNumber(onlineworkStartTime.getDate()) + "日";
                                String des = tvTaskState.getResources().getString(R.string.bnt_item_task_onlinework);
                                des = String.format(des, date);
                                itemTask.setEnable(true, R.drawable.icon_task_2, des);
                                itemTask.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onItemAction(view, CourseEnum.TASK, getTrackReminderBean, 4);
                                    }
                                });
                            } else {
                                itemTask.setEnable(false, R.drawable.icon_task_2_disable, tvTaskState.getResources().getString(R.string.bnt_item_task_empty_onlinework));
                            }
                            break;
                    }
                }
            }
        }

    }


    /**
     * Zero-pads values below 10 to two digits: 7 gives 07, 12 gives 12.
     */
    public String formatNumber(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return String.valueOf(n);
        }
    }


    /**
     * One action bar: icon, label, and a forward arrow shown only when enabled.
     */
    private class ItemTask {

        private View barView;

        private ImageView ivTaskIcon;

        private TextView tvTaskName;

        private ImageView ivTaskForwork;

        public ItemTask(View barView) {
            this.barView = barView;
            ivTaskIcon = barView.findViewById(R.id.iv_task_icon);
            tvTaskName = barView.findViewById(R.id.tv_task_name);
            ivTaskForwork = barView.findViewById(R.id.iv_task_forwork);
        }

        /**
         * Sets icon and label and switches background and arrow by enable. It always installs a
         * click listener that does nothing, so a disabled bar swallows taps and no listener from
         * an earlier bind survives.
         */
        public void setEnable(boolean enable, int rId, String des) {
            ivTaskIcon.setBackgroundResource(rId);
            tvTaskName.setText(des);
            if (enable) {
                barView.setBackgroundResource(R.drawable.shape_rectangle_gradient_gray);
                ivTaskForwork.setVisibility(View.VISIBLE);
            } else {
                barView.setBackgroundResource(R.drawable.shape_rectangle_gradient_disable);
                ivTaskForwork.setVisibility(View.GONE);
            }

            barView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        public void setOnClickListener(View.OnClickListener listener) {
            barView.setOnClickListener(listener);
        }
    }

}
