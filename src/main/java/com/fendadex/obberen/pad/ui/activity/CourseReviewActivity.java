/*
 * Hosts a course review page, loaded from a local course file, inside a card-wrapped web
 * container, with buttons that step through pages and questions. loadData reads the launch extras,
 * builds pageUrl and, after the enter animation, shows the loading view and loads the page.
 * getPageUrl installs the listener that receives page events, so pageUrl must already be set by
 * then. Each navigation button sends a JSON command into the page. The page reports back [current,
 * last] pairs for pages and questions, which grey out the edge buttons; the first report of the
 * last page posts finishReview for liveId.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.ClickTracker;
import com.fendadex.obberen.pad.statistics.EventTracker;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.data.AppState;
import com.fendadex.obberen.pad.data.UserManager;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.PathUtils;

import java.io.File;
import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** 课程复盘 */
public class CourseReviewActivity extends BaseLayaActivity implements View.OnClickListener {

    private CardView contentCard;
    private ImageView previewCourseView;
    private ImageView previewQuestionView;
    private ImageView nextCourseView;
    private ImageView nextQuestionView;
    private ImageView refreshView;
    private TextView nameView;


    LayaContainer liveContent;

    /**
     * Falls back to 0 when the launch intent lacks the extra.
     */
    private int liveId;
    private String pageUrl;
    /**
     * Guards submitReview so that repeated last-page reports post the review only once per
     * activity instance.
     */
    private boolean reviewSubmitted;

    /**
     * Clicks are debounced through ClickTracker's static state, so the last click time and id are
     * shared with other screens that use it.
     */
    @Override public void onClick(View v) {
        if (v == null) {
            return;
        }
        // 两秒内重复点击同一个控件时忽略
        LogUtils.d("SingleClickAspect lastClickTime:" + ClickTracker.getLastClickTime());
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A repeat on the same view within 2000 ms is dropped: with a last click at 10000 ms, a
        // click at 11500 ms on the same id is ignored, while a click on a different id passes.
        if (currentTime - ClickTracker.getLastClickTime() < 2000L && v.getId() == ClickTracker.getLastClickId()) {
            return;
        }
        ClickTracker.setLastClickTime(currentTime);
        ClickTracker.setLastClickId(v.getId());
        LogUtils.d("SingleClickAspect currentTime:" + currentTime);

        switch (v.getId()) {
            case R.id.iv_back_course_review:
                LiveManager.getInstance().stop();
                finish();
                break;
            case R.id.iv_next_course_review:
                sendPageCommand(false);
                break;
            case R.id.iv_next_question_course_review:
                sendSubjectCommand(false);
                break;
            case R.id.iv_preview_course_review:
                sendPageCommand(true);
                break;
            case R.id.iv_preview_question_course_review:
                sendSubjectCommand(true);
                break;
            case R.id.iv_refresh_course_review:
                refreshPage();
                break;
            default:
                break;
        }
    }

    /**
     * The extra keys here must match the ones loadData reads, or name, course and liveId arrive
     * empty or 0.
     */
    public static Intent createIntent(String name, String course, int classId) {
        Intent intent = new Intent(Utils.a(), CourseReviewActivity.class);
        intent.putExtra("CourseReviewActivity.name", name);
        intent.putExtra("CoursePreviewActivity.course", course);
        intent.putExtra("CoursePreviewActivity.liveId", classId);
        return intent;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_course_review;
    }

    @Override protected void initViews() {
        previewCourseView = findViewById(R.id.iv_preview_course_review);
        previewQuestionView = findViewById(R.id.iv_preview_question_course_review);
        nextCourseView = findViewById(R.id.iv_next_course_review);
        nextQuestionView = findViewById(R.id.iv_next_question_course_review);
        refreshView = findViewById(R.id.iv_refresh_course_review);
        nameView = findViewById(R.id.tv_name_course_review);
        contentCard = findViewById(R.id.cv_laya_content_course_review);
        liveContent = new LayaContainer(contentCard);

        refreshView.setOnClickListener(this);
        previewCourseView.setOnClickListener(this);
        nextCourseView.setOnClickListener(this);
        previewQuestionView.setOnClickListener(this);
        nextQuestionView.setOnClickListener(this);
        findViewById(R.id.iv_back_course_review).setOnClickListener(this);
    }

    @Override protected FrameLayout getWebContainer() {
        return liveContent.getContentLayout();
    }

    @Override protected String getPageUrl() {
        // Sets the global course type before the page loads, which other code reading AppState
        // sees for as long as this screen is shown.
        AppState.courseType = CourseType.REVIEW;
        setLayaListener(new BaseLayaActivity.BaseLayaListener() {

            @Override public void onPageLoaded() {
                liveContent.hideLoading();
            }

            @Override public LiveManager.LiveListener createLiveListener() {
                return new LiveManager.LiveListener() {
                    @Override public void onLiveFinished() {
                        stopLiveAndExit();
                    }

                    @Override public void onLiveStarted() {

                    }
                };
            }

            @Override public void onPageData(int type, boolean sub, JsonObject json) {
                // getAsJsonArray yields null for a missing member, so a message may carry only
                // page data, only subject data, or neither.
                JsonArray page = json.getAsJsonArray("page");
                JsonArray subject = json.getAsJsonArray("subject");
                if (page != null && !page.isJsonNull()) {
                    // Entries are read as [current, last]; with fewer than two entries the buttons
                    // are left unchanged.
                    if (page.size() >= 2) {
                        // 当前页, 第一页和最后一页要变灰
                        updateSkipButtons(page.get(0).getAsInt(), page.get(1).getAsInt());

                        // 到了最后一页的时候提交
                        if (page.get(0).getAsInt() == page.get(1).getAsInt() && !reviewSubmitted) {
                            // The review is submitted only on the first message that reports the
                            // last page.
                            reviewSubmitted = true;
                            // Reaching a page [7, 7] sets the flag before the request, so a second
                            // [7, 7] report skips it even while the first request is in flight.
                            submitReview();
                        }
                    }
                }

                if (subject != null && !subject.isJsonNull()) {
                    if (subject.size() >= 2) {
                        updatePreviewButtons(subject.get(0).getAsInt(), subject.get(1).getAsInt());
                    }
                }
            }
        });
        return pageUrl;
    }

    /**
     * Page numbers are treated as 1-based: for current 1 and last 8 the previous button turns grey
     * and unclickable, and the next button stays active.
     */
    private void updateSkipButtons(int current, int last) {
        previewCourseView.setClickable(current != 1);
        nextCourseView.setClickable(current != last);

        previewCourseView.setImageResource(
                (current == 1) ? R.drawable.icon_skip_preview_unselect : R.drawable.icon_skip_preview);
        nextCourseView.setImageResource(
                (current == last) ? R.drawable.icon_skip_next_unselect : R.drawable.icon_skip_next);


        // Unlike the review submission, event 50 is tracked on every report of the last page.
        if (current == last) {
            EventTracker.trackEvent(50);
        }
    }

    /**
     * The question buttons only become visible once the page sends subject data; with current 3
     * and last 3 the next button is greyed and the previous button stays active.
     */
    private void updatePreviewButtons(int current, int last) {
        previewQuestionView.setVisibility(View.VISIBLE);
        nextQuestionView.setVisibility(View.VISIBLE);

        previewQuestionView.setClickable(current != 1);
        previewQuestionView.setImageResource(
                (current == 1) ? R.drawable.icon_preview_question_unselect : R.drawable.icon_preview_question);

        nextQuestionView.setClickable(current != last);
        nextQuestionView.setImageResource(
                (current == last) ? R.drawable.icon_next_question_unselect : R.drawable.icon_next_question);

    }


    /**
     * Resets the live manager and attaches it to the web container before the page loads, so live
     * callbacks target this screen.
     */
    @Override protected void loadData() {
        LiveManager.getInstance().reset();
        LiveManager.getInstance().attach(this, liveContent.getContentLayout());

        String name = r.a(getIntent().getStringExtra("CourseReviewActivity.name"));
        nameView.setText(name);

        String course = getIntent().getStringExtra("CoursePreviewActivity.course");
        liveId = getIntent().getIntExtra("CoursePreviewActivity.liveId", 0);

        pageUrl = "file://" + PathUtils.getCoursePath() + File.separator + "ios.html?course=" + course + "&loadResMode=1";

        // The loading view and the page load wait until the enter animation ends, so the page
        // never starts behind the animation.
        playEnterAnimation(R.id.anim, new LottieAnimationActivity.LottieAnimationListener() {
            @Override public void endAnimation() {
                hideEnterAnimation();
                liveContent.showLoading();
                loadPage();
            }
        });

        // 课程统计
        EventTracker.trackEventWithParams(52,
                new String[]{"courseName", name, "courseStep", "" + UserManager.getInstance().getAttendClass()});
    }

    /**
     * Called when the live session finishes: sends a nextPage command to the page, then stops the
     * live manager, leaving the activity open.
     */
    void stopLiveAndExit() {
        sendPageCommand(false);
        LiveManager.getInstance().stop();
    }


    /**
     * Finishing is deferred until the exit animation ends, then the real finish runs before
     * onExitFinished.
     */
    @Override public void finish() {
        playExitAnimation(new LottieAnimationActivity.LottieAnimationListener() {
            @Override public void endAnimation() {
                CourseReviewActivity.super.finish();
                onExitFinished();
            }
        });
    }

    private void sendPageCommand(boolean isPrevious) {
        JsonObject json = new JsonObject();
        // Produces {"cmd":"prevPage"} or {"cmd":"nextPage"}, the command names the page handles
        // for page stepping.
        json.addProperty("cmd", isPrevious ? "prevPage" : "nextPage");
        sendCommand(json);
    }

    private void sendSubjectCommand(boolean isPrevious) {
        JsonObject json = new JsonObject();
        // Produces {"cmd":"prevSubj"} or {"cmd":"nextSubj"} for stepping between questions.
        json.addProperty("cmd", isPrevious ? "prevSubj" : "nextSubj");
        sendCommand(json);
    }

    void submitReview() {
        // The request runs on the IO scheduler, its result returns on the main thread, and
        // compose(bindToLifecycle()) ties the subscription to this activity's lifecycle; only
        // success is handled here.
        ApiClient.getInstance().getApi().finishReview(liveId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new RxObserver2<RxHttpResponse>() {
                    @Override public void onSuccess(RxHttpResponse entity) {
                        LogUtils.a("ok");
                    }
                });
    }
}
