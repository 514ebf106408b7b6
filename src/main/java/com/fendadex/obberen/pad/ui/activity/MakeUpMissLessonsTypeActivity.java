/*
 * Screen for booking a make-up lesson for the one missed course passed in the launching Intent.
 * initData reads that course, subscribes to two LiveData streams of LessonsSelectViewModel and
 * asks it to load the make-up lesson type. That result fills the name and cost texts and is kept
 * in lessonType. Confirm opens EnsureMakeUpLessonDialog, whose callback asks the view model to
 * book. Success records event 63 and closes with RESULT_OK, while failure shows the message in a
 * dialog. finish() records event 64 whenever the screen closes without a booking.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.a.j;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.MakeUpMissLessonTypeBean;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.user.UserManager;
import com.fendadex.obberen.pad.ui.dialog.EnsureMakeUpLessonDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.LessonsSelectViewModel;

/**
 * 补课-选择课程类型页面
 */

public class MakeUpMissLessonsTypeActivity extends BasePageActivity {
    /**
     * Extra key shared by createIntent and initData; changing it in only one place leaves
     * missCourse null and closes the screen.
     */
    private static String paramsKey = "params_miss_lesson_bean";
    @BindView(R.id.tv_sure_select_lesson)
    TextView mTvSureSelectLesson;
    @BindView(R.id.tv_cancel_select_lesson)
    TextView mTvCancelSelectLesson;
    @BindView(R.id.tv_name_select_lesson)
    TextView mTvNameSelectLesson;
    @BindView(R.id.tv_cost_select_lesson)
    TextView mTvCostSelectLesson;
    @BindView(R.id.tv_details_select_lesson)
    TextView mTvDetailsSelectLesson;

    private MissCourseBean missCourse;
    private MakeUpMissLessonTypeBean lessonType;
    /**
     * Set only after a successful booking; finish() checks it to choose whether event 64 is
     * recorded.
     */
    private boolean booked;

    /**
     * The bean travels as a Serializable extra, so initData reads it back with
     * getSerializableExtra and a cast.
     */
    public static Intent createIntent(Context context, MissCourseBean missBean) {
        Intent intentToMe = new Intent(context, MakeUpMissLessonsTypeActivity.class);
        intentToMe.putExtra(paramsKey, missBean);
        return intentToMe;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {
        missCourse = (MissCourseBean) getIntent().getSerializableExtra(paramsKey);
        // Without the course there is nothing to load or book, so the screen closes at once.
        // finish() records no event on this path because missCourse is still null.
        if (missCourse == null) {
            finish();
            j.a("似乎出现了些问题...");
            return;
        }

        LessonsSelectViewModel viewModel = getViewModel(LessonsSelectViewModel.class);
        // Both observers are tied to this activity's lifecycle, so results are delivered only
        // while it is active and stop once it is destroyed.
        viewModel.getMakeUpLessonTypeLiveData().observe(this, this::showLessonType);
        viewModel.getLessonsSelectLiveData().observe(this, this::onBookingResult);
        // onConfirmBooking sends the same live id and remedial chapter id pair again when booking.
        viewModel.loadMakeUpMissLessonType(missCourse.getLiveId(), missCourse.getRemedialTeachChapterId());
    }

    private void showLessonType(MakeUpMissLessonTypeBean bean) {
        lessonType = bean;
        mTvNameSelectLesson.setText(bean.getStartTime());
        // The %d slot takes the hour count from the loaded bean; a count of 2 puts 2 into the
        // text.
        mTvCostSelectLesson.setText(String.format("消耗%d个正课课时/没节课", bean.getHourCount()));
    }

    private void onBookingResult(LessonsSelectViewModel.LessonsSelectState result) {
        if(result.success) {
            booked = true;
            j.a("预约成功!");
            EventTracker.trackEventWithParams(63, new String[]{"courseName", missCourse.getChapterName(), "courseStep",
                    String.valueOf(UserManager.getInstance().getAttendClass())});
            // RESULT_OK is what MyMissedCourseListActivity checks before it reloads its list.
            setResult(RESULT_OK);
            finish();
        }else{
            // On failure the screen stays open with its lesson type still loaded, so confirm can
            // be pressed again.
            new MessageDialog.MessageDialogBuilder(this)
                    .setTitle("预约补课失败").applyDefaultStyle()
                    .setMessage(result.message)
                    .setConfirm((CharSequence) null).setCancel((CharSequence) null)
                    .setAutoDismiss(true).show();
        }
    }

    @OnClick({R.id.tv_sure_select_lesson, R.id.tv_cancel_select_lesson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure_select_lesson:
                // No booking is sent here; the dialog receives the loaded lessonType, and only its
                // callback reaches onConfirmBooking.
                new EnsureMakeUpLessonDialog.Builder(this, lessonType, v -> onConfirmBooking((View) v)).show();
                break;
            case R.id.tv_cancel_select_lesson:
                finish();
                break;
        }
    }

    private void onConfirmBooking(View v) {
        LessonsSelectViewModel viewModel = getViewModel(LessonsSelectViewModel.class);
        viewModel.selectLessons(missCourse.getLiveId(), missCourse.getRemedialTeachChapterId());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every path that calls finish(), including cancel and the early exit in initData.
        // The null check is what keeps that early exit from recording an event.
        if (!booked && missCourse != null) EventTracker.trackEventWithParams(64, new String[]{"courseName", missCourse.getChapterName()});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessons_select;
    }

    @Override
    protected int getBackgroundLayoutId() {
        return R.layout.layout_sub_backgroud;
    }
}
