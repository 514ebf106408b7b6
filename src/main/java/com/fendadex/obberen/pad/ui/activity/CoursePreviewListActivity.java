package com.fendadex.obberen.pad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.CourseAdapter;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.CourseAdapterEvaluationBean;
import com.fendadex.obberen.pad.enums.CourseActionType;
import com.fendadex.obberen.pad.ui.dialog.CoursePreviewDialog;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CourseCardViewModel;

import java.util.List;

public class CoursePreviewListActivity extends BasePageActivity {
    private CourseAdapter adapter;
    @BindView(R.id.iv_top_select_lesson)
    TextView mIvTopSelectLesson;
    @BindView(R.id.rl_course)
    RecyclerView mRlCourse;

    public static Intent newIntent(Context context) {
        return new Intent(context, CoursePreviewListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_preview_list;
    }

    @Override
    protected int getLeafLayoutId() {
        return R.layout.layout_sub_leaf_backgroud;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        adapter = new CourseAdapter(this);
        // Adapter type 1 selects the preview-list variant of CourseAdapter.
        adapter.setAdapterType(1);
        mRlCourse.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Only EVALUATION actions reach this screen. Other action types get no listener here.
        adapter.setViewClickListener(CourseActionType.EVALUATION, this::onEvaluationClick);
        mRlCourse.setAdapter(adapter);

    }

    /**
     * 评价
     *
     * @param actionType 点击事件类型
     * @param bean       数据
     * @param position   对应操作
     */
    private void onEvaluationClick(View view, CourseActionType actionType, CourseAdapterEvaluationBean bean, int position) {
        // Here "position" is an action code, not a list index. Code 3 opens the preview dialog for
        // the item's id. Code 2 returns result 1024 and closes the list. Other codes are ignored.
        switch (position) {
            case 3:
                CoursePreviewDialog.Builder preview = new CoursePreviewDialog.Builder(this, bean.getId());
                preview.show();
                break;
            case 2:
                setResult(1024);
                finish();
                break;
        }
    }

    @Override
    protected ViewModelProvider getViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {
        // The observer is registered before loading so the first result is delivered.
        getViewModel(CourseCardViewModel.class).getCourseListLiveData().observe(this, this::showCourses);
        getViewModel(CourseCardViewModel.class).loadCourseDemo();
    }

    private void showCourses(List<CourseAdapterEvaluationBean> courseAdapterEvaluationBeans) {
        adapter.setData(courseAdapterEvaluationBeans);
        mRlCourse.setVisibility(View.VISIBLE);
        // The list slides in from the right every time new data arrives.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        mRlCourse.setAnimation(animation);
        animation.start();
    }
}
