/*
 * Shows a course summary page from a local course file inside the same card-wrapped web container,
 * with a back button as its only control. initViews and loadData each reset the live manager and
 * attach it to the container, and loadData builds pageUrl from the launch extras. After the enter
 * animation, the loading view shows and the page loads; getPageUrl sets the course type and a
 * listener that hides the loading view once the page is loaded. Unlike the review screen, page
 * data and live-finished events are not acted on.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.ClickTracker;
import com.fendadex.obberen.pad.statistics.EventTracker;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.data.AppState;
import com.fendadex.obberen.pad.data.UserManager;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.PathUtils;

import java.io.File;
import java.util.Calendar;

/** 课程总结 */
public class CourseSummaryActivity extends BaseLayaActivity implements View.OnClickListener {

    private TextView nameView;
    private CardView contentCard;

    LayaContainer liveContent;

    private String pageUrl;

    /**
     * Uses the same shared two-second debounce on ClickTracker as the review screen, so a back
     * press repeated within 2000 ms on the same view is ignored.
     */
    @Override public void onClick(View v) {
        if (v == null) {
            return;
        }
        // 两秒内重复点击同一个控件时忽略
        LogUtils.d("SingleClickAspect lastClickTime:" + ClickTracker.getLastClickTime());
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - ClickTracker.getLastClickTime() < 2000L && v.getId() == ClickTracker.getLastClickId()) {
            return;
        }
        ClickTracker.setLastClickTime(currentTime);
        ClickTracker.setLastClickId(v.getId());
        LogUtils.d("SingleClickAspect currentTime:" + currentTime);

        // The back button reuses the review screen's view id, which the summary layout must also
        // declare.
        if (v.getId() == R.id.iv_back_course_review) {
            LiveManager.getInstance().stop();
            finish();
        }
    }


    /**
     * The keys differ from the review screen's, so intents from the two factories are not
     * interchangeable; loadData reads these same keys.
     */
    public static Intent createIntent(String name, String course) {
        Intent intent = new Intent(Utils.a(), CourseSummaryActivity.class);
        intent.putExtra("CourseSummaryActivity.name", name);
        intent.putExtra("CourseSummaryActivity.course", course);
        return intent;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_course_summary;
    }

    @Override protected void initViews() {
        nameView = findViewById(R.id.tv_name_course_review);
        contentCard = findViewById(R.id.cv_laya_content_course_review);
        liveContent = new LayaContainer(contentCard);

        findViewById(R.id.iv_back_course_review).setOnClickListener(this);

        LiveManager.getInstance().reset();
        LiveManager.getInstance().attach(this, liveContent.getContentLayout());
    }

    @Override protected FrameLayout getWebContainer() {
        return liveContent.getContentLayout();
    }

    @Override protected String getPageUrl() {
        // Switches the global course type to SUMMARY before the page loads; the review screen sets
        // REVIEW in the same place.
        AppState.courseType = CourseType.SUMMARY;
        setLayaListener(new BaseLayaListener() {
            @Override public void onPageLoaded() {
                liveContent.hideLoading();
            }

            @Override public LiveManager.LiveListener createLiveListener() {
                return new LiveManager.LiveListener() {
                    // Left empty, so the end of a live session has no effect on this screen.
                    @Override public void onLiveFinished() {
                    }

                    @Override public void onLiveStarted() {

                    }
                };
            }

        });
        return pageUrl;
    }

    @Override protected void loadData() {
        LiveManager.getInstance().reset();
        LiveManager.getInstance().attach(this, liveContent.getContentLayout());

        String name = r.a(getIntent().getStringExtra("CourseSummaryActivity.name"));
        nameView.setText(name);

        String course = getIntent().getStringExtra("CourseSummaryActivity.course");
        pageUrl = "file://" + PathUtils.getCoursePath() + File.separator + "ios.html?course=" + course + "&loadResMode=1";

        // Loading is held back until the enter animation ends, as in the review screen.
        playEnterAnimation(R.id.anim, new LottieAnimationActivity.LottieAnimationListener() {
            @Override public void endAnimation() {
                hideEnterAnimation();
                liveContent.showLoading();
                loadPage();
            }
        });

        // Tracks event 52 with the displayed name and the user's attended-class value, the same
        // event the review screen records.
        EventTracker.trackEventWithParams(52,
                new String[]{"courseName", name, "courseStep", "" + UserManager.getInstance().getAttendClass()});
    }


    /**
     * Finishing waits for the exit animation, then calls the real finish followed by
     * onExitFinished.
     */
    @Override public void finish() {
        playExitAnimation(new LottieAnimationActivity.LottieAnimationListener() {
            @Override public void endAnimation() {
                CourseSummaryActivity.super.finish();
                onExitFinished();
            }
        });
    }
}
