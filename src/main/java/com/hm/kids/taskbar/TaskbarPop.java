/*
 * Shows a full-screen, transparent task-bar dialog anchored to the top-right of the window. It is
 * configured through the With builder. onCreate applies the layout and window settings and
 * installs the listeners. It then calls initView to bind the views and build the list, and only
 * after that lets the lifecycle observer act before the adapter is attached. While the list
 * scrolls and after each layout pass, the dialog decides whether to show the "continue" arrow,
 * which scrolls the list back to the last active node. Callers reach the views and adapter through
 * getters. These return null until onCreate has run, so any work on them should happen inside the
 * lifecycle observer or later.
 */
package com.hm.kids.taskbar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.hm.kids.R;
import com.hm.kids.utils.HmLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Dialog whose views exist only after onCreate; before that, every view field and the adapter are
 * null.
 */
public class TaskbarPop extends AppCompatDialog {
    private static final String TAG = "TaskbarPop-->";
    private final With config;

    private View root;

    private TextView tvTaskbarTitle;

    //我的任务栏
    private View layoutTaskbarWarp;

    //继续挑战提示
    private ImageView ivTaskBarToActive;

    //退出教室
    private View tvTaskbarExitRoom;

    private RecyclerView taskbarListView;

    private LinearLayoutManager linearLayoutManager;

    private LinearSmoothScroller linearSmoothScroller;

    private HmTaskbarAdapter taskBarAdapter;

    private View layoutTaskbarBackIcon;
    private Handler mHandler;

    /**
     * Shows the arrow only when all four adapter checks pass: the last active node lies below the
     * last visible row, is not the current node, the last shown node is not active, and the
     * current icon does not overlap it. Example: last visible 4, last active 7, current 3 and both
     * flags false gives VISIBLE; scrolling until row 7 is visible hides it. INVISIBLE keeps the
     * arrow's space in the layout, and the visibility check avoids redundant set calls.
     */
    private void handlerContinueBtnState() {
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();// 最后一个可见位置
        int visibility = ivTaskBarToActive.getVisibility();

        int lastShowContinueBtnPos = taskBarAdapter.getLastShowActiveNodePos();
        if (lastVisibleItemPosition < lastShowContinueBtnPos
                && lastShowContinueBtnPos != taskBarAdapter.getCurrentNodePosForView()
                && !taskBarAdapter.checkLastShowNodeIsActive()
                && !taskBarAdapter.checkIconCurrentOverlapContinue()) {
            if (visibility != View.VISIBLE) {
                ivTaskBarToActive.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.INVISIBLE) {
                ivTaskBarToActive.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initView() {
        root = findViewById(R.id.root);

        tvTaskbarTitle = findViewById(R.id.hm_tvTaskListTitle);
        layoutTaskbarWarp = findViewById(R.id.hm_layoutTaskbarWarp);
        ivTaskBarToActive = findViewById(R.id.hm_ivTaskBarToActive);
        tvTaskbarExitRoom = findViewById(R.id.hm_tvTaskbarExitRoom);

        taskbarListView = findViewById(R.id.hm_rvTaskList);

        // The three-argument constructor forwards only the context, so the manager uses
        // LinearLayoutManager's defaults, which are vertical and not reversed, the same values
        // passed here.
        linearLayoutManager = new TaskbarLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        taskbarListView.setLayoutManager(linearLayoutManager);

        // The two spacings are given in dp and converted to pixels for the current screen before
        // they reach ItemSpace.
        taskbarListView.addItemDecoration(new ItemSpace(AutoSizeUtils.dp2px(getContext(), 41), AutoSizeUtils.dp2px(getContext(), 126)));

        // The adapter starts with an empty list and is attached to the list only at the end of
        // onCreate.
        taskBarAdapter = new HmTaskbarAdapter(getContext(), new ArrayList<>());

        layoutTaskbarBackIcon = findViewById(R.id.hm_layoutTaskbarBackIcon);

        taskbarListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handlerContinueBtnState();
            }
        });

        // A target of 1 is replaced by 0, the same rule smoothCurrentPosition applies, so the list
        // scrolls to the very top in that case.
        ivTaskBarToActive.setOnClickListener(view -> {
            int lastShowActiveNodePos = taskBarAdapter.getLastShowActiveNodePos();
            if (lastShowActiveNodePos == 1) {
                lastShowActiveNodePos = 0;
            }
            taskbarListView.smoothScrollToPosition(lastShowActiveNodePos);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // A tap on the root calls the dismiss listener directly without calling dismiss() itself,
        // then the background listener. Either listener may be absent.
        root.setOnClickListener(view -> {
            if (config.onDismissListener != null) {
                config.onDismissListener.onDismiss(TaskbarPop.this);
            }
            if (config.onBackgroundClickListener != null) {
                config.onBackgroundClickListener.onClick(TaskbarPop.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Calls handlerContinueBtnState after every completed layout, so the arrow state is also
     * updated when data changes without a user scroll.
     */
    private class TaskbarLinearLayoutManager extends LinearLayoutManager {
        public TaskbarLinearLayoutManager(Context context) {
            super(context);
        }

        public TaskbarLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context);
        }

        public TaskbarLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            handlerContinueBtnState();
        }
    }

    public static With with(Context context, int layoutResId) {
        return new With(context, layoutResId);
    }

    public View getLayoutTaskbarBackIcon() {
        return layoutTaskbarBackIcon;
    }

    public View getLayoutTaskbarWarp() {
        return layoutTaskbarWarp;
    }

    /**
     * Returns 0 until the list has been measured and laid out.
     */
    public int getMenuBarWith() {
        return taskbarListView.getWidth();
    }

    public HmTaskbarAdapter getTaskBarAdapter() {
        return taskBarAdapter;
    }

    public RecyclerView getTaskbarMenuView() {
        return taskbarListView;
    }

    public View getTvTaskbarExitRoom() {
        return tvTaskbarExitRoom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that initView looks up; otherwise the findViewById
        // results are null and the later calls on them fail.
        setContentView(config.layoutResId);

        Window window = getWindow();
        if (window != null) {
            // Transparent background, zero decor padding, a match-parent size and top-right
            // gravity let the custom layout cover the whole window and position itself.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            window.setAttributes(windowLayoutParams);
        }
        // Touching outside the content cancels the dialog, which also fires the dismiss listener
        // set just below.
        setCanceledOnTouchOutside(true);
        if (config.onDismissListener != null)
            setOnDismissListener(config.onDismissListener);
        // Passed even when null, which leaves no key listener installed.
        setOnKeyListener(config.onKeyListener);
        initView();
        // The observer runs after initView but before the adapter is attached, so it can fill the
        // adapter and reach the views first.
        if (config.lifeObserver != null)
            config.lifeObserver.onCreate(this);
        taskbarListView.setAdapter(taskBarAdapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Back cancels the dialog and consumes the event. A key listener set through With sees the key
     * first and can stop this by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Private; instances come only from With.create, which does not show the dialog.
     */
    private TaskbarPop(With config) {
        super(config.context, R.style.HmTheme_taskbar_pop);
        this.config = config;
    }

    interface OnBackgroundClickListener {
        void onClick(Dialog dialog);
    }

    public interface ILifeListener {
        void onCreate(TaskbarPop pop);
    }

    /**
     * Builder: each setter returns this for chaining, and create passes the builder itself to the
     * dialog, which reads its fields when onCreate runs.
     */
    public static class With {
        private Context context;
        public int layoutResId;
        private DialogInterface.OnKeyListener onKeyListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private ILifeListener lifeObserver;
        private OnBackgroundClickListener onBackgroundClickListener;

        public With(Context context, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
        }

        public TaskbarPop create() {
            return new TaskbarPop(this);
        }

        public DialogInterface.OnDismissListener getOnDismissListener() {
            return onDismissListener;
        }

        public With setLifeObserver(ILifeListener listener) {
            this.lifeObserver = listener;
            return this;
        }

        public With setOnBackgroundClickListener(OnBackgroundClickListener listener) {
            this.onBackgroundClickListener = listener;
            return this;
        }

        public With setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.onDismissListener = dismissListener;
            return this;
        }

        public With setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.onKeyListener = keyListener;
            return this;
        }
    }

    /**
     * The Handler is created on first use with the no-argument constructor, so it binds to the
     * Looper of the thread that first calls post. That thread must have a Looper.
     */
    public void post(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.post(runnable);
    }

    public void smoothCurrentPosition() {
        if (linearSmoothScroller == null) {
            // Created once and reused. SNAP_TO_START aligns the target row with the top of the
            // list instead of scrolling the least distance.
            linearSmoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
        }

        Runnable runnable = () -> {
            try {
                // The current node position is read when the runnable runs, not when
                // smoothCurrentPosition is called, so a deferred run uses the latest adapter
                // state.
                int targetPos = taskBarAdapter.getCurrentNodePosForView();
                if (targetPos == 1) {
                    targetPos = 0;
                }
                linearSmoothScroller.setTargetPosition(targetPos);
                linearLayoutManager.startSmoothScroll(linearSmoothScroller);
            } catch (Exception e) {
                HmLog.e(TAG, "滚动到指定position失败");
            }
        };

        // If the views are not ready or a smooth scroll is still running, the scroll is queued on
        // the handler. Otherwise it starts immediately.
        if (taskBarAdapter == null || linearLayoutManager == null || linearLayoutManager.isSmoothScrolling()) {
            post(runnable);
        } else {
            runnable.run();
        }
    }

    public void updateTitle(String title) {
        // Before onCreate the title view is null, and the call does nothing.
        if (tvTaskbarTitle != null) {
            tvTaskbarTitle.setText(title);
        }
    }
}
