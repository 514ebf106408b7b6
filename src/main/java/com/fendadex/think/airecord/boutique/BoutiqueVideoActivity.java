/*
 * Plays a list of locally stored lesson videos handed over in the launch intent, and shows the
 * selected one beside a RecyclerView of the others. getCallingIntent packs the list bean and two
 * extras. initData creates the CourseModel, observes its view state and starts the item at the
 * bean's index through setUpdate, which builds the file path and reports a study start. Picking
 * another item first runs a resource check or download through CourseManager, and moves
 * mCurrentIndex and plays only once the resources are present. Player events report finished views
 * with their duration, and a video view event swaps the content card between a framed layout and
 * full screen by rewriting its constraints.
 */
package com.fendadex.think.airecord.boutique;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.fendadex.common.aop.Log;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.airecord.R;
import com.fendadex.think.airecord.lesson.CourseModel;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.ui.dialog.DownloadDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.video.KlzzCommonVideoView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click, checked-change and click listener, so the adapter, the back, replay
 * and play views and any bound CompoundButton all route into this one instance.
 */
public class BoutiqueVideoActivity extends CommonActivity implements BaseRecyclerViewAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    TextView mTitle, mAgain;
    /**
     * Set to null in onDestroy; setUpdate, onCheckedChanged and the replay click check it, so
     * those calls return early after destruction.
     */
    KlzzCommonVideoView mBaseVideoView;
    ConstraintLayout mRoot;
    CardView mContent;
    RecyclerView mRecyclerView;
    ImageView mIvBoutiqueVideoBack, mIvPlay;
    private int mCurrentIndex;//当前播放位置
    private ArrayList<BoutiqueConfigBean.BoutiqueListBean> mDataList;//数据源
    /**
     * Reset each time playback starts or restarts, and read on completion to compute the seconds
     * sent to addStudyInfo.
     */
    private long mStartTime = 0;//开始播放时间
    private boolean isFullScreen;//是否全屏
    private String mChapterName;
    private String mResourceId;
    private boolean isFinishStudy;
    /**
     * Created in initData before setUpdate runs, because setUpdate and the completion branch both
     * call addStudyInfo on it; it stays null when the intent carried no bean.
     */
    private CourseModel mViewModel;

    /**
     * 跳转
     *
     * @param cp   章节名称
     * @param crid 章节资源id
     * @return intent
     */
    public static Intent getCallingIntent(String cp, String crid, BoutiqueConfigBean boutiqueConfigBean) {
        // The bean must implement Parcelable or this cast throws ClassCastException; initData
        // reads it back under the same key, while initView reads the two string extras.
        Intent intent = new Intent(Utils.getApp(), BoutiqueVideoActivity.class);
        intent.putExtra("BoutiqueVideoActivity.key", (Parcelable) boutiqueConfigBean);
        intent.putExtra("params_chapter_Name", cp);//章节名称
        intent.putExtra("params_course_resource_id", crid);//章节资源id
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique_video;
    }

    @Override
    protected void initData() {
        BoutiqueConfigBean bean = getIntent().getParcelableExtra("BoutiqueVideoActivity.key");
        // Without a bean there is nothing to play: debug builds fail fast with a
        // NullPointerException, and release builds return, leaving the view model, list and
        // adapter unset.
        if (bean == null) {
            if (KLConfigs.isDebug()) {
                throw new NullPointerException("BoutiqueConfigBean is null!!");
            }
            return;
        }
        mViewModel = new BaseViewModelProvider(this).get(CourseModel.class);
        // Only key 10 is handled here, and its value is cast to CourseReportBean to fill the
        // congratulation dialog; any other key, or a null state, is ignored.
        mViewModel.viewStateLive().observe(BoutiqueVideoActivity.this, param -> {
            if (param == null) {
                return;
            }
            if (param.getKey() == 10) {//学习报告
                isFinishStudy = true;

                new CongratulateStarDialog.Builder(BoutiqueVideoActivity.this, (CourseReportBean) param.getValue()).setListener(new CongratulateStarDialog.OnResultClicked() {
                    @Override
                    public void onAgain() {
                        // Replaying from the dialog resets the start time, so the next completion
                        // reports only the new viewing time, then restarts the current source.
                        mStartTime = DateUtils.now().getTime();
                        mBaseVideoView.start();
                    }

                    @Override
                    public void onFinish() {
                        // RESULT_OK is set only on this path; leaving through the exit
                        // confirmation in onClick finishes without a result.
                        setResult(RESULT_OK);
                        BoutiqueVideoActivity.this.finish();
                    }

                    @Override
                    public void homeWork(int subject) {

                    }

                    @Override
                    public void share(Bitmap bitmap) {
                        // A null bitmap leaves nothing to share, so only a toast is shown.
                        if (bitmap != null) {
                            new EnvelopeDialog.Builder(BoutiqueVideoActivity.this, bitmap).show();
                        } else {
                            ToastUtils.show(R.string.common_share_tips);
                        }

                    }
                }).show();
            }
        });
        // Index and list come straight from the bean, and setUpdate indexes the list with
        // mCurrentIndex without a bounds check, so the bean's index must lie within its list.
        mCurrentIndex = bean.getIndex();
        mDataList = bean.getList();
        setUpdate();
        // The adapter starts with the same position highlighted as the video being played, and its
        // item clicks come back to onItemClick.
        BoutiqueVideoAdapter adapter = new BoutiqueVideoAdapter(this);
        adapter.setSelectPosition(mCurrentIndex);
        adapter.setOnItemClickListener(this);
        adapter.setData(mDataList);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
    }

    @Log
    private void setUpdate() {
        // Returns early on a null or empty list, or after onDestroy has cleared the player.
        if (mDataList == null || mDataList.size() == 0 || mBaseVideoView == null) {
            return;
        }
        BoutiqueConfigBean.BoutiqueListBean bean = mDataList.get(mCurrentIndex);
        mTitle.setText(bean.getTitle());

        // Items without a relative path are not played, but the title above is still updated.
        if (!TextUtils.isEmpty(bean.getPath())) {
            // The file sits under the boutique course root, then a version folder, then the item
            // path; with version "3" and path "a/b.mp4" on a "/" separator this gives
            // root/3/a/b.mp4.
            String path = KlzzFileUtils.getBoutiqueCoursePath() + File.separator + bean.getVersion() + File.separator + bean.getPath();
            mStartTime = DateUtils.now().getTime();
            mBaseVideoView.start(path);
            // The two-argument addStudyInfo call is made on each start, while the completion
            // branch uses the five-argument form with a count of 1 and the measured seconds.
            mViewModel.addStudyInfo(bean.getCampId(), bean.getRelationId());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mTitle = findViewById(R.id.tv_title_boutique_video);//视频标题
        mAgain = findViewById(R.id.tv_again_boutique_video);//播放完成 重新学习
        mRoot = findViewById(R.id.root_boutique_video);//根部局
        mContent = findViewById(R.id.fl_content_boutique_video);//内容布局 可改变宽度高度跟圆角
        mBaseVideoView = findViewById(R.id.vv_boutique_video);//播放器view
        mRecyclerView = findViewById(R.id.rv_boutique_video_list);// 精品课视频列表
        mIvBoutiqueVideoBack = findViewById(R.id.iv_boutique_video_back);//回退按钮
        mIvPlay = findViewById(R.id.iv_play);//播放按钮

        mIvBoutiqueVideoBack.setOnClickListener(this);
        mAgain.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);

        mChapterName = getIntent().getStringExtra("params_chapter_Name");
        mResourceId = getIntent().getStringExtra("params_course_resource_id");

        // Player event codes are compared as raw numbers; the two codes in the first case share
        // one branch that forces fill-width scaling and hides the replay label.
        mBaseVideoView.setOnPlayerEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                case -99015:
                case -99004:
                    KlzzLogWriter.i("播放开始");
                    mBaseVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH);
                    mAgain.setVisibility(View.GONE);
                    break;
                case -99016:
                    KlzzLogWriter.i("播放完成");
                    // Showing the replay label also changes the back button, since onClick reads
                    // its visibility to choose between the exit dialog and the study report
                    // request.
                    mAgain.setVisibility(View.VISIBLE);
                    mBaseVideoView.setPlayCoverVisible(false);

                    // Uses mCurrentIndex at completion time, which setUpdate and the download
                    // callbacks keep in step with the item being played.
                    BoutiqueConfigBean.BoutiqueListBean bean = mDataList.get(mCurrentIndex);
                    // Elapsed milliseconds are narrowed to int and then divided by 1000, so a
                    // start at 1,000 ms and an end at 62,500 ms gives 61,500 ms and 61 seconds.
                    int studyDuration = (int) (DateUtils.now().getTime() - mStartTime) / 1000;
                    mViewModel.addStudyInfo(bean.getCampId(), bean.getRelationId(), 1, studyDuration, false);

                    break;
                case -99007:
                    KlzzLogWriter.i("播放停止");
                    mAgain.setVisibility(View.GONE);
                    break;
                case -99005:
                    KlzzLogWriter.i("播放暂停");
                    // The pause branch shows the play cover, while the completion branch hides it
                    // and shows the replay label instead.
                    mBaseVideoView.setPlayCoverVisible(true);
                    break;
            }
        });

        // Only code -104 is handled; each occurrence flips isFullScreen and rebuilds the content
        // card's constraints from a clone of the root's current set, so the other views keep
        // theirs.
        mBaseVideoView.setVideoViewEventHandler(eventCode -> {
            if (eventCode == -104) {//切换全屏
                KlzzLogWriter.i("播放器事件:EVENT_CODE_REQUEST_TOGGLE_SCREEN:" + isFullScreen);
                if (!isFullScreen) {//全屏的操作

                    isFullScreen = true;

                    ConstraintSet set = new ConstraintSet();
                    set.clone(mRoot);

                    // Clearing first drops the framed constraints, so the four parent connections
                    // below leave the card filling the root.
                    set.clear(mContent.getId());//清空所有的约束管理器
                    set.connect(mContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);//顶部约束
                    set.connect(mContent.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);//左边
                    set.connect(mContent.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);//右边约束
                    set.connect(mContent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);//下边约束
                    // Square corners in full screen; the framed branch restores a 15 dp radius.
                    mContent.setRadius(0f);
                    set.applyTo(mRoot);

                    // INVISIBLE rather than GONE, so the group still takes part in layout while
                    // hidden.
                    findViewById(R.id.cv_boutique_video_group).setVisibility(View.INVISIBLE);
                } else {//非全屏时的操作
                    isFullScreen = false;

                    ConstraintSet set = new ConstraintSet();//还原位置
                    set.clone(mRoot);
                    set.clear(mContent.getId());//清空所有的约束管理器
                    // The framed position holds the card between the back spacer and the bottom
                    // spacer with 5 dp gaps, and horizontally from the back button's start to the
                    // split guideline's end.
                    set.connect(mContent.getId(), ConstraintSet.TOP, R.id.space_boutique_video_back, ConstraintSet.BOTTOM, dp2px(5));//顶部约束
                    set.connect(mContent.getId(), ConstraintSet.BOTTOM, R.id.space_boutique_video_bottom, ConstraintSet.TOP, dp2px(5));//下边约束
                    set.connect(mContent.getId(), ConstraintSet.START, R.id.iv_boutique_video_back, ConstraintSet.START);//左边
                    set.connect(mContent.getId(), ConstraintSet.END, R.id.gl_split_boutique_video, ConstraintSet.END);//右边约束
                    mContent.setRadius(dp2px(15));
                    set.applyTo(mRoot);

                    findViewById(R.id.cv_boutique_video_group).setVisibility(View.VISIBLE);
                }
            }
            return false;
        });
    }

    /**
     * dp2px
     *
     * @param dpValue dp value
     * @return px
     */
    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: with density 2.0, 15 dp
        // gives 30.5 and then 30; with density 1.5, 5 dp gives 8.0 and then 8.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 列表选择
     *
     * @param recyclerView RecyclerView
     * @param itemView     itemView
     * @param position     position
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A click does not switch videos directly; the switch happens only after the resource
        // check or download in showDownloadCourseDialog succeeds.
        showDownloadCourseDialog(position);
    }

    @Log
    private void showDownloadCourseDialog(final int position) {
        // position indexes mDataList, the same list handed to the adapter in initData.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        BoutiqueConfigBean.BoutiqueListBean bean = mDataList.get(position);
        // An item without a path has no local video to play, so a failure dialog is shown and no
        // download starts.
        if (TextUtils.isEmpty(bean.getPath())) {
            KlzzLogWriter.i("课件预加载失败");
            new MessageDialog.Builder(this)
                    .setUiDrawable(UIDialog.HELPLESS)
                    .setTitle(R.string.download_fail_res_title)
                    .setMessage(R.string.material_f_address)
                    .setFailureIcon()
                    .setCancel(null)
                    .setConfirm(null)
                    .setCancelable(true)
                    .show();
            return;
        }
        ResourceType type = ResourceType.BOUTIQUE_RECORD;
        // The item's download config JSON becomes the resource list; when it yields nothing, an
        // empty list is still passed to downloadCourse.
        ArrayList<ResourceConfigBean> list = new ArrayList<>(getRecordChapterConfigs(bean.getCourseResourceId(), bean.getDownConfig()));
        KlzzLogWriter.i("资源下载");
        // The item id as text identifies this download and is also handed to the progress dialog.
        final String downloadKey = bean.getId() + "";
        CourseManager.getInstance().downloadCourse(type, downloadKey, list, new DownloadCallback() {
            // Both fields belong to this one callback instance, so each item click gets its own
            // dialog; they are set only when afterCheckResources finds new resources, and the
            // progress methods forward to mDownloadBuilder's listener.
            private BaseDialog downloadDialog;
            private DownloadDialog.Builder mDownloadBuilder;

            @Override
            public void onCheckTotalSize(long totalSize) {
                //检查下载总大小
                mDownloadBuilder.getOnProgressListener().onCheckTotalSize(totalSize);
            }

            @Override
            public void afterCheckResources(ResourceType resourceType, Boolean hasNewResources, List<Action> actions) {
                //检查结果
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                if (hasNewResources) {
                    // The dialog is attached to whatever activity is on top, cast to BaseActivity,
                    // and its builder is kept so later progress callbacks can reach its listener.
                    downloadDialog = (mDownloadBuilder = new DownloadDialog.Builder((BaseActivity) ActivityUtils.getTopActivity(), null)
                            .setDownloadKey(downloadKey)
                            .setTitle(R.string.material_preload)
                            .setMessage(R.string.material_statement))
                            .show();
                } else {
                    // Nothing new to fetch, so the item is switched to and played at once.
                    mCurrentIndex = position;
                    setUpdate();
                }
            }

            @Override
            public void onProgress(ResourceType resourceType, @NonNull String downloadKey, int progress, Long speed) {
                mDownloadBuilder.getOnProgressListener().onProgress(progress, speed);
            }

            @Override
            public void onSpeed(long speed) {
                mDownloadBuilder.getOnProgressListener().onSpeed(speed);
            }

            @Override
            public void onSuccess(ResourceType resourceType) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                KlzzLogWriter.i("下载资源完成->");
                // The index changes only on success, so a failed or cancelled download leaves the
                // current item and its completion reporting as they were.
                mCurrentIndex = position;
                setUpdate();
            }

            @Override
            public void onFailed(ResourceType resourceType, DownloadErrorType downloadErrorType, @NonNull Throwable e) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                // The error is logged with its cause, while the user sees a fixed toast.
                KlzzLogWriter.w("下载失败", e);
                ToastUtils.show("下载失败！");
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the dialog; mCurrentIndex and playback stay as they were.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }
        });
    }

    @Log
    private ArrayList<ResourceConfigBean> getRecordChapterConfigs(String resourceId, @NonNull String json) {
        // Builds up to four resources from the JSON: a main course package, then optional
        // courseSdk, courseShare and courseVersion packages. If the JSON is not an object, or the
        // main entry lacks url, md5 or version, the list comes back empty and the optional parts
        // are not read.
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonElement element = parser.parse(json);  //创建JsonElement对象
        ArrayList<ResourceConfigBean> courseResources = new ArrayList<>();
        if (element.isJsonObject()) {
            JsonObject config = (JsonObject) element;

            final String url = KlzzGsonUtils.getString(config, "url");
            final String md5 = KlzzGsonUtils.getString(config, "md5");
            final String version = KlzzGsonUtils.getString(config, "version");
            // publicVersion is not checked for emptiness, yet it forms the first folder of every
            // target directory built below.
            String publicVersion = KlzzGsonUtils.getString(config, "publicVersion");
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                ResourceConfigBean courseResource = new ResourceConfigBean();
                courseResource.setResourceType("courseResource");
                courseResource.setUrl(url);
                courseResource.setMd5(md5);
                // The main resource is keyed by the plain resource id; the optional ones append a
                // suffix such as _courseSdk, so each key differs.
                courseResource.setResourceKey(resourceId);
                courseResource.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                // Only the main package adds the url-derived folders after publicVersion; the
                // three optional packages all target the publicVersion folder itself.
                courseResource.setTagetDir(File.separator + publicVersion + DownloadDirManager.getRecordPathDirs(url));
                courseResource.setVersion(version);
                courseResources.add(courseResource);

                //获取courseSdk
                JsonObject courseSdk = KlzzGsonUtils.getObject(config, "courseSdk");
                // Each optional part is added only when its object has entries and its url, md5
                // and version are all non-empty; a partly filled part is skipped without affecting
                // the others.
                if (courseSdk.size() > 0) {
                    final String sdkUrl = KlzzGsonUtils.getString(courseSdk, "url");
                    final String sdkMd5 = KlzzGsonUtils.getString(courseSdk, "md5");
                    final String sdkVersion = KlzzGsonUtils.getString(courseSdk, "version");
                    if (!StringUtils.isEmpty(sdkUrl) && !StringUtils.isEmpty(sdkMd5) && !StringUtils.isEmpty(sdkVersion)) {
                        ResourceConfigBean courseSdkResource = new ResourceConfigBean();
                        courseSdkResource.setDownloadKey("courseSdk");
                        courseSdkResource.setResourceType("courseSdk");
                        courseSdkResource.setUrl(sdkUrl);
                        courseSdkResource.setMd5(sdkMd5);
                        courseSdkResource.setResourceKey(resourceId + "_courseSdk");
                        // The optional packages use COURSE_RECORD_LIBS where the main package uses
                        // COURSE_RECORD, and only they set an explicit download key.
                        courseSdkResource.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        courseSdkResource.setTagetDir(File.separator + publicVersion);
                        courseSdkResource.setVersion(sdkVersion);
                        courseResources.add(courseSdkResource);
                    }
                }

                //获取courseShare
                JsonObject courseShare = KlzzGsonUtils.getObject(config, "courseShare");
                // Same rules as the courseSdk part, with the resource key suffixed _courseShare.
                if (courseShare.size() > 0) {
                    final String shareUrl = KlzzGsonUtils.getString(courseShare, "url");
                    final String shareMd5 = KlzzGsonUtils.getString(courseShare, "md5");
                    final String shareVersion = KlzzGsonUtils.getString(courseShare, "version");
                    if (!StringUtils.isEmpty(shareUrl) && !StringUtils.isEmpty(shareMd5) && !StringUtils.isEmpty(shareVersion)) {
                        ResourceConfigBean courseShareResource = new ResourceConfigBean();
                        courseShareResource.setDownloadKey("courseShare");
                        courseShareResource.setResourceType("courseShare");
                        courseShareResource.setUrl(shareUrl);
                        courseShareResource.setMd5(shareMd5);
                        courseShareResource.setResourceKey(resourceId + "_courseShare");
                        courseShareResource.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        courseShareResource.setTagetDir(File.separator + publicVersion);
                        courseShareResource.setVersion(shareVersion);
                        courseResources.add(courseShareResource);
                    }
                }

                //获取courseVersion
                JsonObject courseVersion = KlzzGsonUtils.getObject(config, "courseVersion");
                // Same rules again, with the resource key suffixed _courseVersion.
                if (courseVersion.size() > 0) {
                    final String versionUrl = KlzzGsonUtils.getString(courseVersion, "url");
                    final String versionMd5 = KlzzGsonUtils.getString(courseVersion, "md5");
                    final String versionVersion = KlzzGsonUtils.getString(courseVersion, "version");
                    if (!StringUtils.isEmpty(versionUrl) && !StringUtils.isEmpty(versionMd5) && !StringUtils.isEmpty(versionVersion)) {
                        ResourceConfigBean courseVersionResource = new ResourceConfigBean();
                        courseVersionResource.setDownloadKey("courseVersion");
                        courseVersionResource.setResourceType("courseVersion");
                        courseVersionResource.setUrl(versionUrl);
                        courseVersionResource.setMd5(versionMd5);
                        courseVersionResource.setResourceKey(resourceId + "_courseVersion");
                        courseVersionResource.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        courseVersionResource.setTagetDir(File.separator + publicVersion);
                        courseVersionResource.setVersion(versionVersion);
                        courseResources.add(courseVersionResource);
                    }
                }
            }
        }
        return courseResources;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignored after onDestroy; checked starts playback and unchecked pauses it.
        if (mBaseVideoView == null) {
            return;
        }
        if (isChecked) {
            mBaseVideoView.start();
        } else {
            mBaseVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the superclass tears down, and the field is cleared
        // afterwards so later calls meet the null checks instead of the released view.
        mBaseVideoView.stopPlayback();
        super.onDestroy();
        mBaseVideoView = null;
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Replay resets the start time, so the next completion counts only this viewing.
        if (id == R.id.tv_again_boutique_video) {//播放完成，重新学习
            KlzzLogWriter.i("重新学习");
            if (mBaseVideoView != null) {
                mStartTime = DateUtils.now().getTime();
                mBaseVideoView.start();
            }

        } else if (id == R.id.iv_boutique_video_back) {
            KlzzLogWriter.i("点击离开课堂");
            // Before the replay label shows, leaving needs confirmation; once it shows, the study
            // report is requested instead of leaving, and the observer in initData is where a
            // key-10 result becomes the congratulation dialog and the only path to RESULT_OK.
            if (mAgain.getVisibility() != View.VISIBLE) {
                new MessageDialog.Builder(this)
                        .setTitle(R.string.course_vip_exit)
                        .setMessage(R.string.course_vip_exit_tips)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                String cp = getIntent().getStringExtra("params_chapter_Name");
                                String crId = getIntent().getStringExtra("params_course_resource_id");
                                // Exiting here finishes without setting a result.
                                finish();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        })
                        .show();
            } else {
                mViewModel.getRecordStudyReport();

            }
        } else if (id == R.id.iv_play) {//点击播放，暂停
            KlzzLogWriter.i("点击播放");
            // When getState() returns 4 the player is resumed; any other state restarts through
            // start().
            if (4 == mBaseVideoView.getState()) {//暂停状态则恢复
                mBaseVideoView.resume();
            } else if (mBaseVideoView != null) {
                mBaseVideoView.start();
            }

        }
    }
}
