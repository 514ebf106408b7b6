/*
 * Shows a course preview inside a Laya view, with a page counter, previous and next buttons, a
 * refresh button and an empty state. initData binds the live player to the Laya view and, after an
 * animation, asks the view model for preview data. The first item's game URL is rewritten into a
 * local ios.html address, and the Laya view is then started. Page commands go out as JSON through
 * sendToLaya, and page numbers come back through onPageChanged into currentPage and pageCount,
 * which updatePageUi turns into the counter and button states. When the preview completes, a
 * replay/finish dialog is shown and the chapter is submitted through the view model.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.r;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.base.dialog.BaseDialogFragment;
import com.fendadex.obberen.core.widget.EasyTextView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.SingleClick;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.CoursePreviewBean;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.PlayerState;
import com.fendadex.obberen.pad.http.down.DownloadManager;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.report.EventReporter;
import com.fendadex.obberen.pad.report.EventTracker;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CoursePreviewModel;

import java.io.File;
import java.util.List;

/**
 * 课程预览
 */
public class CoursePreviewActivity extends BaseLayaActivity implements View.OnClickListener {

    /**
     * Shown when the player reports PREPARED and in the empty state. The next button reads its
     * visibility: while it is INVISIBLE, a tap stops the video instead of turning the page.
     */
    ImageView refreshButton;
    /**
     * 预览根布局
     */
    LayaContainer layaContainer;
    /**
     * 课程预览 viewModel
     */
    CoursePreviewModel viewModel;
    private TextView nameText;
    private EasyTextView countText;
    /**
     * currentPage stays -1 until the Laya side first reports a page, and updatePageUi does nothing
     * while it is -1. Both values are 1-based as shown in the counter.
     */
    int currentPage = -1, pageCount;
    /**
     * Stays null until showCourse builds it, and showCourse builds it before calling initLaya.
     */
    private String previewUrl;
    private CardView layaCard;
    private TextView emptyText;
    private ImageView previewButton;
    private ImageView nextButton;
    /**
     * Read from the intent in initData with a default of 0; 0 and 1 choose different tracking and
     * reporting calls.
     */
    int type;

    /**
     * id and campChapterId go through r.a before they are stored, while name is stored as given
     * and goes through r.a only when it is read.
     */
    public static Intent newIntent(String name, String id, String campChapterId, int type) {
        Intent intent = new Intent(Utils.a(), CoursePreviewActivity.class);
        intent.putExtra("CoursePreviewActivity.name", name);
        intent.putExtra("CoursePreviewActivity.course_id", r.a(id));
        intent.putExtra("CoursePreviewActivity.campChapterId", r.a(campChapterId));
        intent.putExtra("CoursePreviewActivity.type", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_preview;
    }

    @Override
    protected void initView() {
        previewButton = findViewById(R.id.iv_preview_course_preview);
        nextButton = findViewById(R.id.iv_next_course_preview);
        refreshButton = findViewById(R.id.iv_refresh_course_preview);
        countText = findViewById(R.id.tv_count_course_preview);
        nameText = findViewById(R.id.tv_name_course_preview);
        layaCard = findViewById(R.id.cv_laya_content_course_preview);
        emptyText = findViewById(R.id.tv_empty_course_preview);
        layaContainer = new LayaContainer(layaCard);
        // The previous button starts disabled with its unselected icon, because the first page has
        // nothing before it. The next button starts enabled until page data arrives.
        previewButton.setClickable(false);
        previewButton.setImageResource(R.drawable.icon_skip_preview_unselect);
        nextButton.setImageResource(R.drawable.icon_skip_next);
        refreshButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.iv_back_course_preview).setOnClickListener(this);
    }

    @Override
    protected FrameLayout getLayaView() {
        return layaContainer.getView();
    }

    @Override
    protected String getUrl() {
        // Marks the app-wide course type as a preview before the listener is registered and the
        // URL is handed back.
        AppState.courseType = CourseType.PREVIEW;
        setLayaListener(new BaseLayaListener() {
            @Override
            public void onLoaded() {
                layaContainer.reset();
            }

            @Override
            public void onPlayerStateChanged(PlayerState playerState) {
                if (PlayerState.PREPARED == playerState) {
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public LiveManager.LiveListener getLiveListener() {
                return new LiveManager.LiveListener() {
                    @Override
                    public void onStop() {
                        stopVideo();
                    }

                    @Override
                    public void onDismiss() {

                    }
                };
            }

            @Override
            public void onPageChanged(int i, boolean b, JsonObject jsonObject) {
                JsonArray array = jsonObject.getAsJsonArray("page");
                // The "page" array is expected to hold the current page at index 0 and the total
                // at index 1. Anything shorter leaves the counters unchanged.
                if (null == array || array.isJsonNull() || array.size() < 2) {
                    return;
                }
                pageCount = array.get(1).getAsInt();
                currentPage = array.get(0).getAsInt();
                updatePageUi();
            }

            @Override
            public void onComplete() {
                // Type 0 tracks the completion only for a logged-in user. Type 1 reports event 10
                // and ends event 11, which initData started for the same type.
                if (type == 0) {
                    if (UserManager.isLogin()) {
                        EventTracker.track(41, "courseId", getIntent().getStringExtra("CoursePreviewActivity.course_id")
                                , "courseName", r.a(getIntent().getStringExtra("CoursePreviewActivity.name")));
                    }
                } else {
                    if (1 == type) {
                        EventReporter.reportWithArgs(10, "courseId", getIntent().getStringExtra("CoursePreviewActivity.course_id"));
                        EventReporter.reportEnd(11);
                    }
                }

                new BaseDialogFragment.BaseDialogBuilder<>((FragmentActivity) a_2.b())
                        .setContentView(R.layout.dialog_preview_complete)
                        .setOnClickListener(R.id.tv_again_preview, (dialog, view) -> {
                            dialog.dismiss();
                            resetToFirstPage();
                        })
                        .setOnClickListener(R.id.tv_finish_preview, (dialog, view) -> {
                            dialog.dismiss();
                            finish();
                        }).show();
                // The dialog does not block these calls: the chapter is submitted and the result
                // code is set as soon as the dialog is shown, whichever button the user taps
                // later.
                viewModel.submitPreview(getIntent().getStringExtra("CoursePreviewActivity.campChapterId"));
                setResult(20191209);
            }
        });
        return previewUrl;
    }

    final void stopVideo() {
        // Shows the counter again and sends a noticeLaya command with type video, act stop and
        // isEnd true, then stops the native player as well.
        countText.setVisibility(View.VISIBLE);
        JsonObject data = new JsonObject();
        data.addProperty("cmd", "noticeLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "video");
        args.addProperty("act", "stop");
        args.addProperty("isEnd", true);
        data.add("args", args);
        sendToLaya(data);
        LiveManager.getInstance().stopPlayer();
    }

    final void resetToFirstPage() {
        // The command asks Laya for page 0, subject 0, while the local counter is set to 1 at
        // once. This is because the UI counts pages from 1, so the previous button becomes
        // disabled without waiting for onPageChanged.
        JsonObject params1 = new JsonObject();
        params1.addProperty("cmd", "setPageAndSubj");
        JsonObject params2 = new JsonObject();
        params2.addProperty("page", 0);
        params2.addProperty("subj", 0);
        params1.add("data", params2);
        sendToLaya(params1);
        currentPage = 1;
        updatePageUi();
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("CoursePreviewActivity.type", 0);
        if (1 == type) {
            EventReporter.report(11);
        }
        // Releases any earlier player binding first, so the shared LiveManager is bound only to
        // this activity's Laya view.
        LiveManager.getInstance().release();
        LiveManager.getInstance().bind(this, layaContainer.getView());
        nameText.setText(r.a(getIntent().getStringExtra("CoursePreviewActivity.name")));
        viewModel = new BaseViewModelProvider(this).get(CoursePreviewModel.class);
        viewModel.setPreviewType(type);
        // The observer is registered before loadPreview runs from the posted animation, so the
        // first result is not missed.
        viewModel.getPreviewData().observe(this,(this::onCoursesLoaded));
        postAnimation(R.id.anim,this::loadPreview);
    }

    private void onCoursesLoaded(List<CoursePreviewBean.DataBean> dataBeans) {
        // An empty result shows the empty text and the refresh button. A refresh tap then loads
        // the data again instead of resetting pages.
        if(dataBeans == null || dataBeans.size() == 0){
            showEmpty();
        }else{
            showCourse(dataBeans);
        }
    }

    private void loadPreview(){
        viewModel.loadPreview(getIntent().getStringExtra("CoursePreviewActivity.course_id"));
    }

    private void showEmpty(){
        emptyText.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    private void showCourse(List<CoursePreviewBean.DataBean> dataBeans){
        String url = dataBeans.get(0).getGameUrl();
        if (url.contains("course=")) {
            String mUrl = url.substring(url.lastIndexOf("course=") + 7);
            previewUrl = "file://" + PathUtils.getRootPath() + File.separator + "ios.html?course=" + mUrl + "&loadResMode=1";
            // previewUrl is set before initLaya runs, so getUrl returns the built address and not
            // null.
            initLaya();
            layaContainer.show();
            initPlayerView();
            emptyText.setVisibility(View.GONE);
        } else {
            showEmpty();
        }
    }

    /**
     * <strong>更新页码</strong>
     */
    final void updatePageUi() {
        if (currentPage == -1) {
            return;
        }
        countText.setVisibility(View.VISIBLE);
        countText.setText(Utils.a().getResources()
                .getString(R.string.course_preview_position, currentPage, pageCount));
        // With currentPage 1 and pageCount 5, previous is disabled and next is enabled. On page 5
        // of 5 it is the other way round, and a one-page course disables both.
        previewButton.setClickable(currentPage != 1);
        nextButton.setClickable(currentPage != pageCount);
        previewButton.setImageResource(currentPage != 1 ?
                R.drawable.icon_skip_preview : R.drawable.icon_skip_preview_unselect);
        nextButton.setImageResource(currentPage != pageCount ?
                R.drawable.icon_skip_next : R.drawable.icon_skip_next_unselect);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_course_preview:
                if (1 == type) {
                    EventReporter.reportWithArgs(9, "courseId"
                            , getIntent().getStringExtra("CoursePreviewActivity.course_id"));
                }
                finish();
                break;
            case R.id.iv_preview_course_preview:
                // The bounds check repeats the clickable state, so a tap that still arrives cannot
                // send prevPage on page 1.
                if (currentPage > 1) {
                    switchPage(true);
                }
                break;
            case R.id.iv_next_course_preview:
                if (refreshButton.getVisibility() == View.INVISIBLE) {
                    stopVideo();
                } else {
                    // currentPage > 0 also blocks paging while no page data has arrived and the
                    // counter is still -1.
                    if (currentPage < pageCount && currentPage > 0) {
                        switchPage(false);
                    }
                }
                break;
            case R.id.iv_refresh_course_preview:
                // The same button either retries loading, when the empty text is showing, or goes
                // back to the first page of a loaded course.
                if (emptyText.getVisibility() == View.VISIBLE) {
                    viewModel.loadPreview(getIntent().getStringExtra("CoursePreviewActivity.course_id"));
                } else {
                    resetToFirstPage();
                }
                break;
        }
    }

    private void switchPage(boolean prev) {
        JsonObject command = new JsonObject();
        // Only the command is sent; currentPage changes later, when Laya reports the new page
        // through onPageChanged.
        command.addProperty("cmd", prev ? "prevPage" : "nextPage");
        sendToLaya(command);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveManager.getInstance().resume();
    }

    @Override
    public void finish() {
        // Downloads and the live player are stopped first. The real finish is deferred until
        // runAfterCleanup calls finishActivity.
        DownloadManager.getInstance().cancelAll();
        LiveManager.getInstance().setState(this, 0);
        LiveManager.getInstance().release();
        runAfterCleanup(this::finishActivity);
    }

    private void finishActivity(){
        // Calls the superclass finish directly, so the overridden finish and its cleanup are not
        // entered again.
        super.finish();
        releaseLaya();
    }

    @Override
    protected void onDestroy() {
        // Repeats the download, player and state cleanup from finish, so it also runs when the
        // activity is destroyed without finish being called.
        super.onDestroy();
        DownloadManager.getInstance().cancelAll();
        cancelTimers();
        cleanupListeners();
        LiveManager.getInstance().setState(this, 0);
        LiveManager.getInstance().release();
    }

}
