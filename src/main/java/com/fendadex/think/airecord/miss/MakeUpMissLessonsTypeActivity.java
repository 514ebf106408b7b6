/*
 * Loads the make-up option for a missed lesson passed in the launching intent, shows its start
 * time and hour cost, and books the make-up after the user confirms in
 * EnsureMakeUpLessonDialog$Builder. initData reads the MissCourseBean, observes both LiveData of
 * LessonsSelectViewModel and then requests the option details; the confirm button acts only after
 * those details arrive. A successful booking shows a toast, logs analytics event 63, sets
 * RESULT_OK and closes. A 201 failure shows an error dialog and keeps the screen open, and any
 * other close logs event 64 through finish().
 */
package com.fendadex.think.airecord.miss;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Deprecated
@Route(path = "/airecord/selectmiss")
public class MakeUpMissLessonsTypeActivity extends BasePageActivity implements View.OnClickListener {
    TextView mTvSureSelectLesson;
    TextView mTvCancelSelectLesson;
    TextView mTvNameSelectLesson;
    TextView mTvCostSelectLesson;
    TextView mTvDetailsSelectLesson;
    /**
     * Intent extra key under which the caller puts a serializable MissCourseBean.
     */
    private static String PARAMS_MISS_LESSON_BEAN = "params_miss_lesson_bean";
    private NewAIRecordBean mMissLessonTypeBean;
    /**
     * Set only on a successful booking, and before finish(), so the finish override skips the
     * not-booked event.
     */
    private boolean mIsSucceed;
    private MissCourseBean mBean;

    @Override
    protected int getBackgroundLayoutId() {
        return BackgroundLayout.SUB_2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessons_select;
    }

    @Override
    protected void initData() {
        // An absent extra leaves mBean null, so the screen closes at once with an error toast and
        // makes no request.
        mBean = (MissCourseBean) getIntent().getSerializableExtra(PARAMS_MISS_LESSON_BEAN);
        if (mBean == null) {
            finish();
            KlzzToastUtils.showErrorMsg("似乎出现了些问题...");
            return;
        }
        LessonsSelectViewModel viewModel = getViewModel(LessonsSelectViewModel.class);
        // Keeps the bean for the confirm dialog. The start time goes into the name view and the
        // hour count into the cost format, so a count of 3 puts "3" in the cost line.
        viewModel.LessonsTypesLiveData().observe(this,bean -> {
            mMissLessonTypeBean = bean;
            mTvNameSelectLesson.setText(bean.getStartTime());
            mTvCostSelectLesson.setText(String.format("消耗%d个正课课时/每节课", bean.getHourCount()));
        });
        viewModel.makeUpSuccessLiveData().observe(this, result ->{
            if (result.isSucceed){
                mIsSucceed = true;
                KlzzToastUtils.show("预约成功!");
                // Event 63 is logged only when the login service currently holds user info; it
                // sends the chapter name and the user's attend-class value as a string.
                OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                        .ifNotNull(bean -> MTAEvent.event(63, "courseName",
                                mBean.getChapterName(), "courseStep", bean.getAttendClass() + ""));
                setResult(RESULT_OK);
                finish();
                return;
            }
            // On failure, the server message from the 201 error is shown in a dialog and the
            // activity stays open, so the user can press confirm again.
            new MessageDialog.Builder(this).setTitle("预约补课失败")
                    .setFailureIcon()
                    .setMessage(result.errorMsg)
                    .setCancel(null)
                    .setConfirm(null)
                    .setCancelable(true)
                    .show();
        });
        // Runs after both observers are registered, which also creates the LiveData that the
        // response callbacks write to.
        viewModel.getMakeUpMissLessonsTypes(mBean.getLiveId(), mBean.getRemedialTeachChapterId());

    }

    @Override
    protected void initView() {
        mTvSureSelectLesson = findViewById(R.id.tv_sure_select_lesson);
        mTvCancelSelectLesson = findViewById(R.id.tv_cancel_select_lesson);
        mTvNameSelectLesson = findViewById(R.id.tv_name_select_lesson);
        mTvCostSelectLesson = findViewById(R.id.tv_cost_select_lesson);
        mTvDetailsSelectLesson = findViewById(R.id.tv_details_select_lesson);
        mTvSureSelectLesson.setOnClickListener(this);
        mTvCancelSelectLesson.setOnClickListener(this);
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The confirm button does nothing until the option details have loaded. The dialog's
        // confirm callback books with the same live id and chapter id used for the fetch, and the
        // result comes back through the makeUpSuccessLiveData observer.
        if (id == R.id.tv_sure_select_lesson && mMissLessonTypeBean != null) {
            new EnsureMakeUpLessonDialog$Builder(this, mMissLessonTypeBean,
                    v1 -> {
                        LessonsSelectViewModel vm = getViewModel(LessonsSelectViewModel.class);
                        vm.reserveMissedLesson(mBean.getLiveId(), mBean.getRemedialTeachChapterId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                    }).show();
        } else if (id == R.id.tv_cancel_select_lesson) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Logs event 64 with the chapter name whenever the screen closes without a booking, including
     * cancel and back. The mBean check covers the early finish from initData when the intent
     * carried no bean.
     */
    @Override
    public void finish() {
        super.finish();
        if (!mIsSucceed && mBean != null){
            MTAEvent.event(64, "courseName", mBean.getChapterName());
        }
    }
}
