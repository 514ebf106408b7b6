/*
 * Shows a horizontal list of missed lessons, switchable between missed and completed ones.
 * initView builds the adapter and its MISSING click handler, initData observes
 * CourseCardViewModel's card list and requests the missed list, and the mode dialog or a
 * successful make-up result triggers a new request whose result refills the adapter through the
 * same observer.
 */
package com.fendadex.think.mainpage.introduction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @describe 我的待补课程列表
 */
@Deprecated
@Route(path = "/mainpage/mymiss")
public class MyMissedCourseListActivity extends BasePageActivity implements View.OnClickListener {

    RecyclerView mRlListLessons;
    EasyTextView mTvChangeLessons;
    /**
     * Request code for the make-up screen, checked in onActivityResult.
     */
    private int request_make_up_lesson = 101;
    /**
     * Current list mode: 0, the default, for missed lessons and 1 for completed ones; passed to
     * the dialog to highlight the active choice.
     */
    private int mType;

    @Override
    protected int getBackgroundLayoutId() {
        return BackgroundLayout.SUB_2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessons_list;
    }

    @Override
    protected void initData() {
        CourseCardViewModel cardViewModel = getViewModel(CourseCardViewModel.class);
        // The lambda reads mCourseAdapter when data arrives, so initView must have created it by
        // then.
        cardViewModel.cardListLiveData().observe(MyMissedCourseListActivity.this, (List list) -> mCourseAdapter.setData(list));
        cardViewModel.getMissedCourseList();
    }

    @Override
    protected void initView() {
        mRlListLessons = findViewById(R.id.rl_list_lessons);

        mTvChangeLessons = findViewById(R.id.tv_changeLessons);
        mTvChangeLessons.setOnClickListener(this);
        mTvChangeLessons.setText("待补课程");

        mCourseAdapter = new CourseAdapter(this);
        mCourseAdapter.setCardItemDecoration(2);

        mRlListLessons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Only a lesson with status 0 opens the make-up flow, started with request code 101; the
        // toast shows for every click.
        mCourseAdapter.addOnCardItemViewClickListener(CourseEnum.MISSING, (View view, CourseEnum type, MissCourseBean data, int action) -> {
            if (data.getMissedLessonStatus() == 0) {
                KlzzNavigator.getInstance(this).toMakeUpMissedLessonWay(data, request_make_up_lesson);
            }
            ToastUtils.show("点击");
        });
        mRlListLessons.setAdapter(mCourseAdapter);
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    private CourseAdapter mCourseAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the make-up flow reloads the missed list.
        if (request_make_up_lesson == requestCode && Activity.RESULT_OK == resultCode){
            getViewModel(CourseCardViewModel.class).getMissedCourseList();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v.getId() == R.id.tv_changeLessons) {
            // A new dialog is built on each tap; the selected mode is stored, and 0 loads the
            // missed list while any other value loads the completed one.
            new MissCourseTypeSelectDialog$Builder(this).setCurrentType(mType)
                    .setOnSelectListener(mode -> {
                        mType = mode;
                        if (mode == 0) {
                            getViewModel(CourseCardViewModel.class).getMissedCourseList();
                        } else {
                            getViewModel(CourseCardViewModel.class).getCompleteMissCourseList();
                        }
                    }).show();
        }
        // Reports the click to the Sensors Data tracker whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
