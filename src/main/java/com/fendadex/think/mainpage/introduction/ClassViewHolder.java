/*
 * Renders one class card in a course list and turns the card's status fields into buttons, label
 * icons and click actions. initView inflates the layout and caches its views, so it must run
 * before onBindView. onBindView fills the text, lets updateButtons choose which buttons show, sets
 * the four progress labels, and attaches one shared click listener. Each button's tag holds a
 * LauncherEnum that the listener reads to log an analytics event and post a CourseReceive on
 * RxBus. The root view's tag holds the Disposable of a running countdown, so a later bind can stop
 * it.
 */
package com.fendadex.think.mainpage.introduction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.adapter.view_holder.CourseReceive;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.enums.ClassStateEnum;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * View handler for items of type CourseAdapterClassBean. The same instance is bound again to
 * different items, so every bind rewrites each piece of view state it can touch.
 */
public class ClassViewHolder extends MultipleViewHandlerImpl<CourseAdapterClassBean> {

    private ImageView ivCover, ivLabel_1, ivLabel_2, ivLabel_3, ivLabel_4;
    private TextView tvTitle, tvTime, bntOne, bntTwoRight, bntTwoLeft;
    private ConstraintLayout bntLabelLeft;
    private ImageView bntLabelStar;
    private TextView bntLabelName;
    private ImageView mIvCourseScore;
    /**
     * Root of the inflated card. Its tag also stores the countdown Disposable that updateButtons
     * creates, so the tag is not free for other uses.
     */
    private View mRoot;

    private final CourseAdapter mCourseAdapter;

    public ClassViewHolder(Context context, ViewGroup parent, CourseAdapter mCourseAdapter) {
        super(context, parent);
        this.mCourseAdapter = mCourseAdapter;
    }

    /**
     * Hides all three buttons and the score label, then makes a set visible based on status (0 not
     * started, 1 in class, 2 finished) and then on checkStatus, recordStatus, the review state and
     * the homework and remedial ids of the bean.
     */
    @SuppressLint("CheckResult")
    private void updateButtons(int status, int checkStatus,
                               int recordStatus, int missedLessonStatus,
                               int reviewStatus, int prepareLessons, CourseAdapterClassBean bean) {

        // The card is reused for other items, so a button left visible by an earlier bind would
        // otherwise stay on screen.
        bntOne.setVisibility(View.GONE);
        bntTwoRight.setVisibility(View.GONE);
        bntTwoLeft.setVisibility(View.GONE);
        bntLabelLeft.setVisibility(View.GONE);
        bntLabelStar.setVisibility(View.VISIBLE);

        //清除所有按钮跳转任务和标签
        bntOne.setTag(LauncherEnum.EMPTY);
        // EMPTY makes a click on the button do nothing beyond tracking. Branches that show a
        // button without setting a tag, such as the cancel and leave buttons, keep this EMPTY
        // value, so those buttons are inert.
        bntTwoRight.setTag(LauncherEnum.EMPTY);
        bntTwoLeft.setTag(LauncherEnum.EMPTY);

        bntOne.setTextColor(bntOne.getResources().getColor(R.color.icon_launcher_obberen));
        bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(R.color.icon_launcher_obberen));
        bntTwoLeft.setTextColor(bntTwoLeft.getResources().getColor(R.color.icon_launcher_obberen));

        // 停止上一次绑定留下的倒计时
        Disposable tag = (Disposable) mRoot.getTag();
        if (tag != null && !tag.isDisposed())
            tag.dispose();

        if (status == 0) {//0未上课
            // checkStates decides from the bean whether a not-yet-started class is future, today,
            // waiting or out of date. Any other result leaves all buttons hidden.
            ClassStateEnum classStateEnum = ClassStateEnum.checkStates(bean);
            if (classStateEnum == ClassStateEnum.Future) {//未来课
                // An unconfirmed future class gets the preview button plus a gray cancel button.
                // Any other checkStatus gets a single preview button.
                if (checkStatus == 2) {//未确认
                    bntTwoLeft.setVisibility(View.VISIBLE);
                    bntTwoLeft.setText(R.string.bnt_card_preview);
                    bntTwoLeft.setTextColor(bntTwoLeft.getResources().getColor(android.R.color.white));
                    bntTwoLeft.setTag(LauncherEnum.PREVIEW);
                    bntTwoLeft.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                    bntTwoRight.setVisibility(View.VISIBLE);
                    bntTwoRight.setText(R.string.bnt_card_cancel);
                    bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(R.color.icon_launcher_obberen));
                    bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_gray);

                } else {
                    bntOne.setVisibility(View.VISIBLE);
                    bntOne.setText(R.string.bnt_card_preview);
                    bntOne.setTextColor(bntOne.getResources().getColor(android.R.color.white));
                    bntOne.setTag(LauncherEnum.PREVIEW);
                    bntOne.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                }


            } else if (classStateEnum == ClassStateEnum.TODAY //今日课/
                    || classStateEnum == ClassStateEnum.WAITING/*待上课*/
                    || classStateEnum == ClassStateEnum.OUT_DATE /*已经过期*/
            ) {
                // Today, waiting and out-of-date classes share a green preview button on the left
                // and a yellow right button. Only the right button's text and tag vary below.
                bntTwoLeft.setVisibility(View.VISIBLE);
                bntTwoLeft.setText(R.string.bnt_card_preview);
                bntTwoLeft.setTextColor(bntTwoLeft.getResources().getColor(android.R.color.white));
                bntTwoLeft.setTag(LauncherEnum.PREVIEW);
                bntTwoLeft.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                bntTwoRight.setVisibility(View.VISIBLE);
                bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(android.R.color.white));
                bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_yellow);

                if (classStateEnum == ClassStateEnum.WAITING
                        || classStateEnum == ClassStateEnum.OUT_DATE) {
                    bntTwoRight.setText(R.string.bnt_card_ready);
                    bntTwoRight.setTag(LauncherEnum.LIVE);
                } else if (classStateEnum == ClassStateEnum.TODAY) {

                    // 距开课的秒数，每秒刷新一次倒计时
                    long dismissTime = (DateUtils.formatData(bean.getStartTime()).getTime() - DateUtils.now().getTime()) / 1000;
                    // interval emits its first value only after 1000 ms, which is why the text is
                    // also set right after subscribing. doOnSubscribe saves the Disposable in the
                    // root tag, so both the next bind and the zero check below can stop it. The
                    // cast requires the context to be a LifecycleOwner; AutoDispose ends the
                    // stream at ON_DESTROY.
                    Observable.interval(1000, TimeUnit.MILLISECONDS)
                            .doOnSubscribe(disposable -> mRoot.setTag(disposable))
                            .observeOn(RxSchedulers.getUi())
                            .doOnNext(aLong -> {
                            })
                            .map(aLong -> {
                                // Each tick recomputes the remaining seconds from the clock
                                // instead of decrementing a counter, so the display does not drift
                                // if ticks are late.
                                return (DateUtils.formatData(bean.getStartTime()).getTime() - DateUtils.now().getTime()) / 1000;
                            })
                            .as(AutoDispose.autoDisposable(
                                    AndroidLifecycleScopeProvider.from(((LifecycleOwner) getContext()), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(aLong -> {
                                String format = TimeStampUtils.secToTime(aLong);

                                // Fifteen minutes is 900 seconds. For example, 1200 seconds left
                                // shows the text from secToTime, while 899 shows the ready text.
                                if (aLong <= 15 * 60) {
                                    bntTwoRight.setText(R.string.bnt_card_ready);
                                } else {
                                    bntTwoRight.setText(format);
                                }


                                // At zero or below the countdown stops itself. The text stays on
                                // ready because any value that is zero or less also passed the
                                // 900-second check.
                                if (aLong <= 0) {
                                    Disposable countdown = (Disposable) mRoot.getTag();
                                    if (countdown != null && !countdown.isDisposed())
                                        countdown.dispose();
                                }
                            });

                    // Shown during the first second, before the first tick. Even when the class is
                    // within fifteen minutes, this still shows the formatted time until the first
                    // tick replaces it.
                    bntTwoRight.setText(TimeStampUtils.secToTime(dismissTime));
                    bntTwoRight.setTag(LauncherEnum.LIVE);
                }
            }
        } else if (status == 1) {//上课中
            bntTwoLeft.setVisibility(View.VISIBLE);
            bntTwoLeft.setText(R.string.bnt_card_preview);
            bntTwoLeft.setTextColor(bntTwoLeft.getResources().getColor(android.R.color.white));
            bntTwoLeft.setTag(LauncherEnum.PREVIEW);
            bntTwoLeft.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
            bntTwoRight.setVisibility(View.VISIBLE);

            if (checkStatus == 2) {//未确认
                bntTwoRight.setText(R.string.bnt_card_cancel);
                bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(R.color.icon_launcher_obberen));
                bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_gray);
            } else {
                bntTwoRight.setText(R.string.bnt_card_in);
                bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(android.R.color.white));
                bntTwoRight.setTag(LauncherEnum.LIVE);
                bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_yellow);
            }

        } else if (status == 2) {//已经下课

            // For finished classes, onlineWorkId is read as a homework marker. It is compared
            // against 0 and 1 below.
            int onlineWorkId = bean.getOnlineWorkId();
            // A checked-in student sees the score label with its star, and the right button
            // depends on the recording state.
            if (checkStatus == 1) {//签到
                bntLabelLeft.setVisibility(View.VISIBLE);
                bntLabelLeft.setBackgroundResource(R.drawable.shape_rectangle_gradient_gray);
                bntLabelName.setText(bean.getScore() + "");
                if (recordStatus == 0) {
                    bntTwoRight.setVisibility(View.VISIBLE);
                    bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(android.R.color.white));
                    // The review branch wins when there is no homework id or review is done.
                    // Otherwise homework shows if the id is 1 or review is not done. For example,
                    // id 5 with reviewStatus 0 shows homework, while id 5 with reviewStatus -1
                    // hides the button.
                    if (onlineWorkId == 0 || reviewStatus == 1) {
                        bntTwoRight.setVisibility(View.VISIBLE);
                        bntTwoRight.setText(R.string.bnt_card_review);
                        bntTwoRight.setTag(LauncherEnum.REVIEW);
                        bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                    } else if (onlineWorkId == 1 || reviewStatus == 0) {
                        bntTwoRight.setVisibility(View.VISIBLE);
                        bntTwoRight.setText(R.string.bnt_card_homework);
                        bntTwoRight.setTag(LauncherEnum.HOMEWORK);
                        bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                    } else {
                        bntTwoRight.setVisibility(View.GONE);
                    }

                } else {//录音状态
                    // A nonzero recordStatus maps as follows: 1 or 2 shows a creating text with no
                    // tag, 3 or 4 opens playback, 6 shows a failed text, and any other value, such
                    // as 5, opens review.
                    bntTwoRight.setVisibility(View.VISIBLE);
                    bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(android.R.color.white));

                    if (recordStatus == 1
                            || recordStatus == 2) {

                        bntTwoRight.setText(R.string.bnt_card_record_create);
                        bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_yellow);
                    } else if (recordStatus == 3
                            || recordStatus == 4) {//可点击

                        bntTwoRight.setText(R.string.bnt_card_record_finish);
                        bntTwoRight.setTag(LauncherEnum.PLAYBACK);
                        bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_yellow);
                    } else if (recordStatus == 6/*录音失败*/) {
                        bntTwoRight.setText(R.string.bnt_card_record_fail);
                        bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_gray);
                    } else {
                        bntTwoRight.setText(R.string.bnt_card_review);
                        bntTwoRight.setTag(LauncherEnum.REVIEW);
                        bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                    }
                }
            } else if (checkStatus == 2) {//未签到
                // Absent students see a leave label with no star. The star must be re-shown at the
                // top of every bind because this branch hides it.
                bntLabelLeft.setVisibility(View.VISIBLE);
                bntLabelStar.setVisibility(View.GONE);
                bntLabelName.setText(R.string.bnt_card_leave);
                bntLabelName.setTextColor(bntLabelName.getResources().getColor(R.color.icon_launcher_obberen));
                bntLabelLeft.setBackgroundResource(R.drawable.shape_rectangle_gradient_gray);

                int remedialTeachChapterId = bean.getRemedialTeachChapterId();
                // With no remedial chapter, there are two cases. With no homework either, the
                // label is swapped for a single gray leave button. With homework, only a homework
                // button shows.
                if (remedialTeachChapterId == 0) {
                    if (onlineWorkId == 0) {
                        bntLabelLeft.setVisibility(View.GONE);
                        bntOne.setVisibility(View.VISIBLE);
                        bntOne.setText(R.string.bnt_card_leave);
                        bntOne.setTextColor(bntOne.getResources().getColor(R.color.icon_launcher_obberen));
                        bntOne.setBackgroundResource(R.drawable.shape_rectangle_gradient_gray);

                    } else {
                        bntTwoRight.setVisibility(View.VISIBLE);
                        bntTwoRight.setText(R.string.bnt_card_homework);
                        bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(android.R.color.white));
                        bntTwoRight.setTag(LauncherEnum.HOMEWORK);
                        bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                    }
                } else if (missedLessonStatus != 0) {
                    bntTwoRight.setVisibility(View.VISIBLE);
                    bntTwoRight.setText(R.string.bnt_card_ai);
                    bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(android.R.color.white));
                    bntTwoRight.setTag(LauncherEnum.REPAIR);
                    bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                }
            } else {//签到状态未存在

                // Any checkStatus other than 1 or 2 shows both homework and review buttons.
                bntTwoLeft.setVisibility(View.VISIBLE);
                bntTwoLeft.setText(R.string.bnt_card_homework);
                bntTwoLeft.setTextColor(bntTwoLeft.getResources().getColor(android.R.color.white));
                bntTwoLeft.setTag(LauncherEnum.HOMEWORK);
                bntTwoLeft.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
                bntTwoRight.setVisibility(View.VISIBLE);
                bntTwoRight.setText(R.string.bnt_card_review);
                bntTwoRight.setTextColor(bntTwoRight.getResources().getColor(android.R.color.white));
                bntTwoRight.setTag(LauncherEnum.REVIEW);
                bntTwoRight.setBackgroundResource(R.drawable.shape_rectangle_gradient_green);
            }
        }
    }

    @Override
    public View initView() {
        mRoot = inflate(R.layout.item_select_course_class);
        ivCover = mRoot.findViewById(R.id.iv_class_icon);
        tvTitle = mRoot.findViewById(R.id.tv_class_title);
        tvTime = mRoot.findViewById(R.id.tv_class_time);
        ivLabel_1 = mRoot.findViewById(R.id.label_area_1);
        ivLabel_2 = mRoot.findViewById(R.id.label_area_2);
        ivLabel_3 = mRoot.findViewById(R.id.label_area_3);
        ivLabel_4 = mRoot.findViewById(R.id.label_area_4);
        bntOne = mRoot.findViewById(R.id.bnt_one);
        bntTwoRight = mRoot.findViewById(R.id.bnt_two_right);
        bntTwoLeft = mRoot.findViewById(R.id.bnt_two_left);
        bntLabelLeft = mRoot.findViewById(R.id.bnt_label_left);
        bntLabelStar = mRoot.findViewById(R.id.label_star);
        bntLabelName = mRoot.findViewById(R.id.bnt_label_name);
        mIvCourseScore = mRoot.findViewById(R.id.iv_courseScore);
        return mRoot;
    }


    @Override
    public void onBindView(CourseAdapterClassBean item) {
        tvTitle.setText(item.getTitle());
        tvTime.setText(item.getSubtitle());
        // The evaluation icon shows only for a finished class that has not been evaluated yet.
        if (item.getStatus() == 2 && item.getIsEvaluate() == 0) {
            mIvCourseScore.setVisibility(View.VISIBLE);
        } else {
            mIvCourseScore.setVisibility(View.GONE);
        }

        int status = item.getStatus(); //课程本身的状态 ：0.未到课、1.上课中、2.已下课
        int checkStatus = item.getCheckStatus(); //	是否来上课,未确认 1为确认是 2为否
        int recordStatus = item.getRecordStatus();
        int missedLessonStatus = item.getMissedLessonStatus();
        int reviewStatus = item.getReviewStatus(); //-1 不显示
        int prepareLessons = item.getPrepareLessons(); //1 表示备课过了

        int onlineWorkStatus = item.getOnlineWorkStatus();//作业状态


        // Runs before the label code. It reads the same values but changes only buttons and the
        // score label, so the order does not affect the labels.
        updateButtons(status, checkStatus, recordStatus, missedLessonStatus, reviewStatus, prepareLessons, item);
        if (prepareLessons == 1) {//备课
            ivLabel_1.setBackgroundResource(R.drawable.img_item_adapter_class_checked);
        } else {
            ivLabel_1.setBackgroundResource(R.drawable.img_item_adapter_class_un_checked);
        }

        // && binds tighter than ||, so this means a finished class with check-in, or a
        // missedLessonStatus of 3. Statuses 0 and 1 may overwrite this icon just below.
        if (status == 2 && checkStatus == 1//签到  或者补掌握
                || missedLessonStatus == 3) {
            ivLabel_2.setBackgroundResource(R.drawable.img_item_adapter_class_checked);
        } else {
            ivLabel_2.setBackgroundResource(R.drawable.img_item_adapter_class_un_checked);
        }


        // For a class not yet started, waiting shows the start icon and today forces unchecked.
        // Future and out-of-date classes keep the value chosen above. An ongoing class always
        // shows the start icon.
        if (status == 0) {
            ClassStateEnum classStateEnum = ClassStateEnum.checkStates(item);
            if (classStateEnum == ClassStateEnum.WAITING) {//待上课
                ivLabel_2.setBackgroundResource(R.drawable.img_item_adapter_class_start);
            } else if (classStateEnum == ClassStateEnum.TODAY) {//今日课
                ivLabel_2.setBackgroundResource(R.drawable.img_item_adapter_class_un_checked);
            }
        } else if (status == 1) {//上课
            ivLabel_2.setBackgroundResource(R.drawable.img_item_adapter_class_start);
        }

        //作业状态图片
        if (onlineWorkStatus == 1)//0未完成 1已完成
            ivLabel_3.setBackgroundResource(R.drawable.img_item_adapter_class_checked);
        else
            ivLabel_3.setBackgroundResource(R.drawable.img_item_adapter_class_un_checked);

        // Only a reviewStatus of 1 counts as done. Both 0 and -1 show the unchecked icon.
        if (reviewStatus == 1) {//考试完成
            ivLabel_4.setBackgroundResource(R.drawable.img_item_adapter_class_checked);
        } else {//考试褪色
            ivLabel_4.setBackgroundResource(R.drawable.img_item_adapter_class_un_checked);
        }

        // A new listener is built on each bind and replaces the old one on the same views. It
        // captures this bind's status and item, so a click always refers to the item shown now.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int id = v.getId();
                // The evaluation icon only logs event 90 with the attend-class level. It never
                // reaches onItemAction or RxBus.
                if (id == R.id.iv_courseScore) {//评价
                    MTAEvent.event(90, "level", UserInfoManager.getInfo().getAttendClass() + "");

                } else if (id == R.id.bnt_one || id == R.id.bnt_two_left || id == R.id.bnt_two_right) {
                    // The instanceof check already rejects a null tag. A tag of another type is
                    // ignored.
                    if (v.getTag() != null && v.getTag() instanceof LauncherEnum) {
                        LauncherEnum tag = (LauncherEnum) v.getTag();
                        switch (tag) {
                            // LIVE logs event 42 only for a class that has not started and is
                            // still in the waiting state. Other LIVE clicks log nothing here.
                            case LIVE:
                                if (status == 0) {
                                    if (ClassStateEnum.checkStates(item) == ClassStateEnum.WAITING) {
                                        MTAEvent.event(42);
                                    }
                                }
                                break;
                            case HOMEWORK:
                                MTAEvent.event(47, "courseName", item.getChapterName(), "courseStep", UserInfoManager.getInfo().getAttendClass() + "");

                                break;
                            case REVIEW:
                                MTAEvent.event(49, "courseName", item.getChapterName(), "courseStep", UserInfoManager.getInfo().getAttendClass() + "");
                                break;
                            case PLAYBACK:
                                MTAEvent.event(51, "courseName", item.getChapterName(), "courseStep", UserInfoManager.getInfo().getAttendClass() + "");
                                break;
                            default:
                        }
                        // Every tag except EMPTY is forwarded, including PREVIEW and REPAIR, which
                        // log no event in the switch. Listeners on RxBus receive the tag and item
                        // under the course_click_key key.
                        if (tag != LauncherEnum.EMPTY) {
                            onItemAction(v, CourseEnum.CLASS, item, 1);
                            RxBus.getDefault().post(new CourseReceive(tag, item), "course_click_key");
                        }
                    }

                }
                // Runs for every click, including ignored ones, so view-click tracking sees all
                // taps.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // The three buttons and the score icon share one listener and are told apart by view id.
        bntOne.setOnClickListener(onClickListener);
        bntTwoRight.setOnClickListener(onClickListener);
        bntTwoLeft.setOnClickListener(onClickListener);
        mIvCourseScore.setOnClickListener(onClickListener);
    }

}
