/*
 * Plays a list of locally stored videos one at a time inside a card that can switch to full
 * screen, and records study time for each. The config bean in the launching intent supplies the
 * list and the starting index. initData creates the course model and the list adapter, then
 * setUpdate plays the current item and records a study start. Tapping a list item first asks
 * DownloadManager whether its resources must be fetched, shows a progress dialog while they
 * download, and then switches currentIndex and plays. Leaving after playback ends requests a study
 * report, and the observed model state opens the congratulation dialog.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.a.j;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.BoutiqueVideoAdapter;
import com.fendadex.obberen.pad.aspect.TraceMethod;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.ResourceConfigBean;
import com.fendadex.obberen.pad.download.core.DownloadListeners;
import com.fendadex.obberen.pad.download.core.DownloadManager;
import com.fendadex.obberen.pad.enums.ChapterConfigEnum;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.enums.ResourceType;
import com.fendadex.obberen.pad.log.AppLog;
import com.fendadex.obberen.pad.ui.dialog.CongratulateStarDialog;
import com.fendadex.obberen.pad.ui.dialog.DownloadProgressDialog;
import com.fendadex.obberen.pad.ui.dialog.ShareDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.video.KlzzCommonVideoView;
import com.fendadex.obberen.pad.utils.TimeUtils;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.utils.JsonUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CourseModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the adapter's item-click listener for choosing a video from the list, and as a
 * checked-change listener that starts or pauses the player.
 */
public class BoutiqueVideoActivity extends BaseActivity implements

        CompoundButton.OnCheckedChangeListener, BaseRecyclerViewAdapter.OnItemClickListener {


    /**
     * ButterKnife fills these view fields in initView, so they are null before ButterKnife.bind
     * runs.
     */
    @BindView(R.id.rv_boutique_video_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.vv_boutique_video)
    KlzzCommonVideoView mBaseVideoView;

    @BindView(R.id.root_boutique_video)
    ConstraintLayout mRoot;

    /**
     * The card that holds the player; the full-screen toggle rewrites its constraints and corner
     * radius.
     */
    @BindView(R.id.fl_content_boutique_video)
    CardView mContent;

    @BindView(R.id.tv_title_boutique_video)
    TextView mTitle;

    @BindView(R.id.tv_again_boutique_video)
    TextView mAgain;

    /**
     * The list container, hidden while the card is full screen and shown again when it returns to
     * normal size.
     */
    @BindView(R.id.ll_list_boutique_video)
    LinearLayout mListContent;


    /**
     * Created in initData. It stays null when the intent carries no config bean, because initData
     * returns before creating it.
     */
    private CourseModel courseModel;

    private ArrayList<BoutiqueConfigBean.BoutiqueListBean> boutiqueList;
    /**
     * Index into boutiqueList of the item now shown; set from the bean in initData and from the
     * tapped position once its download check or download finishes.
     */
    private int currentIndex;
    private boolean isFullScreen;
    /**
     * Wall-clock milliseconds when the current item started playing; the completion handler
     * subtracts it to get seconds studied.
     */
    private long startTime = 0L;
    /**
     * Set once a course report has been received and the congratulation dialog shown.
     */
    private boolean starCongratulated;
    /**
     * Assigned only when onCheck reports that a download is needed; onComplete and onError dismiss
     * it if it is set.
     */
    private BaseDialog downloadDialog;
    private String chapterName;
    private String courseResourceId;

    /**
     * The extra keys here must match the ones that initView and initData read back. The bean goes
     * in as a Parcelable and is read with getParcelableExtra.
     */
    public static Intent createIntent(String chapterName, String courseResourceId, BoutiqueConfigBean bean) {
        Intent intent = new Intent(Utils.a(), BoutiqueVideoActivity.class);
        intent.putExtra("BoutiqueVideoActivity.key", bean);
        intent.putExtra("params_chapter_Name", chapterName);
        intent.putExtra("params_course_resource_id", courseResourceId);
        return intent;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 4dp at density 2.0 gives 8.5,
     * which becomes 8, and 15dp at density 1.5 gives 23.0, which becomes 23.
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // Binding must happen before any listener below touches the bound views.
        ButterKnife.bind(this);
        chapterName = getIntent().getStringExtra("params_chapter_Name");
        courseResourceId = getIntent().getStringExtra("params_course_resource_id");

        // The player reports state changes as integer codes. Only the four codes below change the
        // UI or record study time; the switch ignores all others.
        mBaseVideoView.setOnPlayerEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                case -99016:
                    AppLog.info("播放完成");
                    // Showing the replay button here also changes the back button's behaviour in
                    // onClick, which checks whether this button is visible.
                    mAgain.setVisibility(View.VISIBLE);
                    mBaseVideoView.setPlayCoverVisible(false);
                    BoutiqueConfigBean.BoutiqueListBean boutiqueListBean = boutiqueList.get(currentIndex);
                    // The millisecond difference is cast to int before the division, and integer
                    // division truncates: 90,500 ms becomes 90 seconds. boutiqueList must already
                    // be set by initData before this event arrives.
                    int totalDuration = (int) (TimeUtils.getCurrentDate().getTime() - startTime) / 1000;
                    courseModel.addStudyInfo(boutiqueListBean.getCampId(), boutiqueListBean.getRelationId(),
                            1, totalDuration, false);
                    break;

                case -99005:
                    AppLog.info("播放暂停");
                    mBaseVideoView.setPlayCoverVisible(true);
                    break;

                case -99007:
                    AppLog.info("播放停止");
                    mAgain.setVisibility(View.GONE);
                    break;
                case -99004:
                    AppLog.info("播放开始");
                    mAgain.setVisibility(View.GONE);
                    break;
            }
        });

        // -104: the player asks to toggle full screen
        mBaseVideoView.setVideoViewEventHandler(eventCode -> {
            // Each toggle request flips isFullScreen and rebuilds the card's constraints from a
            // clone of the current layout. set.clear drops every old constraint on the card first,
            // so the new anchors do not mix with the old ones.
            if (eventCode == -104) {
                AppLog.info("播放器事件:EVENT_CODE_REQUEST_TOGGLE_SCREEN:" + isFullScreen);
                if (!isFullScreen) {
                    isFullScreen = true;
                    ConstraintSet set = new ConstraintSet();
                    set.clone(mRoot);
                    set.clear(mContent.getId());
                    set.connect(mContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    set.connect(mContent.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(mContent.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    set.connect(mContent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    // A radius of 0 lets the full-screen video reach the screen corners; the
                    // restore branch sets a 15dp radius again.
                    mContent.setRadius(0);
                    set.applyTo(mRoot);
                    // INVISIBLE rather than GONE keeps the list's space in the layout while it is
                    // hidden.
                    mListContent.setVisibility(View.INVISIBLE);
                } else {
                    isFullScreen = false;
                    ConstraintSet set = new ConstraintSet();
                    set.clone(mRoot);
                    set.clear(mContent.getId());
                    // Restores the normal size between the two guidelines, with a 4dp margin
                    // converted to pixels, and centres the card horizontally in the parent.
                    set.connect(mContent.getId(), ConstraintSet.TOP, R.id.gl_content_top_boutique_video,
                            ConstraintSet.TOP, dpToPx(4));
                    set.connect(mContent.getId(), ConstraintSet.BOTTOM, R.id.gl_content_bottom_boutique_video,
                            ConstraintSet.BOTTOM, dpToPx(4));
                    set.connect(mContent.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(mContent.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

                    // Sets the card's width-to-height ratio to 2:1 between those anchors.
                    set.setDimensionRatio(mContent.getId(), "2:1");
                    mContent.setRadius(dpToPx(15));
                    set.applyTo(mRoot);
                    mListContent.setVisibility(View.VISIBLE);
                }
            }
            // The handler always returns false, whether or not it acted on the event.
            return false;
        });
        mBaseVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
    }


    @Override
    protected void initData() {
        // Without a config bean the method returns at once, so the model, the list and the adapter
        // are never set up.
        BoutiqueConfigBean configBean = getIntent().getParcelableExtra("BoutiqueVideoActivity.key");
        if (configBean == null) {
            return;
        }

        // The model must exist before setUpdate runs, because setUpdate calls recordStudyStart on
        // it. The observer is registered with this activity as lifecycle owner.
        courseModel = new BaseViewModelProvider(this).getViewModelForOwner(this, CourseModel.class);
        courseModel.getState().observe(this, this::showCongratulateDialog);

        currentIndex = configBean.getIndex();
        boutiqueList = configBean.getList();

        setUpdate();

        // The adapter gets the same list object that currentIndex indexes, so a tapped position
        // maps directly onto boutiqueList.
        BoutiqueVideoAdapter adapter = new BoutiqueVideoAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setData(boutiqueList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Called for every value the model's state emits. Null values and keys other than 10 are
     * ignored.
     */
    private void showCongratulateDialog(LiveDataKey liveDataKey) {
        if (liveDataKey == null) {
            return;
        }
        // 10: the course report is ready
        if (liveDataKey.getKey() == 10) {
            starCongratulated = true;
            // For key 10 the value is cast to CourseReportBean; any other value type would throw
            // here.
            CourseReportBean courseReportBean = (CourseReportBean) liveDataKey.getValue();
            new CongratulateStarDialog.CongratulateStarBuilder(BoutiqueVideoActivity.this, courseReportBean)
                    .setListener(new CongratulateStarDialog.SummaryActionListener() {
                        @Override
                        public void onAgainClicked() {
                            // Replaying from the dialog resets startTime, so the next completion
                            // event measures only the new run.
                            startTime = TimeUtils.getCurrentDate().getTime();
                            mBaseVideoView.start();
                        }

                        @Override
                        public void onFinishClicked() {
                            finish();
                        }

                        @Override
                        public void onShareClicked(Bitmap bitmap) {
                            // A null bitmap skips the share dialog and passes a string resource to
                            // j.a instead.
                            if (bitmap != null) {
                                new ShareDialog.ShareDialogBuilder(BoutiqueVideoActivity.this, bitmap).show();
                            } else {
                                j.a(R.string.common_share_tips);
                            }
                        }

                        @Override
                        public void onHomeworkClicked(int position) {

                        }
                    }).show();
        }
    }

    @TraceMethod
    private void setUpdate() {
        // A null or empty list leaves the title and the player untouched.
        if (boutiqueList == null || boutiqueList.size() == 0) {
            return;
        }
        // currentIndex must be within range; the index from the bean or a tapped adapter position
        // is used as it stands.
        BoutiqueConfigBean.BoutiqueListBean item = boutiqueList.get(currentIndex);
        mTitle.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getPath())) {
            // The file path is the video root, the item version and the item path joined with the
            // platform separator, for example root + "/3/lesson.mp4" for version 3 and path
            // lesson.mp4.
            String videoPath = PathUtils.getVideoRootPath() + File.separator + item.getVersion() + File.separator
                    + item.getPath();
            // The title is set even when the path is empty, but the timer, playback and
            // study-start record only happen when a path exists.
            startTime = TimeUtils.getCurrentDate().getTime();
            mBaseVideoView.start(videoPath);

            courseModel.recordStudyStart(item.getCampId(), item.getRelationId());
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A tap does not switch videos at once; the download check below decides when the switch
        // happens.
        showDownloadCourseDialog(position);
    }

    @TraceMethod
    private void showDownloadCourseDialog(int position) {
        // Reads the list into a local variable that shadows the field.
        ArrayList<BoutiqueConfigBean.BoutiqueListBean> boutiqueList = this.boutiqueList;
        if (boutiqueList == null || boutiqueList.size() == 0) {
            return;
        }
        BoutiqueConfigBean.BoutiqueListBean item = boutiqueList.get(position);
        // An item with no path cannot be played, so an error dialog with neither confirm nor
        // cancel text is shown and no download starts.
        if (TextUtils.isEmpty(item.getPath())) {
            AppLog.info("课件预加载失败");
            new MessageDialog.MessageDialogBuilder(BoutiqueVideoActivity.this)
                    .setIcon(R.drawable.ic_dialog_error)
                    .setTitle(R.string.error_course_loading_title)
                    .setMessage(R.string.error_course_loading_message)
                    .setErrorStyle()
                    .setConfirm((CharSequence) null)
                    .setCancel((CharSequence) null)
                    .setCancelable(true)
                    .show();
            return;
        }

        // The builder is created early so that the listener can show it in onCheck and update its
        // progress view in onProgress.
        DownloadProgressDialog.DownloadProgressDialogBuilder builder = new DownloadProgressDialog.DownloadProgressDialogBuilder(BoutiqueVideoActivity.this)
                .setTitle(R.string.download_course_title)
                .setMessage(R.string.download_course_notice);

        ResourceType resourceType = ResourceType.BOUTIQUE_RECORD;

        // The item's download config JSON becomes the list of resources to fetch; an empty list is
        // passed on unchanged when the JSON has too little data.
        ArrayList<ResourceConfigBean> resources = new ArrayList<>(getRecordChapterConfigs(item.getCourseResourceId(), item.getDownConfig()));


        AppLog.info("资源下载");
        // The item id, turned into a string, is passed as the second argument of the download
        // request.
        DownloadManager.getInstance().download(resourceType, item.getId() + "",
                resources, new DownloadListeners.DownloadListener() {
                    @Override
                    public void onCheck(ResourceType resourceType1, Boolean needDownload) {
                        // When nothing needs downloading, the tapped item plays at once without
                        // showing the progress dialog.
                        if (needDownload) {
                            downloadDialog = builder.show();
                        } else {
                            //直接播放视频
                            currentIndex = position;
                            setUpdate();
                        }
                    }

                    @Override
                    public void onProgress(ResourceType resourceType1, String url, int percent) {
                        // Moves the dialog's progress view to the percent the download manager
                        // reports.
                        builder.getProgressView().setProgress(percent);
                    }

                    @Override
                    public void onComplete(ResourceType resourceType1) {
                        // A screen left before the download ends has no dialog or player to update.
                        if (isDestroyed()) {
                            return;
                        }
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        //直接播放视频
                        AppLog.info("下载资源完成->");
                        j.a("下载资源完成->");
                        // currentIndex changes only after the resources are in place, so the item
                        // stays the same when a download fails.
                        currentIndex = position;
                        setUpdate();
                    }

                    @Override
                    public void onError(ResourceType resourceType1, DownloadListeners.DownloadError error) {
                        // onDestroy releases the player and nulls its field, so a late error must
                        // not touch the views.
                        if (isDestroyed()) {
                            return;
                        }
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        AppLog.error("下载失败");
                        j.a("下载失败！");
                    }
                });

    }


    @TraceMethod
    private ArrayList<ResourceConfigBean> getRecordChapterConfigs(String resourceId, String json) {
        // The string is parsed with Gson. Anything other than a JSON object produces an empty
        // list.
        JsonElement jsonElement = new JsonParser().parse(json);
        ArrayList<ResourceConfigBean> chapterConfigs = new ArrayList<>();
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = (JsonObject) jsonElement;

            String url = JsonUtils.getString(jsonObject, "url");
            String md5 = JsonUtils.getString(jsonObject, "md5");
            String version = JsonUtils.getString(jsonObject, "version");
            String publicVersion = JsonUtils.getString(jsonObject, "publicVersion");

            // When url, md5 or version fails the r.a check, the method returns the empty list, and
            // no optional library entries are read either.
            if (r.a((CharSequence) url) || r.a((CharSequence) md5) || r.a((CharSequence) version)) {
                return chapterConfigs;
            }


            // The main record entry comes first in the list, ahead of any library entries added
            // below.
            ResourceConfigBean recordConfigBean = new ResourceConfigBean();
            recordConfigBean.setUrl(url);
            recordConfigBean.setMd5(md5);
            recordConfigBean.setResourceKey(resourceId);
            recordConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
            // The target folder is the separator, then publicVersion, then the path
            // DownloadManager derives from the URL.
            recordConfigBean.setTagetDir(File.separator + publicVersion + DownloadManager.getPathFromUrl(url));
            recordConfigBean.setVersion(version);
            chapterConfigs.add(recordConfigBean);


            // Each of the three optional sections, courseSdk, courseShare and courseVersion, is
            // handled the same way. It is read only when it has at least one member, and added
            // only when its url, md5 and version all pass the r.a check.
            JsonObject courseSdk = JsonUtils.getJsonObject(jsonObject, "courseSdk");
            if (courseSdk.size() > 0) {
                String sdkUrl = JsonUtils.getString(courseSdk, "url");
                String sdkMd5 = JsonUtils.getString(courseSdk, "md5");
                String sdkVersion = JsonUtils.getString(courseSdk, "version");
                if (!r.a((CharSequence) sdkUrl) && !r.a((CharSequence) sdkMd5) && !r.a((CharSequence) sdkVersion)) {
                    ResourceConfigBean libsRecordConfig = new ResourceConfigBean();
                    libsRecordConfig.setDownloadKey("courseSdk");
                    libsRecordConfig.setUrl(sdkUrl);
                    libsRecordConfig.setMd5(sdkMd5);
                    // Adding the section name to the resource id gives each library entry its own
                    // resource key, distinct from the main record's key.
                    libsRecordConfig.setResourceKey(resourceId + "_courseSdk");
                    libsRecordConfig.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                    // Library entries go straight under publicVersion, without the URL-derived
                    // sub-path that the main entry uses.
                    libsRecordConfig.setTagetDir(File.separator + publicVersion);
                    libsRecordConfig.setVersion(sdkVersion);
                    chapterConfigs.add(libsRecordConfig);
                }
            }

            JsonObject courseShare = JsonUtils.getJsonObject(jsonObject, "courseShare");
            if (courseShare.size() > 0) {
                String sdkUrl = JsonUtils.getString(courseShare, "url");
                String sdkMd5 = JsonUtils.getString(courseShare, "md5");
                String sdkVersion = JsonUtils.getString(courseShare, "version");

                if (!r.a((CharSequence) sdkUrl) && !r.a((CharSequence) sdkMd5) && !r.a((CharSequence) sdkVersion)) {
                    ResourceConfigBean libsRecordConfig = new ResourceConfigBean();
                    // Each entry gets its section name as its download key; the main record entry
                    // gets none.
                    libsRecordConfig.setDownloadKey("courseShare");
                    libsRecordConfig.setUrl(sdkUrl);
                    libsRecordConfig.setMd5(sdkMd5);
                    libsRecordConfig.setResourceKey(resourceId + "_courseShare");
                    libsRecordConfig.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                    libsRecordConfig.setTagetDir(File.separator + publicVersion);
                    libsRecordConfig.setVersion(sdkVersion);
                    chapterConfigs.add(libsRecordConfig);
                }
            }

            JsonObject courseVersion = JsonUtils.getJsonObject(jsonObject, "courseVersion");
            if (courseVersion.size() > 0) {
                String sdkUrl = JsonUtils.getString(courseVersion, "url");
                String sdkMd5 = JsonUtils.getString(courseVersion, "md5");
                String sdkVersion = JsonUtils.getString(courseVersion, "version");

                if (!r.a((CharSequence) sdkUrl) && !r.a((CharSequence) sdkMd5) && !r.a((CharSequence) sdkVersion)) {
                    ResourceConfigBean libsRecordConfig = new ResourceConfigBean();
                    libsRecordConfig.setDownloadKey("courseVersion");
                    libsRecordConfig.setUrl(sdkUrl);
                    libsRecordConfig.setMd5(sdkMd5);
                    libsRecordConfig.setResourceKey(resourceId + "_courseVersion");
                    libsRecordConfig.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                    libsRecordConfig.setTagetDir(File.separator + publicVersion);
                    libsRecordConfig.setVersion(sdkVersion);
                    chapterConfigs.add(libsRecordConfig);
                }
            }


        }
        // Possible results hold zero entries, or the main entry plus up to three library entries
        // in the order sdk, share, version.
        return chapterConfigs;
    }


    /**
     * ButterKnife routes the listed view ids here, and the switch picks the action by id.
     */
    @OnClick({R.id.iv_boutique_video_back, R.id.iv_boutique_video_left, R.id.iv_boutique_video_right,
            R.id.iv_play, R.id.tv_again_boutique_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_boutique_video_left:
                AppLog.info("上一个视频");
                // Scrolls the list by one full list width; this changes what is visible but does
                // not change currentIndex or the video playing.
                mRecyclerView.smoothScrollBy(-mRecyclerView.getWidth(), 0);
                break;
            case R.id.iv_boutique_video_right:
                AppLog.info("下一个视频");
                mRecyclerView.smoothScrollBy(mRecyclerView.getWidth(), 0);
                break;
            case R.id.iv_boutique_video_back:
                AppLog.info("点击离开课堂");
                // A hidden replay button means playback has not finished, so the user must confirm
                // before leaving. Once it is visible, the back button requests the study report
                // instead.
                if (mAgain.getVisibility() != View.VISIBLE) {
                    new MessageDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.course_vip_exit)
                            .setMessage(R.string.course_vip_exit_tips)
                            .setListener(new MessageDialog.MessageDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    String chapterName = getIntent().getStringExtra("params_chapter_Name");
                                    String courseResourceId = getIntent().getStringExtra("params_course_resource_id");
                                    finish();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            }).show();
                } else {
                    // The report is not shown here; showCongratulateDialog shows it when the
                    // observed state emits key 10.
                    courseModel.getRecordStudyReport();
                }
                break;


            case R.id.iv_play:
                AppLog.info("点击播放");

                // Player state 4 resumes from the current position; any other state calls start()
                // again.
                if (4 == mBaseVideoView.getState()) {
                    mBaseVideoView.resume();
                } else {
                    mBaseVideoView.start();
                }
                break;

            case R.id.tv_again_boutique_video:
                AppLog.info("重新学习");
                // Replaying with this button does not reset startTime, unlike the dialog's replay
                // action.
                mBaseVideoView.start();
                break;
        }
    }

    @Override
    public void finish() {

        if (starCongratulated) {
        }
        super.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked starts playback and unchecked pauses it.
        if (isChecked) {
            mBaseVideoView.start();
        } else {
            mBaseVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback stops before super.onDestroy. The field is nulled afterwards, which is why the
        // download callbacks check isDestroyed.
        mBaseVideoView.stopPlayback();
        super.onDestroy();
        mBaseVideoView = null;
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold every view id bound above and every id passed to @OnClick.
        return R.layout.activity_boutique_video;
    }


}
