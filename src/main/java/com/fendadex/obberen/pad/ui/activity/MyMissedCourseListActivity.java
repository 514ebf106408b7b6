/*
 * Horizontal list of missed courses that can be made up. bindViews sets up CourseAdapter in mode 2
 * with a handler for MISSING actions. initData feeds the adapter from CourseCardViewModel's course
 * list and triggers the first refresh. A course with missed-lesson status 0 opens the make-up
 * screen for a result, and RESULT_OK under the same request code refreshes the list. The header
 * text opens a type picker, and its choice decides between refreshCourses and loadMoreCourses.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.a.j;
import com.fendadex.obberen.core.widget.EasyTextView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.CourseAdapter;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.enums.CourseActionType;
import com.fendadex.obberen.pad.ui.dialog.MissCourseTypeSelectDialog;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CourseCardViewModel;

import java.util.List;

public class MyMissedCourseListActivity extends BasePageActivity {
    @BindView(R.id.rl_list_lessons)
    RecyclerView mRlListLessons;
    @BindView(R.id.tv_changeLessons)
    EasyTextView mTvChangeLessons;

    private CourseAdapter adapter;
    /**
     * Request code passed to the make-up screen and matched in onActivityResult; results under any
     * other code are ignored.
     */
    private int requestCode = 101;

    /**
     * Last type chosen in the picker, starting at 0. It is handed back to the dialog through
     * updateTabs so the dialog opens on the current choice.
     */
    private int courseType;

    @Override
    protected ViewModelProvider createViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);

        // The header label is set in code; the same view is the button that opens the type picker.
        mTvChangeLessons.setText("待补课程");

        adapter = new CourseAdapter(this);
        adapter.setAdapterType(2);
        mRlListLessons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Only clicks the adapter reports as CourseActionType.MISSING reach onCourseItemClick.
        adapter.setViewClickListener(CourseActionType.MISSING, this::onCourseItemClick);
        mRlListLessons.setAdapter(adapter);
    }

    private void onCourseItemClick(View v, CourseActionType type, MissCourseBean liveCourseBean, int position) {
        // Only status 0 navigates; any other status falls through without opening a screen.
        switch (liveCourseBean.getMissedLessonStatus()) {
            case 0:
                Navigator.with(this).toMissLessonType(liveCourseBean, requestCode);
                break;
        }
        j.a("点击");
    }

    @Override
    protected void initData() {
        CourseCardViewModel viewModel = getViewModel(CourseCardViewModel.class);
        // Each emission replaces the adapter's data, so both refresh and load-more results reach
        // the list through this one observer.
        viewModel.getCourseListLiveData().observe(this, this::showCourses);
        viewModel.refreshCourses();
    }

    private void showCourses(List list) {
        adapter.setData(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass. The make-up screen sets RESULT_OK only after a successful
        // booking, so a cancelled attempt does not reload the list.
        if (this.requestCode == requestCode && RESULT_OK == resultCode) {
            CourseCardViewModel viewModel = getViewModel(CourseCardViewModel.class);
            viewModel.refreshCourses();
        }
    }

    @OnClick({ R.id.tv_changeLessons})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_changeLessons:
                new MissCourseTypeSelectDialog.Builder(this).updateTabs(courseType)
                        .setOnTypeSelectListener((MissCourseTypeSelectDialog.OnTypeSelectListener) type -> setCourseType(type)).show();
                break;
        }
    }

    private void setCourseType(int type) {
        courseType = type;
        // Type 0 reloads through refreshCourses. Any other value calls loadMoreCourses, whose
        // result arrives through the same observer.
        if (courseType == 0) {
            CourseCardViewModel viewModel = getViewModel(CourseCardViewModel.class);
            viewModel.refreshCourses();
        }else{
            CourseCardViewModel viewModel = getViewModel(CourseCardViewModel.class);
            viewModel.loadMoreCourses();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessons_list;
    }

    @Override
    protected int getBackgroundLayoutId() {
        return R.layout.layout_sub_backgroud;
    }
}
