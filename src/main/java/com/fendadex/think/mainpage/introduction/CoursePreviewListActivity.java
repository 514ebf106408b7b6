/*
 * Lists course demo cards in a horizontal RecyclerView. initView sets up the adapter and its
 * evaluation click handler, and initData observes the CourseCardViewModel list before asking it to
 * load the demos. Each delivered list replaces the adapter data and slides the list in from the
 * right. The evaluation handler either opens a preview dialog or closes the list with a result
 * code.
 */
package com.fendadex.think.mainpage.introduction;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.CourseAdapterEvaluationBean;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.ui.dialog.CoursePreviewDialog;

import java.util.List;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as through
 * getCallingIntent.
 */
@Route(path = "/mainpage/courseintro")
public class CoursePreviewListActivity extends BasePageActivity {
    private CourseAdapter adapter;
    TextView mIvTopSelectLesson;
    RecyclerView mRlCourse;

    public static Intent getCallingIntent() {
        return new Intent(Utils.getApp(), CoursePreviewListActivity.class);
    }

    @Override
    protected int getBackgroundLayoutId() {
        return BackgroundLayout.SUB_2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_preview_list;
    }

    @Override
    protected void initView() {
        mIvTopSelectLesson = findViewById(R.id.iv_top_select_lesson);
        mRlCourse = findViewById(R.id.rl_course);
        adapter = new CourseAdapter(this);
        // Cards scroll horizontally and are not reversed.
        mRlCourse.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Only evaluation-type card clicks get a handler here; clicks of other card types reach no
        // listener from this activity.
        adapter.addOnCardItemViewClickListener(CourseEnum.EVALUATION, this::onEvaluationClick);
        mRlCourse.setAdapter(adapter);

    }

    /**
     * 评价
     *
     * @param type   点击事件类型
     * @param bean   数据
     * @param action 对应操作
     */
    private void onEvaluationClick(View view, CourseEnum type, CourseAdapterEvaluationBean bean, int action) {
        // Code 3 opens the preview dialog for the item's id. Code 2 returns result 1024 and closes
        // the list. Other codes are ignored.
        switch (action) {
            case 3:
                new CoursePreviewDialog.Builder(this, bean.getId()).show();
                break;
            case 2:
                setResult(1024);
                finish();
                break;
        }
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {
        // The observer is attached before the load is started, so the loaded list reaches
        // showCourses.
        getViewModel(CourseCardViewModel.class).courseListLiveData().observe(this, this::showCourses);
        getViewModel(CourseCardViewModel.class).loadCourseDemo();
    }

    /**
     * Each call replaces the adapter data, makes the list visible and replays the slide-in
     * animation, including on later updates.
     */
    private void showCourses(List<CourseAdapterEvaluationBean> courseAdapterEvaluationBeans) {
        adapter.setData(courseAdapterEvaluationBeans);
        mRlCourse.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        mRlCourse.setAnimation(animation);
        animation.start();
    }
}
