/*
 * Provides a side panel of classroom tool buttons: a strip with an arrow handle and a row of
 * function views that slides in and out horizontally. Functions are registered by name through
 * addFunction. Functions added before inflation wait in a list and are inserted in
 * onFinishInflate, and each inserted function gets this view as host and listener. The arrow
 * toggles open() and close(), which animate translationX between the content width and 0 and set
 * mIsOpen only when the animation ends. Drags past a 50 px threshold move the panel vertically,
 * and the last saved Y for the current user is restored after the first layout.
 */
package com.fendadex.obberen.pad.ui.view.course_function;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.o;
import com.blankj.utilcode.util.q;
import com.fendadex.obberen.core.util.DisplayHelper;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.log.AppLog;
import com.fendadex.obberen.pad.user.UserManager;
import com.fendadex.obberen.pad.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课堂控制按钮
 */
public class CourseFunctionView extends FrameLayout implements CourseFunction.CourseFunctionListener, CourseFunctionHost {

    /**
     * 按下的x坐标
     */
    private float mActionDownX;
    /**
     * 按下的Y坐标
     */
    private float mActionDownY;
    /**
     * 是移动中
     */
    private boolean mIsMove;
    /**
     * Root of layout_course_function, inflated with no parent and then added to this frame.
     */
    private LinearLayout mInflate;
    private View mIvArr;
    private LinearLayout mLlFunctionContent;
    /**
     * True only after an open animation has finished: it stays false while the panel slides in and
     * stays true while it slides out.
     */
    private boolean mIsOpen;
    /**
     * Registered functions keyed by getName(); addFunction ignores a later function with the same
     * name.
     */
    private HashMap<String, AbstractCourseFunction> mFunctionMap = new HashMap<>(4);
    /**
     * Functions added before onFinishInflate created mLlFunctionContent; the list is created
     * lazily and inserted from onFinishInflate.
     */
    private List<AbstractCourseFunction> mCacheFunctionList;
    /**
     * Extra callback for an opening tap; it runs right after open() starts the animation, not when
     * the animation ends.
     */
    private OnClickListener mOpenListener;

    public CourseFunctionView(@NonNull Context context) {
        super(context);
    }

    public CourseFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseFunctionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mInflate = (LinearLayout) inflate(getContext(), R.layout.layout_course_function, null);
        mIvArr = mInflate.findViewById(R.id.iv_arr);
        mLlFunctionContent = mInflate.findViewById(R.id.ll_functionContent);
        // Made clickable so taps on the function row are consumed by the content and not handled
        // by views underneath it.
        mLlFunctionContent.setClickable(true);

        addView(mInflate);

        mIvArr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsOpen) {
                    AppLog.log("关闭课堂工具");
                    close();
                } else {
                    AppLog.log("打开课堂工具");
                    open();

                    if (mOpenListener != null) {
                        mOpenListener.onClick(view);
                    }
                }
            }
        });


        // Must come after mLlFunctionContent is set, because functions added earlier could not be
        // inserted then and were cached.
        insertCacheFunction();

        /*添加到渲染树才执行*/
        mLlFunctionContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the offset and the restored position are applied on the
                // first layout only and not on every later layout pass.
                mLlFunctionContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Shifts the whole view right by the content width, which is the closed position;
                // open() animates from this same width back to 0.
                setTranslationX(mLlFunctionContent.getMeasuredWidth());

                /*恢复上一次位置*/
                float record = AppHelper.getCourseFunctionY(UserManager.getUser().getId());
                // -1 means no saved position; any other stored Y is applied as it is.
                if (record != -1) {
                    setY(record);
                }
            }
        });

    }

    public void setOpenListener(OnClickListener listener) {
        this.mOpenListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Tracks drags without consuming them: the result is the ViewGroup default, so child views
        // still receive the events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove = false;
                mActionDownX = event.getRawX();
                mActionDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as a drag once the finger is more than 50 px from the down point
                // on either axis. For example, down at (100, 300) and a move to (120, 360) gives
                // dy = 60, which is a drag.
                if (Math.abs(mActionDownX - event.getRawX()) > 50 || Math.abs(mActionDownY - event.getRawY()) > 50) {
                    mIsMove = true;
                } else {
                    mIsMove = false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsMove) {
                    float rawY = event.getRawY();
                    // The new top is the raw screen Y. It is applied only if it is not negative
                    // and lies below o.b() minus this view's height and
                    // DisplayHelper.getBarHeight; outside that band the panel stays where it was.
                    if (rawY >= 0 && rawY < o.b() - getHeight() - DisplayHelper.getBarHeight(getContext())) {
                        setY(rawY);
                    }
                }
                mIsMove = false;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * 添加功能
     *
     * @param function 功能
     */
    public void addFunction(AbstractCourseFunction function) {
        AppLog.log("添加功能:" + function.getName());
        // A duplicate name is logged but dropped, so the first function registered under a name is
        // the one kept.
        if (!mFunctionMap.containsKey(function.getName())) {
            mFunctionMap.put(function.getName(), function);

            // mLlFunctionContent is null until onFinishInflate runs, so early additions are queued
            // instead.
            if (mLlFunctionContent != null) {
                insertFunction(function);
            } else {
                if (mCacheFunctionList == null) {
                    mCacheFunctionList = new ArrayList<>();
                }
                mCacheFunctionList.add(function);
            }
        }
    }

    /**
     * 插入功能
     *
     * @param function 功能
     */
    private void insertFunction(AbstractCourseFunction function) {
        AppLog.log("插入功能:" + function.getName());
        View view = function.createView(getContext());
        // The view is tagged with the function name, the same key used in mFunctionMap.
        view.setTag(function.getName());
        mLlFunctionContent.addView(view);

        /*处理间距*/
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Left and right margins of q.a(11.0F) are set only when the params the view received from
        // addView support margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            lp.leftMargin = q.a(11.0F);
            lp.rightMargin = q.a(11.0F);
            view.setLayoutParams(layoutParams);
        }

        // Host and listener are set before onInserted, so the function can already call getHost()
        // or notifyPrepared() from that callback.
        function.setHost(this);
        function.setListener(this);

        function.onInserted();
    }

    /**
     * 插入功能
     */
    private void insertCacheFunction() {
        if (mCacheFunctionList != null) {
            for (AbstractCourseFunction courseFunction : mCacheFunctionList) {
                insertFunction(courseFunction);
            }
        }
    }

    /**
     * 通知某个功能进行UI刷新
     *
     * @param functionName 功能名
     */
    public void notifyFunction(String functionName) {
        // A name that was never registered is ignored.
        CourseFunction courseFunction = mFunctionMap.get(functionName);
        if (courseFunction != null) courseFunction.refresh();
    }

    @Override
    public void notifyAllFunction() {
        // Refreshes every registered function, including ones still waiting in the cache list; the
        // HashMap gives no fixed order.
        for (Map.Entry<String, AbstractCourseFunction> entry : mFunctionMap.entrySet()) {
            entry.getValue().refresh();
        }
    }

    public void open() {
        // Ignored while open. Because mIsOpen is cleared only at the end of the close animation, a
        // call made while the panel is closing is also ignored.
        if (mIsOpen) return;

        // A 200 ms linear slide of translationX from the content width (closed) to 0 (open).
        ObjectAnimator anim = createAnim(this, "translationX", 200, mLlFunctionContent.getMeasuredWidth(), 0);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Arrow taps are blocked for the length of the slide, so a second toggle cannot
                // start while one is running.
                mIvArr.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvArr.setClickable(true);
                mIvArr.setSelected(true);
                mIsOpen = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    @Override
    public void close() {
        // Ignored unless an earlier open animation has finished.
        if (!mIsOpen) return;

        ObjectAnimator anim = createAnim(this, "translationX", 200, 0, mLlFunctionContent.getMeasuredWidth());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIvArr.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvArr.setClickable(true);
                mIvArr.setSelected(false);
                mIsOpen = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * Builds a linear ObjectAnimator on a float property of the given view; the values are passed
     * straight through as keyframes.
     */
    private ObjectAnimator createAnim(View ivArr, String propertyName, long time, float... values) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivArr, propertyName, values);
        anim.setDuration(time);
        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }


    @Override
    public void onFunctionPrepared(String func) {

    }

    /**
     * Base for panel functions: it stores the host and listener that the view assigns in
     * insertFunction, and notifyPrepared reports getName() to that listener when one is set.
     * setHost is private, so only the enclosing view can assign the host.
     */
    public static abstract class AbstractCourseFunction implements CourseFunction {
        private CourseFunctionListener listener;
        private CourseFunctionHost host;

        public void setListener(CourseFunctionListener listener) {
            this.listener = listener;
        }

        private void setHost(CourseFunctionHost host) {
            this.host = host;
        }

        public CourseFunctionHost getHost() {
            return this.host;
        }

        public void notifyPrepared() {
            if (listener != null) {
                listener.onFunctionPrepared(getName());
            }
        }
    }
}
