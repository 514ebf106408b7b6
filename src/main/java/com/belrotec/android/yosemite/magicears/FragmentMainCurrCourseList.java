/*
 * Shows the signed-in user's current class timetable as a pull-to-refresh list and starts joining
 * a class from it. loadUI is the entry point. When logged in, it runs loadStart, which chains a
 * user-info request, then a course-list request, then loadFinished, and it re-arms a three-minute
 * timer; when logged out, it clears the list, silent downloads and the timer. A join tap checks
 * the class state and permissions and then hands off to the JoinClassManager singleton. The
 * callback registered here feeds download progress into the DownloadDialog and launches
 * InCourseActivity on getclassSuccess. EventBus MainDataViewModel events update rows, prompt to
 * enter when a class opens and drop ended classes, while the shared `loading` flag blocks a second
 * load and the single popupDialog is retagged per prompt.
 */
package com.belrotec.android.yosemite.magicears;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.BelrotecBroadcastReceiver;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.base.PopupDialog;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnItemClickListener;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnLoadMoreListener;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnRefreshListener;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.belrotec.android.yosemite.databinding.FragmentMainCourseListBinding;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfoListBean;
import com.belrotec.android.yosemite.magicears.beans.TeacherCertificateBeans;
import com.belrotec.android.yosemite.magicears.download.SilentDownloadManager;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.DownloadDialog;
import com.belrotec.android.yosemite.ui.EditUserInfo.RecyclerViewSpacesItemDecoration;
import com.belrotec.android.yosemite.ui.MainTabFragment;
import com.belrotec.android.yosemite.ui.YoseMainActivity;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the login listener for AccountManager and as the EasyPermissions callback target, so
 * permission results for request code 22 come back to onPermissionsGranted and onPermissionsDenied
 * below.
 */
@SuppressLint("AutoDispose")
public class FragmentMainCurrCourseList extends MainTabFragment
        implements AccountManager.LoginInterface,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{
    private static final String TAG = "FragmentMainCurrCourseList";

    /**
     * All three must be granted before a join is started; they are requested together under
     * request code 22 and rechecked with hasCoursePermissions.
     */
    private static final String[] INCOURSE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] REVIEW_PERMISSION = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Created lazily by loadBookTipsDialog and dismissed whenever a join prompt replaces it in
     * onEvent.
     */
    private BookTipsDialog bookTipsDialog;

    private LRecyclerViewAdapter mRecyclerViewAdapter;
    private PopupDialog popupDialog;
    /**
     * Tag values stored on popupDialog so callbacks can tell which prompt is up; download-type
     * prompts refuse to replace a visible prompt tagged with this value.
     */
    private final int popupDialogTagJoinClass = 0;
    /**
     * Set by setDownloadDialog; onDownloadStart dismisses only prompts carrying this tag.
     */
    private final int popupDialogTagDownload = 1;
    private DownloadDialog mDownloadDialog;
    private FragmentMainCourseListBinding mBinding;
    private MainCourseListAdapter mAdapter;
    /**
     * Classroom returned by getclassSuccess, held until startClass puts it into the
     * InCourseActivity intent.
     */
    private ClassroomBean cacheInfo;
    /**
     * Course last tapped or last prompted for; read by onClickJoinClass, the retry listener in
     * courseInfoRequestFailed and onPermissionsGranted, and cleared when its class ends while its
     * join prompt is up.
     */
    private MainCourseInfo courseItem;
    /**
     * Response code that is not treated as a server error: the list is emptied and the empty view
     * shows the audition tip instead.
     */
    private final int notAllowAudition = 2005;

    private BelrotecBroadcastReceiver mBroadcastReceiver;
    /**
     * Raised by the upload broadcast and consumed once in onResume, so logs are uploaded when the
     * user returns to this screen.
     */
    private boolean needUploadIncourseLog;

    /**
     * Shared failure path for getCourseWareFail and getCourseWareCheckInfoFail: closes the loading
     * dialog, reports the failure to JoinClassManager and offers a retry prompt.
     */
    private void courseInfoRequestFailed()
    {
        BaseApi.safeDismiss(parentActivity.loadingDialog);
        JoinClassManager.getInstance().getCourseInfoFailed();

        // 可重试。
        popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYes);

        setDownloadDialog(R.string.courseinfo_get_failed, R.string.ok, R.string.cancel);
        // Retrying repeats the same join call with the start time and type of courseItem, so
        // courseItem must still point at the course being joined.
        popupDialog.setYesListener(dialog ->
                JoinClassManager.getInstance().mainCourseClickJoinClass(String.valueOf(courseItem.getStart_time()), courseItem.getCourse_type()));
        popupDialog.show();
    }

    /**
     * True from the start of any list load until loadFinished or refreshComplete clears it; both
     * loadStart and getCourseInfoList return early while it is set.
     */
    private boolean loading = false;

    /**
     * Refetches the list for pull-to-refresh and load-more, skipping the user-info step; bUp is
     * only logged. If a load is already running, it just stops the refresh spinner so the list
     * does not stay in its refreshing state.
     */
    private void getCourseInfoList(boolean bUp)
    {
        if (this.loading) {
            this.mBinding.courseList.refreshComplete(0);
            return;
        } else {
            this.loading = true;
            LoggerWriter.d("belrotec  getCourselistCall bUp: "+bUp);
            // 加载课程列表
            if(!this.parentActivity.loadingDialog.isShowing())
                this.parentActivity.loadingDialog.show();

        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks below can update views and the adapter directly.
        ApiManager.getCourseService().getMainCourseListV2(0,0,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessfull())
                    {
                        LoggerWriter.d("belrotec  getCourselistCall onSuccess ");
                        this.mBinding.courseListEmptyText.setText(R.string.course_list_empty_tips);
                        MainCourseInfoListBean bean = response.getResult();
                        // Stores the server-to-device time difference from this response;
                        // startClass later passes the stored value to InCourseActivity.
                        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(bean);

                        mAdapter.setDataList(response.getResult().getCurrentTimetable());

                        // Each item recomputes its class state after the list is handed to the
                        // adapter, so join-button state and later MainDataViewModel events follow
                        // the current time.
                        for (int i = 0; i < response.getResult().getCurrentTimetable().size(); i++)
                        {
                            response.getResult().getCurrentTimetable().get(i).checkClassState();
                        }
                        // Silent downloads are pointed at the new list, but checking is skipped
                        // while a join download is shown in mDownloadDialog so the two downloads
                        // do not run together.
                        SilentDownloadManager.inst().setCourseList(bean.getCurrentTimetable());

                        if(mDownloadDialog == null || mDownloadDialog.isShowing() == false)
                            SilentDownloadManager.inst().checkDownload(true);

                        refreshCourseView();
                        refreshComplete();
                    } else {
                        // Only the notAllowAudition code is handled here; any other failure code
                        // is thrown and, under RxJava's lambda subscriber, lands in the error
                        // consumer below.
                        if (response.getCode() == notAllowAudition)
                        {
                            LoggerWriter.d("belrotec  notAllowAudition");
                            mAdapter.setDataList(new ArrayList<>());
                            this.mBinding.courseListEmptyText.setText(R.string.course_list_audition_tips);
                            refreshCourseView();
                            refreshComplete();
                        } else {
                            // The thrown ServerException reaches the error lambda, which reports
                            // it through ExceptionUtils and still calls refreshComplete so loading
                            // is released.
                            throw new ServerException(response);
                        }
                    }
                }, e -> {
                    LoggerWriter.d("belrotec  getCourselistCall onFailure: " + e.getMessage());
                        ExceptionUtils.handleException(e);
                    refreshComplete();
                });
    }

    /**
     * Finishes a refresh after a one-second delay: it dismisses the loading dialog, stops the
     * spinner and shows the list. loading stays true during that second, so another refresh in
     * that window is ignored.
     */
    private void refreshComplete()
    {
        this.mBinding.courseList.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseApi.safeDismiss(parentActivity.loadingDialog);
                mBinding.courseList.refreshComplete(0);
                mBinding.courseList.setVisibility(View.VISIBLE);
                loading = false;
            }
        }, 1000);
    }

    /**
     * The empty view follows the adapter count; it is called after every list change, including
     * single removals in onEvent.
     */
    private void refreshCourseView()
    {
        this.mBinding.courseListEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Removing pending posts first means repeated loadUI calls move the next tick later rather
     * than queueing extra runs.
     */
    private void startAutoRefresh(){
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,delay);
    }

    private void stopAutoRefresh(){
        handler.removeCallbacks(runnable);
    }

    /**
     * 3 × 60 × 1000 = 180000 ms, that is, a reload every three minutes while logged in.
     */
    private final int delay = 3 * 60 * 1000;
    /**
     * Created on the fragment's thread, so the runnable and its loadUI calls run on the main
     * looper.
     */
    private final Handler handler = new Handler();

    /**
     * Posts itself again after every run while logged in. Logging out or stopAutoRefresh ends the
     * cycle.
     */
    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            loadUI();
            if (AccountManager.inst().isLogin())
                handler.postDelayed(this,delay);
        }
    };

    /**
     * Rejects locked, not-yet-open and finished classes with a toast. Otherwise it cancels silent
     * downloading before the join download starts, then either joins at once or asks for the
     * missing permissions.
     */
    private void onClickJoinClass() {
        if (courseItem.getClass_state() == MainCourseInfo.CLASS_STATE_LOCK || courseItem.getClass_state() == MainCourseInfo.CLASS_STATE_PRE)
        {
            ToastUtils.showShort(R.string.notice_cant_join);
            return;
        }

        if (courseItem.isClassOver()) {
            ToastUtils.showShort(R.string.notice_class_over);
            return;
        }

        // 停止静默下载
        SilentDownloadManager.inst().cancel();

        // Re-registers this fragment's process callback on the JoinClassManager singleton right
        // before the join, so progress and result callbacks reach this screen.
        if (hasCoursePermissions())
        {
            registerJoinClassCallback();
            JoinClassManager.getInstance().mainCourseClickJoinClass(String.valueOf(courseItem.getStart_time()), courseItem.getCourse_type());
        } else {
            // The rationale names only permissions still missing, using getPermissionMergedString;
            // request code 22 is what onPermissionsGranted checks before resuming the join.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_rationale_ask,
                            getPermissionMergedString(Arrays.asList(INCOURSE_PERMISSIONS))),
                    22, INCOURSE_PERMISSIONS);
        }
    }

    private boolean hasCoursePermissions()
    {
        // Checks against the application context, so the result does not depend on the fragment
        // still being attached.
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), INCOURSE_PERMISSIONS);
    }

    /**
     * Builds the list, adapters, dialogs and listeners, and registers the login, join,
     * silent-download and broadcast callbacks, all of which onDestroyView undoes. No data is
     * fetched here; the first load comes from loadUI in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_course_list, container, false);
        AccountManager.inst().addLoginInterface(this);

        mAdapter = new MainCourseListAdapter(getContext());
        this.mBinding.courseListEmptyText.setText(R.string.course_list_empty_tips);
        // 课程列表 初始化
        HashMap<String, Integer> itemDecorationMap = new HashMap<>();
        itemDecorationMap.put("right_decoration", 0);
        itemDecorationMap.put("left_decoration", 0);
        itemDecorationMap.put("top_decoration", ConvertUtils.dp2px(0f));
        // Only a 16 dp bottom gap is added, which separates consecutive cards; the other sides are
        // zero.
        itemDecorationMap.put("bottom_decoration", ConvertUtils.dp2px(16f));
        this.mBinding.courseList.addItemDecoration(new RecyclerViewSpacesItemDecoration(itemDecorationMap));

        this.mBinding.courseList.setHasFixedSize(true);
        this.mBinding.courseList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Refresh and load-more both refetch the whole current timetable through
        // getCourseInfoList, so load-more does not page.
        this.mBinding.courseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseInfoList(false);
            }
        });
        this.mBinding.courseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCourseInfoList(true);
            }
        });
        // Handles taps on child views inside a row: the join button, the teacher name or avatar
        // (certificate), and the download-state icon (silent download for that position).
        mAdapter.setOnItemClickListener(new MainCourseListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                MainCourseInfo mainCourseInfo  = mAdapter.getCourseItem(position);
                // Stored before branching because the join flow, its retry listener and the
                // permission callback all read courseItem instead of taking a parameter.
                courseItem = mainCourseInfo;
                if(view.getId() == R.id.btnJoin)
                {
                    onClickJoinClass();
                } else if(view.getId() == R.id.teacherName || view.getId() == R.id.icon_image) {
                    showTeacherCertificate(mainCourseInfo);
                } else if(view.getId() == R.id.downloadState) {
                    SilentDownloadManager.inst().clickItem(position);
                }
            }
        });

        // Wraps mAdapter for the refreshable list; row clicks from the wrapper give a position
        // that is looked up directly in mAdapter.
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        mRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the row itself opens the course detail in the parent activity, which is
                // cast to YoseMainActivity.
                courseItem = mAdapter.getCourseItem(position);
                MainCourseInfo mainCourseInfo = mAdapter.getCourseItem(position);
                if (mainCourseInfo != null) {
                    ((YoseMainActivity) parentActivity).showMainCourseInfo(position, mainCourseInfo);
                }
            }
        });

        this.mBinding.courseList.setAdapter(mRecyclerViewAdapter);
        // fix blink when UI updated
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        this.mBinding.courseList.setItemAnimator(animator);

        // 网络错误显示
        this.mBinding.refreshFailedBtn.setOnClickListener(view -> {
            // Retrying from the failure view reruns the whole load, user info first, and re-arms
            // the auto-refresh timer.
            loadUI();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // A single popupDialog serves every prompt; setDownloadDialog and setJoinClassDialog reset
        // it and tag it before each use.
        popupDialog = new PopupDialog(parentActivity);

        // init downloadDialog
        mDownloadDialog = new DownloadDialog(parentActivity);
        // The download dialog is used only for progress and results of the join download, so the
        // course details section is hidden.
        mDownloadDialog.hideCourseInfo();

        registerJoinClassCallback();
        registerSilentDownloadCallback();
        // Starts false each time the view is created, so a broadcast received before this point
        // has no effect.
        needUploadIncourseLog = false;
        registerBroadcast();
        return mBinding.getRoot();
    }

    /**
     * Reverses onCreateView: stops the timer, drops the login listener, clears both singleton
     * callbacks and the broadcast receiver, and closes dialogs so none outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAutoRefresh();
        AccountManager.inst().delLoginInterface(this);
        BaseApi.safeDismiss(this.parentActivity.loadingDialog);
        unregisterJoinClassCallback();
        unregisterSilentDownloadCallback();
        // Matches the registerReceiver call in registerBroadcast; both use the hosting activity.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        BaseApi.safeDismiss(popupDialog);

        // A join download that is still in progress is cancelled together with its dialog.
        if (mDownloadDialog != null && mDownloadDialog.isShowing())
        {
            mDownloadDialog.cancelDownload();//逻辑待确认
        }
    }

    /**
     * Reacts to per-course updates. The data type is passed as the change payload, and only type 0
     * runs the class-state handling: PRE_ENTER or START opens a join prompt for that course, and
     * END removes its row.
     */
    @Subscribe
    public void onEvent(MainDataViewModel mainDataViewModel)
    {
        int index = mAdapter.getCourseItemIndex(mainDataViewModel.mainCourseInfo);
        // Courses no longer in the adapter are ignored, for example after a reload replaced the
        // list.
        if (index >= 0 && index < mAdapter.getItemCount())
        {
            mAdapter.notifyItemChanged(index,mainDataViewModel.dataType);
            if (mainDataViewModel.dataType == 0)
            {
                if (mainDataViewModel.mainCourseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_PRE_ENTER
                        || mainDataViewModel.mainCourseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_START)
                {
                    // Makes the prompted course the target of onClickJoinClass when the user
                    // presses enter.
                    courseItem = mainDataViewModel.mainCourseInfo;
                    LoggerWriter.d("FragmentMainCurrCourseList  showJoinTips：courseId="+courseItem.getClassroom_id());
                    // Book tips are closed first so the join prompt does not stack on top of them.
                    BaseApi.safeDismiss(bookTipsDialog);
                    if (this.mDownloadDialog != null && this.mDownloadDialog.isShowing())
                    {
                        // 下载对话框显示时不提示进入教室
                        return;
                    }
                    // PRE_ENTER uses the early-entry text and START uses the class-started text;
                    // both prompts share the same buttons and the join tag.
                    if (mainDataViewModel.mainCourseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_PRE_ENTER)
                        setJoinClassDialog(R.string.notice_pre_join, R.string.courseware_download_success_enter, R.string.cancel);
                    else
                        setJoinClassDialog(R.string.notice_join, R.string.courseware_download_success_enter, R.string.cancel);
                    popupDialog.setYesListener(new PopupDialog.PopupDialogInterface.OnYesListener() {
                        @Override
                        public void onYes(Dialog dialog) {
                            onClickJoinClass();
                        }
                    });
                    popupDialog.show();
                } else if(mainDataViewModel.mainCourseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_END){
                    // The join prompt is closed only if it belongs to this same course object, so
                    // ending one class leaves another course's prompt untouched.
                    if (courseItem == mainDataViewModel.mainCourseInfo)
                    {
                        if (BaseApi.isShowing(popupDialog) && popupDialog.getTag() == popupDialogTagJoinClass)
                        {
                            BaseApi.safeDismiss(popupDialog);
                            courseItem = null;
                        }
                    }

                    // The row is removed with the index found above, before the ended course is
                    // reposted.
                    mAdapter.removeItem(index);

                    if (BelrotecUtil.isMainCourse(mainDataViewModel.mainCourseInfo.getCourse_type()))
                    {
                        // Ended main-course items are reposted to EventBus as plain MainCourseInfo
                        // events for other subscribers.
                        EventBus.getDefault().post(mainDataViewModel.mainCourseInfo);
                    }
                    refreshCourseView();
                }
            }
        }
    }

    // 登录状态改变
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Any login change, in or out, rebuilds the screen through loadUI.
        this.loadUI();
    }

    /**
     * Hides the list, empty view and failure view first; the list becomes visible again only in
     * loadFinished or refreshComplete. Logged out, it clears the adapter and silent downloads,
     * cancels any join download and stops the timer, leaving all three views hidden. Logged in, it
     * starts a full load and re-arms the timer.
     */
    private void loadUI()
    {
        this.mBinding.courseList.setVisibility(View.INVISIBLE);
        this.mBinding.courseListEmpty.setVisibility(View.GONE);
        this.mBinding.courseListFailed.setVisibility(View.GONE);

        if (!AccountManager.inst().isLogin()) {
            mAdapter.removeAll();

            SilentDownloadManager.inst().removeAll();

            mDownloadDialog.cancelDownload();

            this.stopAutoRefresh();
        } else {
            // 加载课程列表
            this.loadStart();
            this.startAutoRefresh();
        }
    }

    /**
     * Installs the one process callback that JoinClassManager keeps, routing its results into this
     * fragment's dialogs. Only one callback is held at a time, which is why it is set again before
     * each join.
     */
    private void registerJoinClassCallback()
    {
         //进教室界面
        JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {
            @Override
            public void checkDownloadMemory() {
                // Download warnings never replace a visible join prompt; otherwise they take over
                // popupDialog with the download tag.
                if (!BaseApi.isShowing(popupDialog) || popupDialog.getTag() != popupDialogTagJoinClass) {
                    setDownloadDialog(R.string.courseware_download_memory_failed, R.string.ok, R.string.cancel);
                    // Switches to the Yes style after setDownloadDialog applied YesNo, and no
                    // listener is set, so the button only closes the prompt.
                    popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYes);
                    popupDialog.show();
                }

            }

            @Override
            public void checkDownloadNet(int total_size) {
                if (!BaseApi.isShowing(popupDialog) || popupDialog.getTag() != popupDialogTagJoinClass) {
                    setDownloadDialog(R.string.courseware_download_net_failed, R.string.ok, R.string.cancel);
                    // Confirming the network warning tells JoinClassManager to go on with the
                    // download.
                    popupDialog.setYesListener(dialog -> JoinClassManager.getInstance().checkDownloadNetCallBack());
                    popupDialog.show();
                }
            }

            @Override
            public void downloadcoursewareProcess(float percent, long size, float speed) {
                LoggerWriter.d("JoinClassManager downloadcoursewareProcess: ");
                // Progress is shown only while the download dialog is open; false here and true in
                // downloadCodeProcess let the dialog tell courseware progress from code progress.
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadProcess(percent, size, false);
                }
            }

            @Override
            public void downloadcoursewareSucess() {
                LoggerWriter.d("JoinClassManager downloadcoursewareSucess: ");
            }

            @Override
            public void downloadCourseWareError(String msg) {
                LoggerWriter.d("JoinClassManager downloadCourseWareError: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(msg);
                }
            }

            @Override
            public void coursewareComplete() {
                LoggerWriter.d("JoinClassManager coursewareComplete: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFinish();
                }
            }

            @Override
            public void downloadVideoProcess(float percent, long size, float speed) {

            }

            @Override
            public void downloadVideoSucess() {

            }

            @Override
            public void downloadVideoError(String msg) {

            }

            @Override
            public void downloadCodeProcess(float percent, long size, float speed) {
                LoggerWriter.d("JoinClassManager downloadCodeProcess: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadProcess(percent, size, true);
                }
            }

            @Override
            public void downloadCodeSucess() {
                LoggerWriter.d("JoinClassManager downloadCodeSucess: ");
            }

            @Override
            public void downloadCodeError(String msg) {
                LoggerWriter.d("JoinClassManager downloadCodeError: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(msg);
                }
            }

            @Override
            public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO info) {
                LoggerWriter.d("JoinClassManager getCoursewareSuccess: ");
            }

            @Override
            public void getCoursewareCheckInfoSuccess() {
                LoggerWriter.d("JoinClassManager getCoursewareCheckInfoSuccess: ");
            }

            @Override
            public void getclassSuccess(ClassroomBean result) {
                LoggerWriter.d("JoinClassManager getclassSuccess: ");
                // The classroom must be stored before startClass, which reads cacheInfo into the
                // intent.
                cacheInfo = result;
                startClass();
            }

            @Override
            public void getCourseWareFail(String message) {
                LoggerWriter.d("JoinClassManager getCourseWareFail: ");
                // Both courseware failures fall back to the same retry prompt.
                courseInfoRequestFailed();
            }

            @Override
            public void getCourseWareCheckInfoFail(String message) {
                LoggerWriter.d("JoinClassManager getCourseWareCheckInfoFail: ");
                courseInfoRequestFailed();
            }

            @Override
            public void AllAIComplete() {

            }

            @Override
            public void startJoinClass()
            {
                // startJoinClass and stopJoinClass bracket the join with the activity's loading
                // dialog.
                parentActivity.loadingDialog.show();
            }

            @Override
            public void stopJoinClass()
            {
                BaseApi.safeDismiss(parentActivity.loadingDialog);
            }

            @Override
            public void getClassFail(String message)
            {
                LoggerWriter.d("JoinClassManager getClassFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void startDownloadcourseware(AiCourseInfo aiCourseInfo)
            {
                LoggerWriter.d("JoinClassManager startDownloadcourseware: ");
                // Hands the course being downloaded to the dialog so it can show that download.
                if (mDownloadDialog!=null)
                    mDownloadDialog.downloadCourseItem(aiCourseInfo);
            }
        });
    }

    /**
     * Starts a full load unless one is running; unlike getCourseInfoList it returns silently,
     * since no refresh spinner is active. The loading flag set here is cleared in loadFinished.
     */
    private void loadStart()
    {
        if (this.loading) {
            return;
        } else {
            this.loading = true;

            if(!this.parentActivity.loadingDialog.isShowing())
                this.parentActivity.loadingDialog.show();
        }

        this.loadUserInfo();
    }

    /**
     * Fetches user info first so AccountManager is current before the list loads and before
     * loadBookTipsDialog reads account values. On failure the list is not requested and the
     * failure view is shown.
     */
    private void loadUserInfo() {
        LoggerWriter.d("belrotec  getUserInfoCall");
        ApiManager.getCourseService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessfull())
                    {
                        LoggerWriter.d("belrotec  getUserInfoCall onSuccess ");
                        AccountManager.inst().setUserInfoBean(response.getResult());
                        // The list request is chained here, so it only runs after user info
                        // succeeds.
                        loadCourseList();
                    } else {
                        throw new ServerException(response);
                    }
                }, e -> {
                    LoggerWriter.d("belrotec  getUserInfoCall onFailure: " + e.getMessage());
                        ExceptionUtils.handleException(e);
                    loadFinished(false);
                });
    }

    /**
     * Same list handling as getCourseInfoList, but it ends in loadFinished, which shows the
     * failure view on error and may show book tips on success.
     */
    private void loadCourseList() {
        LoggerWriter.d("belrotec  getCourselistCall");
        ApiManager.getCourseService().getMainCourseListV2(0,0,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessfull())
                    {
                        LoggerWriter.d("belrotec  getCourselistCall onSuccess ");
                        this.mBinding.courseListEmptyText.setText(R.string.course_list_empty_tips);
                        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(response.getResult());
                        mAdapter.setDataList(response.getResult().getCurrentTimetable());

                        for (int i = 0; i < response.getResult().getCurrentTimetable().size(); i++)
                        {
                            response.getResult().getCurrentTimetable().get(i).checkClassState();
                        }
                        SilentDownloadManager.inst().setCourseList(response.getResult().getCurrentTimetable());

                        if(mDownloadDialog == null || mDownloadDialog.isShowing() == false)
                            SilentDownloadManager.inst().checkDownload(true);

                        refreshCourseView();
                        // The notAllowAudition branch also counts as success, so the list and the
                        // audition tip are shown instead of the failure view.
                        loadFinished(true);
                    } else {
                        if (response.getCode() == notAllowAudition)
                        {
                            LoggerWriter.d("belrotec  notAllowAudition");
                            mAdapter.setDataList(new ArrayList<>());
                            this.mBinding.courseListEmptyText.setText(R.string.course_list_audition_tips);
                            refreshCourseView();
                            loadFinished(true);
                        } else {
                            throw new ServerException(response);
                        }
                    }
                }, e -> {
                    LoggerWriter.d("belrotec  getCourselistCall onFailure: " + e.getMessage());
                        ExceptionUtils.handleException(e);
                    // Errors and thrown ServerExceptions are reported, then the failure view with
                    // its retry button is shown.
                    loadFinished(false);
                });
    }

    /**
     * Closes the loading dialog, shows either the list or the failure view, and clears the loading
     * flag last, so a new load can start only after the views are settled.
     */
    private void loadFinished(boolean success)
    {
        BaseApi.safeDismiss(this.parentActivity.loadingDialog);

        if (success) {
            this.mBinding.courseList.setVisibility(View.VISIBLE);
            loadBookTipsDialog();
        } else {
            this.mBinding.courseListFailed.setVisibility(View.VISIBLE);
        }

        this.loading = false;
    }

    /**
     * Shows book tips at most once while the account's book-tips flag stays set, and only if
     * AccountManager reports a positive main remainder. The flag is set before the popup check, so
     * tips skipped because popupDialog is up are not offered on later loads.
     */
    private void loadBookTipsDialog()
    {
        AccountManager accountManager = AccountManager.inst();
        if (!accountManager.getBookTips() && AccountManager.getMainRemain()>0)
        {
            accountManager.setBookTips(true);
            if (BaseApi.isShowing(popupDialog))
            {
                return;
            }
            if (bookTipsDialog == null)
                bookTipsDialog = new BookTipsDialog(parentActivity);
            // The tips variant follows the account: 0 when the operate type is 0, otherwise 1 or 2
            // depending on getLoginPath.
            if (accountManager.getOperateType() == 0)
            {
                bookTipsDialog.showBookTips(0);
            } else if(accountManager.getLoginPath()){
                bookTipsDialog.showBookTips(1);
            }else {
                bookTipsDialog.showBookTips(2);
            }
        }
    }

    private void unregisterJoinClassCallback()
    {
        // Clearing the singleton's callback stops join events from reaching this fragment after
        // its view is gone.
        JoinClassManager.getInstance().setProcessCallBack(null);
    }

    /**
     * Links silent-download events to popupDialog. As with the join callback, a visible join
     * prompt is never replaced by these download prompts.
     */
    private void registerSilentDownloadCallback()
    {
        SilentDownloadManager.inst().registerSilentDownloadInterface(new SilentDownloadManager.SilentDownloadInterface() {
            @Override
            public void onCheckDownloadMemory() {
                if (!BaseApi.isShowing(popupDialog) || popupDialog.getTag() != popupDialogTagJoinClass) {
                    setDownloadDialog(R.string.courseware_download_memory_failed, R.string.ok, R.string.cancel);
                    popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYes);
                    popupDialog.show();
                }
            }

            @Override
            public void onCheckDownloadMobileNet() {
                if (!BaseApi.isShowing(popupDialog) || popupDialog.getTag() != popupDialogTagJoinClass) {
                    setDownloadDialog(R.string.silent_download_net_mobile, R.string.ok, R.string.cancel);
                    // The user's yes or no becomes the manager's choice of downloading over mobile
                    // data.
                    popupDialog.setYesListener(dialog -> SilentDownloadManager.inst().setDownloadMobileNet(true));
                    popupDialog.setNoListener(dialog -> SilentDownloadManager.inst().setDownloadMobileNet(false));
                    popupDialog.show();
                }
            }

            @Override
            public void onDownloadStart() {
                // Once a download starts, any download-tagged prompt still up, such as the
                // mobile-data or error question, is closed; join prompts stay.
                if (BaseApi.isShowing(popupDialog) && popupDialog.getTag() == popupDialogTagDownload) {
                    BaseApi.safeDismiss(popupDialog);
                }
            }

            @Override
            public void onDownloadError() {
                if (!BaseApi.isShowing(popupDialog) || popupDialog.getTag() != popupDialogTagJoinClass) {
                    setDownloadDialog(R.string.silent_download_error, R.string.silent_download_retry, R.string.cancel);
                    // Retry calls revert(false) on the manager, and cancel stops silent
                    // downloading.
                    popupDialog.setYesListener(dialog -> SilentDownloadManager.inst().revert(false));
                    popupDialog.setNoListener(dialog -> SilentDownloadManager.inst().cancel());
                    popupDialog.show();
                }
            }
        });
    }

    private void unregisterSilentDownloadCallback()
    {
        // Passing null detaches this fragment from SilentDownloadManager when the view is
        // destroyed.
        SilentDownloadManager.inst().registerSilentDownloadInterface(null);
    }

    /**
     * Resets popupDialog for a download-type prompt: it dismisses the current one and clears old
     * listeners so earlier handlers cannot fire, sets the text, YesNo buttons and crying image,
     * and tags it with popupDialogTagDownload. Callers add their listeners afterwards and then
     * show it.
     */
    private void setDownloadDialog(int strId, int strYesId, int strNoId)
    {
        BaseApi.safeDismiss(popupDialog);
        popupDialog.clearListener();
        popupDialog.setText("", parentActivity.getString(strId));
        popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYesNo);
        popupDialog.setButtonText(parentActivity.getString(strYesId), parentActivity.getString(strNoId));
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        popupDialog.setTag(popupDialogTagDownload);
    }

    /**
     * Same reset as setDownloadDialog, but with the smiling image and popupDialogTagJoinClass, the
     * tag that download prompts check before taking over the dialog.
     */
    private void setJoinClassDialog(int strId, int strYesId, int strNoId)
    {
        BaseApi.safeDismiss(popupDialog);
        popupDialog.clearListener();
        popupDialog.setText("", parentActivity.getString(strId));
        popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYesNo);
        popupDialog.setButtonText(parentActivity.getString(strYesId), parentActivity.getString(strNoId));
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnySmile);
        popupDialog.setTag(popupDialogTagJoinClass);
    }

    /**
     * Only certified teachers trigger the request; the certificate page opens in the parent
     * activity's web view when the returned URL is not empty. The loading dialog is dismissed on
     * both success and failure.
     */
    private void showTeacherCertificate(MainCourseInfo mainCourseInfo) {
        if (mainCourseInfo.isCertificate()){
            this.parentActivity.loadingDialog.show();
            ApiManager.getCourseService().getTeacherCerfiticate(mainCourseInfo.getClassroom_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        BaseApi.safeDismiss(this.parentActivity.loadingDialog);
                        if (response.isSuccessfull())
                        {
                            LoggerWriter.d("belrotec  getTeacherCerfiticate onSuccess ");
                            TeacherCertificateBeans teacherCertificateBeans=response.getResult();
                            if (!teacherCertificateBeans.getTeacherCertificateUrl().isEmpty())
                                ((YoseMainActivity)this.parentActivity).showWeb(teacherCertificateBeans.getTeacherCertificateUrl(), teacherCertificateBeans.getTeacherName());
                        } else {
                            // A failed response is thrown into the error consumer, which reports
                            // it through ExceptionUtils.
                            throw new ServerException(response);
                        }
                    }, e -> {
                        LoggerWriter.d("belrotec  getTeacherCerfiticate onFailure: " + e.getMessage());
                        BaseApi.safeDismiss(this.parentActivity.loadingDialog);
                        ExceptionUtils.handleException(e);
                    });
        }
    }

    /**
     * Launches InCourseActivity with the classroom from getclassSuccess and the stored time
     * difference, then tells JoinClassManager the join succeeded; cacheInfo must already be set.
     */
    private void startClass()
    {
        LoggerWriter.d("MainCourseInfo startClass...");
        Intent intent = new Intent(parentActivity, InCourseActivity.class);
        intent.putExtra("courseInfo",cacheInfo);
        // 计算教室内手机时间与服务器事件的时差，用于课表信息实时更新。
        intent.putExtra("diffTime", BelrotecAppManager.getInstance().getDataCenter().getDiffTime());
        parentActivity.startActivity(intent);
        JoinClassManager.getInstance().joinClassSuccess();
    }

    /**
     * Listens for the upload action from string resources; the callback compares the class name
     * against the same string before raising needUploadIncourseLog, which onResume acts on.
     */
    private void registerBroadcast() {
        mBroadcastReceiver = new BelrotecBroadcastReceiver(new BelrotecBroadcastReceiver.OnClassNameListener() {
            @Override
            public void className(String classname, Intent data) {
                if (classname.equals(getResources().getString(R.string.broadcast_upload))) {
                    LoggerWriter.d("BelrotecBroadcastReceiver receive broadcast");
                    needUploadIncourseLog = true;
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getResources().getString(R.string.broadcast_upload));
        getActivity().registerReceiver(mBroadcastReceiver,intentFilter);
    }

    /**
     * Builds a display list of only the permissions not yet granted, joined by a full-width comma.
     * Example: with audio granted and camera and storage missing, index is 0 for camera and 1 for
     * storage, giving camera then comma then storage.
     */
    private String getPermissionMergedString(List<String> permissions)
    {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String permission : permissions)
        {
            if (!EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), permission))
            {
                if (index > 0)
                {
                    sb.append("，");
                }

                if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO))
                {
                    sb.append(getString(R.string.permission_audio_recording));
                } else if (TextUtils.equals(permission, Manifest.permission.CAMERA))
                {
                    sb.append(getString(R.string.permission_camera));
                } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    sb.append(getString(R.string.permission_storage));
                }
                index++;
            }
        }

        return sb.toString();
    }

    /**
     * EasyPermissions reads the result and dispatches it to onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Let the helper handle this request...this will call our callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Plain denials are only logged; if any permission was denied permanently, the settings dialog
     * is shown and lists those permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LoggerWriter.d("MainCourseInfo onPermissionsDenied...requestCode:" + requestCode);

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // perform action when "Never Ask Again" checked
            // display the built-in dialog
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.permission_rationale_ask_again, getPermissionMergedString(perms)))
                    .setTitle(R.string.permission_rationale_title)
                    .setPositiveButton(R.string.permission_rationale_positive_text)
                    .setNegativeButton(R.string.cancel)
                    .build().show();
        }
    }

    /**
     * May run with only some permissions granted, so all three are checked again. The join resumes
     * only for request code 22 and a course still held in courseItem.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LoggerWriter.d("MainCourseInfo onPermissionsGranted...requestCode:" + requestCode);
        if (22 == requestCode) {
            LoggerWriter.d("MainCourseInfo onPermissionsGranted...gotoclass");
            if (hasCoursePermissions())
            {
                if (courseItem != null)
                {
                    registerJoinClassCallback();
                    JoinClassManager.getInstance().mainCourseClickJoinClass(String.valueOf(courseItem.getStart_time()), courseItem.getCourse_type());
                }
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode)
    {
        // Rationale results are only logged; the permission result callbacks above drive the flow.
        LoggerWriter.d("MainCourseInfo onRationaleAccepted...requestCode:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode)
    {
        LoggerWriter.d("MainCourseInfo onRationaleDenied...requestCode:" + requestCode);
    }

    /**
     * Uploads logs once if a broadcast asked for it since the last resume, then reloads through
     * loadUI, which also re-arms the auto-refresh timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoggerWriter.d("FragmentMainCurrCourseList  FragmentMainCurrCourseList resume");
        if (needUploadIncourseLog) {
            LoggerWriter.d("FragmentMainCurrCourseList  start upload incourseLogs");
            needUploadIncourseLog = false;
            BelrotecUtil.uploadLogsRightNow(getContext(), false);
        }

        this.loadUI();
    }
}
