/*
 * Shows one main course's detail screen: a class card, a preview card with up to three sample
 * words, and a review card. Taps on these cards lead to joining the live class, opening preview or
 * opening review. onCreateView takes the current course from the app data center, wires the click
 * listeners, installs the join-class progress callback and an EventBus subscriber, then loads
 * preview data every time and review data only once the class has ended. Each navigation first
 * checks runtime permissions. A missing permission starts an EasyPermissions request whose code
 * (22 join, 23 review, 24 preview) onPermissionsGranted matches so it can resume the same action.
 * Network results arrive on the main thread, are dropped at ON_DESTROY, and update the cards and
 * the parent activity's shared loading dialog.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.PopupDialog;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import com.belrotec.android.yosemite.databinding.FragmentMaincourseInfoBinding;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicears.ImageTitleDialog;
import com.belrotec.android.yosemite.magicears.MainDataViewModel;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.download.SilentDownloadManager;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.belrotec.android.yosemite.ui.preview.MEReviewActivity;
import com.belrotec.android.yosemite.ui.preview.ReviewEventModel;
import com.belrotec.android.yosemite.ui.preview.YosePreviewActivity;
import com.belrotec.android.yosemite.ui.review.ReviewCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click handler for its cards and as the EasyPermissions callback target, so
 * permission outcomes come back into this same class.
 */
public class FragmentMainCourseInfo extends YoseBaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private static final String TAG = "FragmentMainCourseInfo";
    /**
     * Joining the live class needs microphone, camera and storage. They are checked as one set, so
     * a missing one blocks joining.
     */
    private static final String[] INCOURSE_PERMISSIONS = {"android.permission.RECORD_AUDIO",
            "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Only the microphone is needed, and both checkPreviewPermission and checkReviewPermission use
     * this set.
     */
    private static final String[] REVIEW_PERMISSION = {"android.permission.RECORD_AUDIO"};

    private FragmentMaincourseInfoBinding mBinding;
    /**
     * Assigned in onCreateView from the data center. Any value passed earlier through
     * setCourseInfo is replaced there.
     */
    private MainCourseInfo courseInfo;
    /**
     * Stays null until a preview query succeeds. A preview card tap uses it to choose between
     * opening preview directly and fetching first.
     */
    private PreviewResult previewResult;

    private PopupDialog popupDialog;
    /**
     * Tag values stored on popupDialog so the download-check callbacks can tell which prompt is
     * showing. setDownloadDialog always applies popupDialogTagDownload.
     */
    private final int popupDialogTagJoinClass = 0;
    private final int popupDialogTagDownload = 1;
    /**
     * Progress dialog fed by the join-class download callbacks. Most updates reach it only while
     * it is showing.
     */
    private DownloadDialog mDownloadDialog;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = (FragmentMaincourseInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_maincourse_info, container, false);

        mBinding.classCardview.setOnClickListener(this);
        mBinding.previewCardview.setOnClickListener(this);
        mBinding.reviewCardview.setOnClickListener(this);
        mBinding.backBtn.setOnClickListener(this);

        // Both dialogs are built once per view, with the parent activity as context, and then
        // reused for every prompt.
        popupDialog = new PopupDialog(parentActivity);
        mDownloadDialog = new DownloadDialog(parentActivity);
        mDownloadDialog.hideCourseInfo();
        // Registered here and again right before each join request, so that the singleton manager
        // reports to this fragment's dialogs at that moment.
        registerJoinClassCallback();

        // Class state is recomputed before anything reads it. The review load and the icons below
        // both depend on it.
        courseInfo = BelrotecAppManager.getInstance().getDataCenter().getCurrentMainCourseInfo();
        courseInfo.updateClassStateWithoutTimer();
        // Registered once per view. It is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Starts the async loads. The card drawing that follows runs at once, showing counts of 0
        // until results arrive.
        getReviewPreviewData();
        updateClassCardUI();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        //update course info
        courseInfo.updateClassStateWithoutTimer();
        updateClassCardUI();

        //update preview And review
        if (previewResult != null){
            mBinding.previewCardview.updateUIWithPreviewInfo(previewResult.getPreviewNum());
        }
        // A review count exists only if ReviewCache holds an entry for this classroom id. An entry
        // present is passed with true as the first argument.
        ReviewCache.ReviewCacheItem item = ReviewCache.inst().getFromCache(courseInfo.getClassroom_id());
        if (item != null){
            mBinding.reviewCardview.updateUIWithReviewInfo(true, item.reviewNum);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends event delivery for this view. Events sent after this point no longer touch
        // mBinding.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback on the manager singleton, so join and download events no longer
        // reach this destroyed fragment.
        JoinClassManager.getInstance().setProcessCallBack(null);
    }


    //----------------------data update--------------------------------------------
    private void updateClassCardUI(){
        // Redraws all three cards from courseInfo, previewResult and ReviewCache. Missing preview
        // or review data shows as 0. The review card gets true as its first argument only when the
        // class state is END.
        mBinding.courseName.setText(courseInfo.getTopic());
        mBinding.teacherName.setText(courseInfo.getTeacher_name());

        mBinding.classCardview.updateUIWithCourseInfo(courseInfo);
        ReviewCache.ReviewCacheItem cachedReview = ReviewCache.inst().getFromCache(courseInfo.getClassroom_id());
        mBinding.reviewCardview.updateUIWithReviewInfo(shouldGetPreview(), cachedReview != null ? cachedReview.reviewNum : 0);
        mBinding.previewCardview.updateUIWithPreviewInfo(previewResult != null ? previewResult.getPreviewNum() : 0);

        updateClassStateUI();
    }

    private void updateClassStateUI(){
        // Only the three listed states change the icons. CLASS_STATE_PRE and any other value leave
        // the image as the layout or an earlier call set it. Example: END with no_show true gives
        // the disabled class icon, yet review is still marked over.
        int class_state = courseInfo.getClass_state();
        if (class_state == MainCourseInfo.CLASS_STATE_PRE_ENTER || class_state == MainCourseInfo.CLASS_STATE_START){
            mBinding.classState.setImageResource(R.mipmap.state_over);
        }
        else if (class_state == MainCourseInfo.CLASS_STATE_END){
            if (courseInfo.isNo_show()){
                mBinding.classState.setImageResource(R.mipmap.state_disable);
            }
            else {
                mBinding.classState.setImageResource(R.mipmap.state_over);
            }
            mBinding.reviewState.setImageResource(R.mipmap.state_over);
        }
    }

    //------------------permission utils------------------------------------
    private boolean hasCoursePermissions(){
        // True only when all three in-course permissions are granted.
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), INCOURSE_PERMISSIONS);
    }

    private boolean hasPreviewPermissions(){
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), REVIEW_PERMISSION);
    }

    /**
     * Builds a readable list of only the permissions still missing, joined with a full-width
     * comma. deleteCount counts the names written so far, so a separator goes only between names.
     * Example: audio granted, camera and storage missing gives the camera name, a comma, then the
     * storage name. Returns an empty string when everything is granted.
     */
    private String getPermissionMergedString(List<String> permitions) {
        StringBuilder stringBuilder = new StringBuilder();

        int deleteCount = 0;
        for (String temp : permitions) {
            if (EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), temp)){
                continue;
            }
            if (deleteCount > 0) {
                stringBuilder.append("，");
            }
            if (TextUtils.equals(temp, "android.permission.RECORD_AUDIO")) {
                stringBuilder.append(getString(R.string.permission_audio_recording));
            } else if (TextUtils.equals(temp, "android.permission.CAMERA")) {
                stringBuilder.append(getString(R.string.permission_camera));
            } else if (TextUtils.equals(temp, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                stringBuilder.append(getString(R.string.permission_storage));
            }
            deleteCount ++;
        }
        return stringBuilder.toString();
    }

    //--------------------------------------------------------------

    private void startClass(ClassroomBean data){
        // Runs from the join callback's success. It passes the classroom bean and the data
        // center's time offset to the in-course activity, then tells the manager that joining
        // finished.
        LoggerWriter.i("MainCourseInfo", "startClass...");
        Intent intent = new Intent(parentActivity, InCourseActivity.class);
        intent.putExtra("courseInfo", data);
        intent.putExtra("diffTime", BelrotecAppManager.getInstance().getDataCenter().getDiffTime());
        parentActivity.startActivity(intent);
        JoinClassManager.getInstance().joinClassSuccess();
    }

    /**
     * Returns true only when the class state is END. Callers use it to gate review loading and
     * review entry.
     */
    private boolean shouldGetPreview(){
        return courseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_END;
    }

    private void gotoReview(){
        // The review screen receives only the classroom id and topic, and loads its own data from
        // them.
        Intent intent = new Intent(parentActivity, MEReviewActivity.class);
        intent.putExtra("classroomId", courseInfo.getClassroom_id());
        intent.putExtra("topic", courseInfo.getTopic());
        startActivity(intent);
    }

    private void gotoPreview(){
        // The preview result goes to the next screen through the ReviewCache singleton rather than
        // the intent, so it must be stored before the activity starts.
        ReviewCache.inst().setPreviewResult(previewResult);
        Intent intent = new Intent(parentActivity, YosePreviewActivity.class);
        intent.putExtra("topic", courseInfo.getTopic());
        startActivity(intent);
    }


    private void getReviewPreviewData(){
        // Shows the shared loading dialog only if it is not already visible. The preview callbacks
        // dismiss it on success, failure and error.
        if (!parentActivity.loadingDialog.isShowing()){
            parentActivity.loadingDialog.show();
        }
        getPreviewData(false);
        // Review data is requested only for an ended class. Before that, the review card stays at
        // its 0 count.
        if (shouldGetPreview()){
            getReviewData(false);

        }
    }

    /**
     * Asks ReviewCache to load review data for this classroom. When it is ready,
     * mainCourseGotoReview reads the count back from the cache and refreshes the card. If
     * shouldGotoReview is true, meaning the card was tapped, it goes on to the permission check
     * and the review screen. The other listener methods do nothing.
     */
    private void getReviewData(boolean shouldGotoReview){
        ReviewCache.inst().queryMainCourseReviewData(courseInfo.getClassroom_id(), new ReviewCache.ReviewLoadListener() {
            @Override
            public void gotoReview(int classroomId, int preclassId, int majorPlanId, int feedbackId) {

            }
            @Override
            public void mainCourseGotoReview(String classroomId) {
                // Reads the entry back from the cache under this fragment's classroom id, not from
                // the callback argument.
                ReviewCache.ReviewCacheItem item = ReviewCache.inst().getFromCache(courseInfo.getClassroom_id());
                mBinding.reviewCardview.updateUIWithReviewInfo(true, item.reviewNum);
                LoggerWriter.i(TAG, " current review num : " + item.reviewNum );
                if (shouldGotoReview){
                    checkReviewPermission();
                }
            }

            @Override
            public void showLoading(boolean show) {

            }
        });
    }

    /**
     * Queries the preview by level, unit, lesson, course type, student id and start time. The
     * request runs on the IO scheduler and results arrive on the main thread. AutoDispose ends the
     * subscription at ON_DESTROY. checkPermission is true only when the preview card was tapped
     * before any result existed, so a successful load continues straight into preview.
     */
    private void getPreviewData(boolean checkPermission){
        ApiManager.getCourseService()
                .queryMainCoursePreview(courseInfo.getLevel(),
                        courseInfo.getReal_unit(),
                        courseInfo.getLesson(),
                        courseInfo.getCourse_type(),
                        AccountManager.inst().getStudentId(),
                        String.valueOf(courseInfo.getStart_time()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        (response)-> {
                            if (response.isSuccessfull()) {
                                BaseApi.safeDismiss(parentActivity.loadingDialog);
                                previewResult = response.getResult();
                                mBinding.previewCardview.updateUIWithPreviewInfo(previewResult.getPreviewNum());
                                // Old word views are removed first, so a repeated load (for
                                // example from a ReviewEventModel) replaces the words instead of
                                // appending more.
                                mBinding.wordRecyclerview.removeAllViews();
                                setRecyclerData();

                                if (checkPermission){
                                    checkPreviewPermission();
                                }
                            } else {
                                // On a server-side failure the tip message is shown and
                                // previewResult keeps its earlier value.
                                ToastUtils.showLong(response.getTipsMessage());
                                BaseApi.safeDismiss(parentActivity.loadingDialog);
                            }
                        },
                        (throwable)-> {
                            // A network error only dismisses the loader. The card keeps whatever
                            // count it showed before.
                            BaseApi.safeDismiss(parentActivity.loadingDialog);
                        });
    }

    /**
     * Sorts words into buckets by type and shows just one bucket, preferring type 1, then 0, then
     * 2. Words of any other type are dropped. Example: two type-0 words and five type-1 words show
     * the first three type-1 words.
     */
    private void setRecyclerData(){
        List<PreviewResult.PreviewBean.WordsAndOthersBean> type0Words = new LinkedList<>();
        List<PreviewResult.PreviewBean.WordsAndOthersBean> type1Words = new LinkedList<>();
        List<PreviewResult.PreviewBean.WordsAndOthersBean> type2Words = new LinkedList<>();

        for (PreviewResult.PreviewBean.WordsAndOthersBean word : previewResult.getPreview().getWordsAndOthers()) {
            switch (word.getType()) {
                case 0:
                    type0Words.add(word);
                    break;
                case 1:
                    type1Words.add(word);
                    break;
                case 2:
                    type2Words.add(word);
                    break;
                default:
                    break;
            }
        }
        if (type1Words.size() > 0){
            addWordsView(type1Words);
        }
        else if (type0Words.size() > 0){
            addWordsView(type0Words);
        }
        else if (type2Words.size() > 0){
            addWordsView(type2Words);
        }
    }

    /**
     * Adds at most three word views side by side straight into wordRecyclerview. Every view except
     * the first gets a 10dp left margin. Example: a list of 5 becomes subList(0, 3), with margins
     * 0, 10dp, 10dp.
     */
    private void addWordsView(List<PreviewResult.PreviewBean.WordsAndOthersBean> list){
        List<WordsView> mWordViewList = new LinkedList<>();
        List<PreviewResult.PreviewBean.WordsAndOthersBean> data = list;
        if (list.size() > 3){
            data = list.subList(0, 3);
        }
        for (int i = 0; i < data.size(); i++) {
            // Each view fills the container's height and wraps its text width.
            WordsView view = new WordsView(getContext());

            PreviewResult.PreviewBean.WordsAndOthersBean wordsBean = data.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if(i != 0){
                params.leftMargin = SizeUtils.dp2px(10);
            }
            view.setUpTitle(wordsBean.getEnContent());
            view.setLayoutParams(params);
            mWordViewList.add(view);

            mBinding.wordRecyclerview.addView(view);
        }
    }



    /**
     * Opens review at once if the microphone is granted. Otherwise it requests it with code 23,
     * and onPermissionsGranted opens review once the permission is granted. The rationale names
     * only permissions still missing.
     */
    private void checkReviewPermission(){
        if (hasPreviewPermissions()){
            gotoReview();
        }
        else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_rationale_ask, getPermissionMergedString(Arrays.asList(REVIEW_PERMISSION))),
                    23, REVIEW_PERMISSION);
        }
    }

    /**
     * Same flow for preview, using request code 24. Callers make sure previewResult is set first,
     * because gotoPreview hands it on.
     */
    private void checkPreviewPermission(){
        if (hasPreviewPermissions()){
            gotoPreview();
        }
        else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_rationale_ask, getPermissionMergedString(Arrays.asList(REVIEW_PERMISSION))),
                    24, REVIEW_PERMISSION);
        }
    }



    //--------------------update course ui info----------------------------------------
    private void updateCourseInfo(){
        // Fetches this single course again only to refresh its no_show flag, which picks the
        // ended-class icon. The card is redrawn on success, on server failure and on network error
        // alike.
        ApiManager.getCourseService()
                .getSingleCourseInfo(courseInfo.getClassroom_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        (response)-> {
                            if (response.isSuccessfull()) {
                                BaseApi.safeDismiss(parentActivity.loadingDialog);
                                courseInfo.setNo_show(response.getResult().isNo_show());
                                LoggerWriter.i(TAG, "update course info success : No_show : " + courseInfo.isNo_show());
                            } else {
                                ToastUtils.showLong(response.getTipsMessage());
                                BaseApi.safeDismiss(parentActivity.loadingDialog);
                            }
                            updateClassCardUI();
                        },
                        (throwable)-> {
                            BaseApi.safeDismiss(parentActivity.loadingDialog);
                            updateClassCardUI();
                        });
    }


    //----------------------------join class-------------------------------------
    private void registerJoinClassCallback(){
        // Installs an anonymous callback on the JoinClassManager singleton, replacing any earlier
        // one. Join outcomes become toasts or the start of the class. Download progress and errors
        // go to mDownloadDialog. Storage and network check failures go to popupDialog. The start
        // and stop of joining show and hide the parent's loading dialog.
        JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {
            @Override
            public void getClassFail(String message) {
                LoggerWriter.i("JoinClassManager", "getClassFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void getclassSuccess(ClassroomBean data) {
                LoggerWriter.i("JoinClassManager", "getclassSuccess: ");
                startClass(data);
            }

            @Override
            public void downloadCodeProcess(float total_value, long current_value, float progress_value) {
                LoggerWriter.i("JoinClassManager", "downloadCodeProcess: ");
                // Passes true as the last argument for code-package progress. The video variant
                // below passes false to the same dialog method.
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadProcess(total_value, current_value, true);
                }
            }

            @Override
            public void downloadVideoProcess(float total_value, long current_value, float progress_value) {
                LoggerWriter.i("JoinClassManager", "downloadcoursewareProcess: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadProcess(total_value, current_value, false);
                }
            }

            @Override
            public void downloadCodeError(String message) {
                LoggerWriter.i("JoinClassManager", "downloadCodeError: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(message);
                }
            }

            // Video download errors, and video success below, are ignored here.
            @Override
            public void downloadVideoError(String message) {
            }

            @Override
            public void downloadCourseWareError(String message) {
                LoggerWriter.i("JoinClassManager", "downloadCourseWareError: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFailed(message);
                }
            }
            @Override
            public void downloadCodeSucess() {
                LoggerWriter.i("JoinClassManager", "downloadCodeSucess: ");
            }
            @Override
            public void downloadVideoSucess() {
            }

            @Override
            public void startDownloadcourseware(AiCourseInfo aiCourseInfo) {
                LoggerWriter.i("JoinClassManager", "startDownloadcourseware: ");
                // Unlike the other download callbacks, this one forwards even when the dialog is
                // hidden. Only a null check applies.
                if (mDownloadDialog != null) {
                    mDownloadDialog.downloadCourseItem(aiCourseInfo);
                }
            }

            @Override
            public void coursewareComplete() {
                LoggerWriter.i("JoinClassManager", "coursewareComplete: ");
                if (BaseApi.isShowing(mDownloadDialog)) {
                    mDownloadDialog.downloadFinish();
                }
            }

            @Override
            public void getCourseWareFail(String message) {
                LoggerWriter.i("JoinClassManager", "getCourseWareFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void getCourseWareCheckInfoFail(String message) {
                LoggerWriter.i("JoinClassManager", "getCourseWareCheckInfoFail: ");
                ToastUtils.showShort(message);
            }

            @Override
            public void getCoursewareCheckInfoSuccess() {
                LoggerWriter.i("JoinClassManager", "getCoursewareCheckInfoSuccess: ");
            }

            // 存储空间检查失败回调
            @Override
            public void checkDownloadMemory() {
                // Skipped while a prompt tagged for joining the class is showing. The yes-no style
                // set in setDownloadDialog is then overridden to a single-button style, and no yes
                // listener is attached, so this prompt only informs.
                if (BaseApi.isShowing(popupDialog) && popupDialog.getTag() == popupDialogTagJoinClass) {
                    return;
                }
                setDownloadDialog(R.string.courseware_download_memory_failed, R.string.ok, R.string.cancel);
                popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYes);
                popupDialog.show();
            }

            // 网络检查失败回调
            @Override
            public void checkDownloadNet(int type) {
                // Same guard as the storage check.
                if (BaseApi.isShowing(popupDialog) && popupDialog.getTag() == popupDialogTagJoinClass) {
                    return;
                }
                setDownloadDialog(R.string.courseware_download_net_failed, R.string.ok, R.string.cancel);
                // Confirming reports back to the manager through checkDownloadNetCallBack. The
                // other button only closes the prompt.
                popupDialog.setYesListener(dialog -> JoinClassManager.getInstance().checkDownloadNetCallBack());
                popupDialog.show();
            }

            @Override
            public void startJoinClass() {
                // Shown without an isShowing check. stopJoinClass dismisses it.
                parentActivity.loadingDialog.show();
            }

            @Override
            public void stopJoinClass() {
                BaseApi.safeDismiss(parentActivity.loadingDialog);
            }

            @Override
            public void downloadcoursewareProcess(float total_value, long current_value, float progress_value) {

            }

            @Override
            public void downloadcoursewareSucess() {
                LoggerWriter.i("JoinClassManager", "downloadcoursewareSucess: ");
            }

            @Override
            public void AllAIComplete() {

            }

            @Override
            public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacher) {

            }
        });
    }

    //----------------------------download dialog--------------------------------------------
    private void setDownloadDialog(int content, int rightBtnText, int leftBtnText) {
        // Resets the shared popup before reuse. It dismisses any current prompt, then clears old
        // listeners so an earlier yes action cannot fire. After that it sets the message with an
        // empty title, the yes-no style, the right and left button labels, the image and the
        // download tag.
        BaseApi.safeDismiss(popupDialog);
        popupDialog.clearListener();
        popupDialog.setText("", parentActivity.getString(content));
        popupDialog.setDialogStyle(PopupDialog.ePopupDialogStyle.ePopupDialogYesNo);
        popupDialog.setButtonText(parentActivity.getString(rightBtnText), parentActivity.getString(leftBtnText));
        popupDialog.setDialogImage(PopupDialog.ePopupDialogImage.ePopupDialogBonnyCry);
        popupDialog.setTag(popupDialogTagDownload);
    }

    //-------------OnClick-------------------------------------------------------
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Every branch falls through to click tracking at the
        // end.
        int id = view.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.class_cardview){
            ImageTitleDialog classDialog = new ImageTitleDialog(getContext());
            // Before class time only an informational dialog appears.
            if (courseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_PRE){
                classDialog.showWithImageAndTitle(R.mipmap.mcourseinfo_time, "还未到上课时间");
            }
            else if (courseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_PRE_ENTER || courseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_START){
                // Silent background downloading is cancelled as soon as joining is attempted, even
                // if a permission request comes next instead of the join.
                SilentDownloadManager.inst().cancel();
                if (hasCoursePermissions()){
                    registerJoinClassCallback();
                    JoinClassManager.getInstance().mainCourseClickJoinClass(String.valueOf(courseInfo.getStart_time()), courseInfo.getCourse_type());
                }
                else {
                    // Code 22 makes onPermissionsGranted re-register the callback and call the
                    // same join method once all three permissions are present.
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_rationale_ask, getPermissionMergedString(Arrays.asList(INCOURSE_PERMISSIONS))),
                            22, INCOURSE_PERMISSIONS);
                }
            }
            else if ( courseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_END){
                classDialog.showWithImageAndTitle(R.mipmap.mcourseinfo_over, "课程已结束");
            }
        } else if (id == R.id.preview_cardview){
            // With a stored result the tap goes straight to the permission check. Otherwise the
            // preview is fetched first and the flow continues from its success callback.
            if(previewResult != null){
                checkPreviewPermission();
            }
            else {
                getPreviewData(true);
            }
        } else if (id == R.id.review_cardview){
            // Review opens only after the class ends. A cached review goes straight to the
            // permission check. Otherwise it is fetched first with shouldGotoReview set to true.
            if (shouldGetPreview()){
                if (ReviewCache.inst().getFromCache(courseInfo.getClassroom_id()) != null){
                    checkReviewPermission();
                }
                else {
                    getReviewData(true);
                }
            }
            else {
                ImageTitleDialog reviewDialog = new ImageTitleDialog(getContext());
                reviewDialog.showWithImageAndTitle(R.mipmap.mcourseinfo_uncomplete, "先去完成课程哦");
            }
        }
        // Click tracking runs for every tap, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe
    public void onEvent(MainDataViewModel model) {
        // Reacts only to dataType 0 events for this same classroom. For an ended class, no_show is
        // refreshed over the network before the redraw. Other states redraw straight away from
        // courseInfo.
        if (model.dataType == 0
                && model.mainCourseInfo.getClassroom_id().equals(courseInfo.getClassroom_id())) {
            LoggerWriter.i(TAG, "need update current frament ui ,current model classroomid");
            if (courseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_END){
                updateCourseInfo();
            }
            else {
                updateClassCardUI();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied with the original request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Each branch checks the full permission set again before acting, because this callback
        // can run when only part of the requested set was granted.
        if (24 == requestCode){
            if (hasPreviewPermissions()){
                gotoPreview();
            }
        }
        else if(23 == requestCode){
            if (hasPreviewPermissions()){
                gotoReview();
            }
        } else if (22 == requestCode){
            if (hasCoursePermissions() && courseInfo != null){
                // Re-registered before joining, as in onClick, so progress reaches this fragment's
                // dialogs.
                registerJoinClassCallback();
                JoinClassManager.getInstance().mainCourseClickJoinClass(String.valueOf(courseInfo.getStart_time()), courseInfo.getCourse_type());
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A dialog pointing to the app settings appears only when a permission was permanently
        // denied. It names the permissions still missing. A plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.permission_rationale_ask_again, getPermissionMergedString(perms)))
                    .setTitle(R.string.permission_rationale_title)
                    .setPositiveButton(R.string.permission_rationale_positive_text)
                    .setNegativeButton(R.string.cancel)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }




    public void setCourseInfo(MainCourseInfo courseInfo) {
        // onCreateView overwrites this field with the data center's current course, so a value set
        // here counts only for calls made before the view is created.
        this.courseInfo = courseInfo;
    }


    /**
     * Inner view holding one word label. Its layout is inflated and attached to the view itself,
     * so title_textview can be found in initView.
     */
    class WordsView extends ConstraintLayout {
        private TextView wordsTextView;
        public WordsView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            LayoutInflater.from(context).inflate(R.layout.layout_maincourseinfo_words, this, true);
            wordsTextView = findViewById(R.id.title_textview);
        }

        public void setUpTitle(String word){
            wordsTextView.setText(word);
        }
    }

    @Subscribe
    public void onEvent(ReviewEventModel eventModel){
        // dataType 0 reloads the preview, and any other value reloads review. Neither path opens a
        // screen afterwards, and neither shows the loading dialog first.
        if (eventModel.dataType == 0){
            getPreviewData(false);
        } else {
            getReviewData(false);
        }
    }

}
