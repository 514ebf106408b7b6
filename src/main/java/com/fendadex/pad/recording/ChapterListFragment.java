/*
 * Shows the chapter list of one camp in a horizontal picker, keeps a count of completed chapters,
 * and sends a chosen chapter either to its course activity or to a download. setActivity stores
 * the ids, title and course type from the host's arguments, and bindingEvents reads them when it
 * binds the views, builds the presenter, picker and adapter, and asks the presenter to load
 * chapters. onResume asks the presenter to refresh them. bindCampData takes loaded camp data to
 * fill the adapter, switch the evaluation button and update the completion count. studyCourse
 * checks network, local course state and disk space before calling startWork or
 * presenter.startDownload, and onDestroyView unbinds the views and releases the presenter.
 */
package com.fendadex.pad.recording;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.NetworkUtils;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.common.base.BaseFragment;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.WorkContainerActivity;
import com.fendadex.pad.constant.CourseStatus;
import com.fendadex.pad.constant.CourseType;
import com.fendadex.pad.constant.DownloadType;
import com.fendadex.pad.dialog.EvalResultDialog;
import com.fendadex.pad.gallery.GalleryCleaner;
import com.fendadex.pad.gallery.PickerLayoutManager;
import com.fendadex.pad.report.medal.MedalReportActivity;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.LogUtils;

import java.util.HashMap;

/**
 * 营课列表
 */
public class ChapterListFragment extends BaseFragment {

    @BindView(R.id.frame_title)
    DesignText frameTitle;
    @BindView(R.id.layout_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.course_select)
    DesignText courseSelect;
    /**
     * Evaluation button whose background and click target both depend on the camp's campEvalId.
     */
    @BindView(R.id.iv_camp_ceping)
    KlzzConstraintLayout imageView;
    /**
     * Visible only when campEvalId is non-zero.
     */
    @BindView(R.id.tv_camp_jieying)
    DesignText cepingView;

    public HashMap<String, String> extras = new HashMap<>();

    ChapterListPresenter presenter;
    WorkContainerActivity workContainer;
    ChapterListAdapter adapter;
    Unbinder unbinder;
    /**
     * Both ids come from setActivity and are passed to every presenter load or refresh call.
     */
    int recordCid;
    int campId;
    /**
     * Chapter total from the camp data, shown as the second number of the course counter; 0 until
     * bindCampData runs.
     */
    int presetNum = 0;

    PickerLayoutManager picker;
    /**
     * Null until bindCampData runs, so the evaluation button ignores clicks before data arrives.
     */
    JsonObject campData;

    /**
     * Completion tracking: totalCount 0 means the chapters have not been counted yet, and
     * allCompleted set to true stops all further counting.
     */
    private int completedCount;
    private int totalCount;
    private boolean allCompleted;
    /**
     * Kept as the subject course type when setActivity gets no arguments.
     */
    CourseType courseType = CourseType.COURSE_SUBJECT;
    String title = "";
    /**
     * Overwritten by the "getStudyStatus" argument and passed to refreshChapters on every resume.
     */
    int studyStatus = 1;

    public ChapterListFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_fragment_chapterlist;
    }


    @Override
    protected void bindingEvents(View view) {

        // From here until onDestroyView unbinds, the @BindView fields refer to the inflated views.
        unbinder = ButterKnife.bind(this, view);
        // Title comes from setActivity and stays empty if no arguments were given.
        frameTitle.setText(title);

        // 初始化 presenter
        presenter = new ChapterListPresenter(this);
        // initActions runs right after construction, before the first loadChapters call.
        presenter.initActions();

        // workContainer is only set by setActivity, so it is null-checked before the background is
        // changed.
        if (workContainer != null && workContainer.workContainerBackground != null) {
            workContainer.workContainerBackground.setBackgroundResource(R.mipmap.icon_camp_background);
        }
        picker = new PickerLayoutManager(getActivity(), recyclerView, 0, false, 0, 0.7f, true);
        recyclerView.setLayoutManager(picker);
        // Each page selection rewrites the counter with the selected position.
        picker.setOnPageSelectedListener(new PickerLayoutManager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(View child, int position) {
                System.out.println("position====>" + position);
                System.out.println("position====>" + position);
                updateCourseSelect(position);
            }
        });
        adapter = new ChapterListAdapter(this);
        recyclerView.setAdapter(adapter);
        // A 600 ms delayed click listener; with campEvalId 0 the medal report opens, otherwise the
        // evaluation result dialog gets the whole camp data.
        imageView.setDelayedClickListener(600, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (campData == null) {
                    return;
                }
                if (campData.getAsJsonObject().get("campEvalId").getAsInt() == 0) {
                    startActivity(MedalReportActivity.newIntent(campId, recordCid));
                } else {
                    new EvalResultDialog.Builder(workContainer, campData, recordCid).show();
                }
            }
        });
        // Chapters are requested first, and the counter then shows position 0 with whatever
        // presetNum holds, which is 0 before any data is bound.
        presenter.loadChapters(recordCid, campId);
        updateCourseSelect(0);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume using the stored study status, so the list reflects progress
        // made in a course activity.
        presenter.refreshChapters(recordCid, campId, studyStatus);
    }

    /**
     * Formats the position and presetNum into the counter string; for example, position 3 with
     * presetNum 10 passes "3" and "10" into the format.
     */
    public void updateCourseSelect(int position) {
        if (courseSelect != null) {
            String string = String.format(getString(R.string.common_camp_course_select), String.valueOf(position), String.valueOf(presetNum));
            courseSelect.setText(string);

        }

        // A negative position with at most two adapter items replaces the text with "0" and "0".
        if (position < 0 && adapter.getItemCount() <= 2) {
            String string = String.format(getString(R.string.common_camp_course_select), "0", "0");
            courseSelect.setText(string);
        }
    }

    protected void bindCampData(JsonObject data) {
        this.campData = data;
        // presetNum is stored here but the counter text changes only on the next
        // updateCourseSelect call.
        this.presetNum = JsonUtils.getInt(data, "presetNum");
        JsonArray dataArray = JsonUtils.getArray(data, "chapterList");
        adapter.setItems(dataArray);
        // campEvalId 0 selects the medal background and hides the evaluation label; any other
        // value selects the evaluation background and shows it.
        if (campData.getAsJsonObject().get("campEvalId").getAsInt() == 0) {
            imageView.setBackgroundResource(R.mipmap.icon_camp_ceping_chengjiu);
            cepingView.setVisibility(View.GONE);
        } else {
            imageView.setBackgroundResource(R.mipmap.icon_camp_ceping);
            cepingView.setVisibility(View.VISIBLE);

        }
        // Once every chapter counts as completed, later data changes nothing more.
        if (allCompleted) {
            return;
        }
        // The first call counts finished chapters. Each later call adds exactly one to the count.
        // For example, with 5 chapters of which 3 are done, two more calls reach 5 of 5 and show
        // the medal dialog once.
        if (totalCount == 0) {
            updateProgress(dataArray);
        } else {
            completedCount += 1;
            allCompleted = (completedCount == totalCount);
            if (allCompleted) {
                showMedalDialog();
            }
        }

    }

    /**
     * A null or JSON-null array returns with totalCount still 0, so the next bindCampData counts
     * again. An empty array gives 0 of 0, which sets allCompleted and blocks later counting.
     */
    private void updateProgress(JsonArray data) {
        if (data == null || data.isJsonNull()) {
            return;
        }
        completedCount = 0;
        totalCount = data.size();
        for (int i = 0; i < totalCount; i++) {
            JsonObject chapter = data.get(i).getAsJsonObject();
            int studyStatus = JsonUtils.getInt(chapter, "studyStatus");
            // Status 2 marks a finished chapter; with statuses 2, 2, 1 and 0 the result is 2 of 4,
            // not all completed.
            if (studyStatus == 2) {
                completedCount += 1;
            }
        }
        allCompleted = completedCount == totalCount;
    }

    protected void studyCourse(final int position, JsonObject chapter) {
        LogUtils.e("aroundJoinPoint 拦截事件,这里判断有没有网络");
        //判断网络，无网络功能不可用
        if (!NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
            LogUtils.e("当前没有网络");
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity instanceof FragmentActivity) {
                DialogHelper.show((FragmentActivity) activity);
                return;
            }
        }
        // The gameUrl value acts as the course tag for status lookup, the disk-space check and the
        // download.
        String courseTag = JsonUtils.getString(chapter, "gameUrl");
        // 专项课
        if (courseType == CourseType.COURSE_SUBJECT) {
            JsonObject courseConfig = JsonUtils.getJsonObject(chapter, "courseConfig");
            JsonObject recordChapterConfig = JsonUtils.getJsonObject(courseConfig, "recordChapterConfig");
            // Stops when thisConfig is an array rather than an object, because startWork reads it
            // as an object.
            if (recordChapterConfig.get("thisConfig").isJsonArray()) {
                com.hjq.a.g.a("重要!课件配置错误!");
                return;
            }
            // Only the NEWEST status opens the course directly; any other status leads to a
            // download.
            CourseStatus courseStatus = GalleryCleaner.getInstance().getSubjectStatus(chapter, courseTag);
            if (courseStatus == CourseStatus.NEWEST) {
                startWork(DownloadType.BOUTIQUE_RECORD, chapter);
            } else {
                // 下载之前检测磁盘空间
                if (checkDownloaded(chapter)) return;
                // A download starts only when checkDownloaded reports nothing already downloaded
                // and checkSdFreeSpace passes for this tag.
                if (!checkSdFreeSpace(courseTag)) {
                    return;
                }
                presenter.startDownload(DownloadType.SUBJECT_RECORD, chapter, courseTag);
            }
        }    // 精品课视频播放
        else if (courseType == CourseType.QUALITY_RECORD) {
            // Quality courses follow the same steps with their own status lookup and no thisConfig
            // check.
            CourseStatus courseStatus = GalleryCleaner.getInstance().getQualityStatus(chapter, courseTag);
            if (courseStatus == CourseStatus.NEWEST) {
                startWork(DownloadType.BOUTIQUE_RECORD, chapter);
            } else {
                if (checkDownloaded(chapter)) return;
                if (!checkSdFreeSpace(courseTag)) {
                    return;
                }
                presenter.startDownload(DownloadType.BOUTIQUE_RECORD, chapter, courseTag);
            }
        }
    }

    /**
     * Returns GalleryCleaner's downloaded flag; when true it also shows a dialog whose hint is
     * formatted with this chapter's name.
     */
    public boolean checkDownloaded(JsonObject jsonObject) {
        boolean hasDownload = GalleryCleaner.getInstance().hasDownloaded();
        if (hasDownload) {
            DialogHelper.show(getActivity(), R.layout.dialog_layout_has_download, new DialogHelper.DialogViewListener() {
                @Override
                public void onBindView(DialogHelper dialogProxy) {
                    DesignText hint = (DesignText) dialogProxy.findViewById(R.id.course_download_hint);
                    String chapterName = JsonUtils.getString(jsonObject, "chapterName");
                    hint.setText(String.format(dialogProxy.getResources().getString(R.string.notice_download_title_hint), chapterName));
                }
            });
        }
        return hasDownload;
    }

    public void showMedalDialog() {
        new com.hjq.library.base.b_2.a_2<>(getActivity())
                .d(R.layout.dialog_medal_show)
                .a(new com.hjq.library.base.a_2.h() {
                    @Override
                    public void a(com.hjq.library.base.a_2 dialog) {
                        ImageView lightView = dialog.findViewById(R.id.iv_light_medal);
                        if (lightView != null) {
                            // A linear interpolator keeps the rotation at constant speed, and the
                            // dismiss callback clears it so it does not keep running.
                            Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
                            rotateAnim.setInterpolator(new LinearInterpolator());
                            lightView.startAnimation(rotateAnim);
                        }
                    }
                })
                .a(new com.hjq.library.base.a_2.g() {
                    @Override
                    public void onDismiss(com.hjq.library.base.a_2 dialog) {
                        ImageView lightView = dialog.findViewById(R.id.iv_light_medal);
                        if (lightView != null) {
                            lightView.clearAnimation();
                        }
                    }
                })
                .h();
    }

    /**
     * Builds the launch parameters for the course activity that matches courseType; any other
     * course type opens nothing.
     */
    public void startWork(DownloadType type, JsonObject chapter) {
        if (courseType == CourseType.COURSE_SUBJECT) {
            JSONObject bundlePar = new JSONObject();
            bundlePar.put("name", JsonUtils.getString(chapter, "chapterName"));
            bundlePar.put("relationId",JsonUtils.getInt(chapter, "relationId"));
            bundlePar.put("campId", campId);
            bundlePar.put("campChapterId", JsonUtils.getInt(chapter, "campChapterId"));
            bundlePar.put("starNum", JsonUtils.getInt(chapter, "starNum"));
            bundlePar.put("sort", JsonUtils.getInt(chapter, "sort"));
            bundlePar.put("courseTag", JsonUtils.getString(chapter, "gameUrl"));

            // The subject course opens from its local course directory and also gets
            // campChapterId, courseTag and the publicVersion from thisConfig.
            String pdfPath = GalleryCleaner.getInstance().getCourseDir(chapter);
            bundlePar.put("courseDir", pdfPath);
            JsonObject courseConfig = JsonUtils.getJsonObject(chapter, "courseConfig");
            JsonObject recordChapterConfig = JsonUtils.getJsonObject(courseConfig, "recordChapterConfig");
            JsonObject thisConfig = JsonUtils.getJsonObject(recordChapterConfig, "thisConfig");
            String pubVersion = JsonUtils.getString(thisConfig, "publicVersion");
            bundlePar.put("publicVersion", pubVersion);
            startWorkActivity(SubjectRecordActivity.class, bundlePar);

        } else if (courseType == CourseType.QUALITY_RECORD) {
            JSONObject bundlePar = new JSONObject();
            bundlePar.put("name", JsonUtils.getString(chapter, "chapterName"));
            bundlePar.put("relationId", JsonUtils.getInt(chapter, "relationId"));
            bundlePar.put("campId", campId);
            bundlePar.put("starNum", JsonUtils.getInt(chapter, "starNum"));
            bundlePar.put("sort", JsonUtils.getInt(chapter, "sort"));
            JsonObject courseConfig = JsonUtils.getJsonObject(chapter, "courseConfig");
            JsonObject recordChapterConfig = JsonUtils.getJsonObject(courseConfig, "recordChapterConfig");
            JsonObject thisConfig = JsonUtils.getJsonObject(recordChapterConfig, "thisConfig");
            // The quality course gets the videoUrl from thisConfig as its videoPath.
            String videoUrl = JsonUtils.getString(thisConfig, "videoUrl");
            bundlePar.put("videoPath", videoUrl);
            startWorkActivity(QualityRecordActivity.class, bundlePar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The host must be a WorkContainerActivity or the cast throws. The fastjson getIntValue gives
     * 0 for a missing key, so missing ids become 0 and the type becomes CourseType.fromValue(0).
     */
    @Override
    public void setActivity(Activity activity, JSONObject args) {
        this.workContainer = (WorkContainerActivity) activity;
        if (args != null) {
            this.recordCid = args.getIntValue("recordCid");
            this.campId = args.getIntValue("campId");
            this.studyStatus = args.getIntValue("getStudyStatus");
            this.title = args.getString("name");
            int type = args.getIntValue("type");
            courseType = CourseType.fromValue(type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null; updateCourseSelect checks courseSelect for
        // null before its first use.
        unbinder.unbind();
        presenter.release();
    }
}
