/*
 * Shows the second level of a feedback category: a two-column grid of selectable sub-tags, an
 * arrow pointing at the view that opened it, and an optional course field. Tag data and the
 * selection mode go to the inner FeedbackSubTagAdapter, which owns the checked state. This view
 * sizes the grid to its row count and forwards tag changes to the listener given here. The chosen
 * course is kept here and shown in a text view whose clicks go to the caller. The arrow is moved
 * once, on the first layout pass after an align view is set.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.widget.recyclerview.GridDividerItemDecoration;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 二级分类视图
 *
 * 1. 选项
 * 2. 箭头
 */
public class SecondIssueContentView extends FrameLayout {

    private View mContent;
    private FeedbackSubTagAdapter mTagAdapter;
    private TextView mTvCourseSelected;
    /**
     * Null until a course is set, and null again after resetAllData.
     */
    private MyRecyclerViewAdapter.Data mCourseData;
    /**
     * Stored only; the click listener set on the course text view is the one that takes effect.
     */
    private View.OnClickListener mCourseClickListener;
    private TextView mTvForcoursetitle;
    private View mAlignView;

    public SecondIssueContentView(@NonNull Context context) {
        this(context, null);
    }

    public SecondIssueContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondIssueContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mContent = inflate(getContext(), R.layout.item_feedback_issue_content, this);
        View arr = mContent.findViewById(R.id.iv_arr);
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //对齐箭头
                if (mAlignView != null) {
                    // Removed only once an align view is known, so the arrow is placed a single
                    // time; layout passes before that leave the listener in place.
                    mContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect alignRect = new Rect();
                    mAlignView.getGlobalVisibleRect(alignRect);
                    int ctrX = (alignRect.left + alignRect.right) / 2;

                    Rect selfRect = new Rect();
                    arr.getGlobalVisibleRect(selfRect);
                    // Shifts the arrow so its centre lines up with the align view's centre, both
                    // measured in screen coordinates. Example: an align view spanning 100 to 300
                    // has centre 200; an arrow 20 wide with its left edge at 50 gets a translation
                    // of 200 - 10 - 50 = 140.
                    int selfX = ctrX - arr.getMeasuredWidth() / 2 - selfRect.left;
                    arr.setTranslationX(selfX);
                }
            }
        });
        RecyclerView recyclerView = mContent.findViewById(R.id.rv_list);
        mTagAdapter = new FeedbackSubTagAdapter(getContext());
        // Stores the adapter as the list's tag so code that holds only the RecyclerView can get it
        // back.
        recyclerView.setTag(mTagAdapter);
        recyclerView.setAdapter(mTagAdapter);
        // The two columns here match the row count that setData uses to compute the list height.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        // Grid spacing of 10 dp, converted to pixels; the second argument is passed as 0.
        recyclerView.addItemDecoration(new GridDividerItemDecoration(AutoSizeUtils.dp2px(getContext(), 10), 0));

        mTvCourseSelected = mContent.findViewById(R.id.tv_forCourse);
        mTvForcoursetitle = mContent.findViewById(R.id.tv_forCourseTitle);
    }

    /**
     * 调整对齐视图
     * @param view 箭头要对齐的视图
     */
    public void aligningArrows(View view) {
        mAlignView = view;
        // Only forces a redraw while a layout is in progress; the actual move happens in the
        // global layout listener.
        if (isInLayout()) {
            mContent.invalidate();
        }
    }


    public void setOnCheckedChangeListener(FeedbackSubTagAdapter.OnCheckedChangeListener<FeedbackAndSuggestBean.Tag> listener) {
        mTagAdapter.setOnCheckedChangeListener(listener);
    }

    @Nullable
    public MyRecyclerViewAdapter.Data getCourse() {
        return mCourseData;
    }

    public void resetAllData() {
        // Clears the selection on the beans directly and rebinds, without calling the
        // checked-change listener.
        final List<FeedbackAndSuggestBean.Tag> data = mTagAdapter.getData();
        for (FeedbackAndSuggestBean.Tag dt: data) {
            dt.setSelected(false);
        }
        mTagAdapter.notifyDataSetChanged();
        // Also empties the course text.
        setCourse(null);
    }

    public void setCourse(MyRecyclerViewAdapter.Data course) {
        mCourseData = course;
        // A null course shows empty text and makes getCourse return null.
        mTvCourseSelected.setText(course == null ? "" : course.getSelectString());
    }

    /**
     * Takes a View visibility constant and applies it to both the course value and its title.
     */
    public void setCourseViewVisibility(int course) {
        mTvCourseSelected.setVisibility(course);
        mTvForcoursetitle.setVisibility(course);
    }

    public void setData(List<FeedbackAndSuggestBean.Tag> datas, int tagSelectType) {
        mTagAdapter.setTagSelectType(tagSelectType);
        mTagAdapter.setData(datas);
        if (mContent != null && mContent.findViewById(R.id.rv_list) != null) {
            RecyclerView rvList = mContent.findViewById(R.id.rv_list);
            // The cast requires the list's parent in the layout to be a RelativeLayout.
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) rvList.getLayoutParams();
            int size = datas == null ? 0 : datas.size();
            // Rows are size / 2 rounded up, each 48 dp tall. For example, 5 tags give 2 + 1 = 3
            // rows, or 144 dp, and null or empty data gives a height of 0.
            layoutParams.height = (size / 2 + (size % 2)) * AutoSizeUtils.dp2px(rvList.getContext(), 48);
        }
    }


    public void setOnCourseClickListener(View.OnClickListener listener) {
        mCourseClickListener = listener;
        mTvCourseSelected.setOnClickListener(listener);
    }
}
