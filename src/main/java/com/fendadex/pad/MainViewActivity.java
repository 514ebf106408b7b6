/*
 * Course home screen with a two-page pager, the course page and then the lesson page. Page moves
 * are driven by events on EventTracker channels, not by swipes. Three listeners are registered in
 * initView and unregistered in onDestroy, and they share currentPage. One moves the pager, one
 * turns launcher actions into page moves or a sign-out, and one shows a waiting-class overlay
 * whose button either joins or launches a course depending on the page. Back presses go to
 * GalleryCleaner first.
 */
package com.fendadex.pad;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fendadex.AppSession;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.NoScrollViewPager;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.pager.CustomPageTransformer;
import com.fendadex.common.widget.pager.ViewPagerHelper;
import com.fendadex.event.EventListener;
import com.fendadex.event.EventTracker;
import com.fendadex.pad.constant.LauncherAction;
import com.fendadex.pad.constant.LogPosition;
import com.fendadex.pad.constant.WaitingAction;
import com.fendadex.pad.dialog.WaitingDialog;
import com.fendadex.pad.gallery.CourseCache;
import com.fendadex.pad.gallery.CourseFragment;
import com.fendadex.pad.gallery.GalleryCleaner;
import com.fendadex.pad.login.LoginActivity;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.HandlerUtils;

/**
 * 课程首页
 *
 */

public class MainViewActivity extends BaseActivity {

    //Tab填充器
    private ChartItem pagerAdapter;
    //当前的页地址
    private int currentPage = 0;
    //页面列表
    private Class[] pageClasses = {CourseFragment.class, LessonFragment.class};

    /**
     * These views are filled in by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.mainView)
    NoScrollViewPager mViewPager;

    @BindView(R.id.waiting_class_layout)
    KlzzConstraintLayout waitingLayout;

    @BindView(R.id.bt_waitting_action)
    DesignButton btWaittingAction;

    /**
     * Handles the "page_actioin" channel: NEXT and PRE move currentPage one step, clamped to
     * 0..pageClasses.length-1 (0..1 here). The pager is then set to currentPage for any action on
     * this channel, including ones that changed nothing.
     */
    private EventListener<Object> pageActionListener = new EventListener<Object>() {
        @Override
        public void onEvent(Enum action, Object data) {
            if (action == LogPosition.NEXT) {
                currentPage++;

                // With two pages, NEXT on page 1 gives 2, which is clamped back to 1.
                if (currentPage >= pageClasses.length) {
                    currentPage = pageClasses.length - 1;
                }
            }
            if (action == LogPosition.PRE) {
                currentPage--;

                if (currentPage < 0) currentPage = 0;

                // PAGE_BACK_PREPARE is posted before PAGE_BACK, and both are posted even when PRE
                // arrives while already on page 0.
                EventTracker.post(ActionKeys.PAGE_BACK_PREPARE, null, null);
                EventTracker.post(ActionKeys.PAGE_BACK, null, null);
            }
            mViewPager.setCurrentItem(currentPage);
        }
    };

    /**
     * 启动按钮监视器，当选中了Item后开启界面
     */
    private EventListener<Object> launcherListener = new EventListener<Object>() {
        // REVIEW, LIVE and PRVIEW move to the next page by re-posting NEXT on "page_actioin",
        // which reaches pageActionListener. ITEM does nothing, and SIGNOUT goes back to login.
        @Override
        public void onEvent(Enum action, Object data) {
            if (action == LauncherAction.ITEM) {
            } else if (action == LauncherAction.REVIEW || action == LauncherAction.LIVE || action == LauncherAction.PRVIEW) {
                EventTracker.post("page_actioin", LogPosition.NEXT, null);
            } else if (action == LauncherAction.SIGNOUT) {
                goToLogin();
            }
        }
    };

    /**
     * 监听等待课程的按钮状态
     */
    private EventListener<Object> waitingListener = new EventListener<Object>() {
        @Override
        public void onEvent(final Enum action, final Object data) {
            // The view changes run through HandlerUtils.runOnUiThread, so they happen on the UI
            // thread whatever thread posted the event; action and data are final so the Runnable
            // can capture them.
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (action == WaitingAction.OVER) {
                        waitingLayout.setVisibility(View.GONE);
                    } else if (action == WaitingAction.JOIN || action == WaitingAction.SHOW) {
                        waitingLayout.setVisibility(View.VISIBLE);
                        // A new click listener is set on every JOIN or SHOW event and captures
                        // that event's data, so a click uses the data from the latest event.
                        btWaittingAction.setBntOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //清理待加入课程数据
                                CourseCache.getInstance().pendingCourse = null;

                                // pendingCourse is cleared first and then set only on the lesson
                                // page (currentPage > 0). There data must be a JsonObject for the
                                // cast, and it is stored before JOIN_WAITING_CLASS is posted. On
                                // page 0 the course is launched directly with LIVE.
                                if (currentPage > 0) {
                                    CourseCache.getInstance().pendingCourse = (JsonObject) data;
                                    EventTracker.post(ActionKeys.JOIN_WAITING_CLASS, null, null);
                                } else {
                                    EventTracker.post(ActionKeys.LAUNCH_COURSE, LauncherAction.LIVE, data);
                                }
                            }
                        });

                        // JOIN shows the overlay with its button; SHOW shows the overlay with the
                        // button hidden.
                        if (action == WaitingAction.JOIN) {
                            btWaittingAction.setVisibility(View.VISIBLE);
                        } else {
                            btWaittingAction.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(View root) {
        // Marks this activity as the session's current one; onDestroy sets it back to null.
        AppSession.getInstance().currentActivity = this;
        // Binding has to come before any use of mViewPager, waitingLayout or btWaittingAction
        // below.
        ButterKnife.bind(this);

        //缓存PagerView
        mViewPager.setPageTransformer(true, new CustomPageTransformer());
        ViewPagerHelper.init(mViewPager);
        pagerAdapter = new ChartItem(this, getSupportFragmentManager(), pageClasses);

        // An offscreen limit equal to the page count (2) keeps both fragments alive across page
        // changes.
        mViewPager.setOffscreenPageLimit(pageClasses.length);
        mViewPager.setAdapter(pagerAdapter);
        // currentPage starts at 0, so the course page is shown first.
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                System.out.println();
            }

            @Override
            public void onPageSelected(int i) {
                System.out.println();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // PAGE_SETTLED is posted only once scrolling has stopped while currentPage is 1,
                // the second page.
                if (state == ViewPager.SCROLL_STATE_IDLE && currentPage == 1) {
                    EventTracker.post(ActionKeys.PAGE_SETTLED, null, null);
                }
            }
        });

        // The channel strings must match the ones used by posters; launcherListener posts on
        // "page_actioin" itself. Each register call has a matching unregister in onDestroy.
        EventTracker.register("page_actioin", pageActionListener);
        EventTracker.register("laucher_action", launcherListener);
        EventTracker.register(ActionKeys.WAITING_CLASS, waitingListener);

        // The waiting overlay stays hidden until a WAITING_CLASS event with JOIN or SHOW arrives.
        waitingLayout.setVisibility(View.GONE);

        new WaitingDialog(this).show();
    }

    //跳转到登录
    private void goToLogin() {
        // Login is opened with re_login_flag set to 1, and this activity is finished so it is
        // taken off the back stack.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("re_login_flag", 1);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The same listener instances registered in initView are removed, and the session
        // reference is cleared before the superclass teardown.
        EventTracker.unregister("page_actioin", pageActionListener);
        EventTracker.unregister("laucher_action", launcherListener);
        EventTracker.unregister(ActionKeys.WAITING_CLASS, waitingListener);
        AppSession.getInstance().currentActivity = null;
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back returns true only when GalleryCleaner handles it; otherwise it returns false
            // without calling super.onKeyDown, so the default back handling there is skipped.
            if (GalleryCleaner.getInstance().handleBack()) return true;
            else return false;

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {//Parent Home键

            // Home and every other key go to the superclass unchanged.
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
