/*
 * Shows one graded answer in a homework or evaluation review. It displays the question number, a
 * right or wrong mark, an optional expert comment, the student's own answer image beside the
 * standard answer image, and an optional guide video. One of two factory methods packs the
 * arguments into a Bundle. initView reads the redo flag and binds the views, and initData then
 * reads the remaining arguments and fills those views, so initData depends on initView having run.
 * Previous and next clicks go to the AnswerViewChange host. The redo button downloads any course
 * resources and then navigates. The VideoWindow held in mToast is shared by the click handler, the
 * lifecycle callbacks and the navigation code, which each show, pause, resume or cancel it.
 */
package com.fendadex.think.homework.answer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.hjq.xtoast.OnToastListener;
import com.hjq.xtoast.XToast;
import com.fendadex.common.aop.Log;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.common.image.HtmlImageGetter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.think.homework.HomeworkResultDialog;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.ui.popwin.VideoWindow;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements CourseDownloadExecutor.LoadingListener only so it can be passed to the resource
 * download; both loading callbacks are empty.
 */
public class AnswerViewFragment extends KlzzBaseFragment<CommonActivity> implements View.OnClickListener, CourseDownloadExecutor.LoadingListener {

    private ImageView mRepeatAnswer, mAnswerStatus, mRightAnswer, mPreview, mNext, mShowTips, mShowArrow;
    private ImageView mVideoTips;
    private NestedScrollView mScrollView;
    private TextView mTitle, mIndex, mDescTips, mDesc,mSpecialist;
    private ImageView mMineAnswer;
    private AnswerViewBean mDataItem;
    private AnswerViewChange mChange;
    /**
     * Vertical gap in window pixels between the title and the tips image. It is measured on the
     * first scroll event and stays fixed afterwards; 0 means it has not been measured yet.
     */
    private float mDistance;
    /**
     * Zero-based index of this answer; the indicator, events and photo key convert it to one-based
     * where needed.
     */
    private int mItemPosition;
    /**
     * Added to mItemPosition when redo navigates back into the homework.
     */
    private int mListSize;
    private int mEvdId;
    private String mGameUrl;
    /**
     * When null or empty, redo navigates at once without downloading anything.
     */
    private ArrayList<ResourceConfigBean> mResources;
    /**
     * The guide video window. It stays null until the first video click and is replaced by a new
     * window each time it is opened.
     */
    private VideoWindow mToast;
    /**
     * A null or empty path hides the video button in initData.
     */
    private String mGuideVideoPath;
    private String evaName;
    private String evaStep;
    private int subject;

    public AnswerViewFragment() {
    }

    /**
     * Comes from the HTML image getter so pending comment images can be disposed in onDestroyView;
     * it stays null for plain-text comments.
     */
    private CompositeDisposable mDisposable;

    /**
     * Implemented by the host that pages between answers; register it through setmChange before
     * the user can click previous or next.
     */
    public interface AnswerViewChange {

        /**
         * next is true for the next button and false for previous; answerIndex is the zero-based
         * index of the answer being left.
         */
        void onSwitch(boolean next, int answerIndex);

    }


    /**
     * 各个页面跳转到 查看答案页面
     *
     * @param mDataItem 显示的数据结构
     */
    public static AnswerViewFragment newInstance(AnswerViewBean mDataItem, ArrayList<ResourceConfigBean> mResources,String evaName,String evaStep,int subject) {
        // Normal mode stores the analytics names and subject, and sets the redo flag to false so
        // the retry button's visibility follows the bean's getShowRetry.
        Bundle bundle = new Bundle();
        bundle.putParcelable("AnswerViewFragment_AnswerViewBean", mDataItem);
        bundle.putSerializable("AnswerViewFragment_Resources", mResources);
        bundle.putString("evaName",evaName);
        bundle.putString("evaStep",evaStep);
        bundle.putInt("subject",subject);
        bundle.putBoolean("AnswerViewFragment_isRedo", false);
        AnswerViewFragment mFragment = new AnswerViewFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }


    /**
     * This flag holds the mode this instance was created with. initView reads it from the
     * arguments, and initData reads it after.
     */
    private boolean isRedo = false;

    /**
     * 测评 再来一次答案页面（重做模式）
     * @param mDataItem 显示的数据结构
     */
    public static AnswerViewFragment newInstance(AnswerViewBean mDataItem,ArrayList<ResourceConfigBean> mResources,String resultString) {
        // Redo mode stores no evaName, evaStep or subject, so initData reads null for the two
        // names and the default 0 for the subject. resultString is kept for forwardActivity, which
        // passes it on to the evaluation answer screen.
        Bundle bundle = new Bundle();
        bundle.putParcelable("AnswerViewFragment_AnswerViewBean", mDataItem);
        bundle.putSerializable("AnswerViewFragment_Resources", mResources);
        bundle.putSerializable("AnswerViewFragment_Resources", mResources);
        bundle.putBoolean("AnswerViewFragment_isRedo", true);
        bundle.putString("AnswerViewActivity.params",resultString);
        AnswerViewFragment mFragment = new AnswerViewFragment();
        mFragment.setArguments(bundle);
        return mFragment;

    }

    @Override
    protected int getLayoutId() {
        // Every view looked up in initView must exist in this layout.
        return R.layout.fragment_answer_view;
    }

    @Override
    protected void initData() {

        // With no arguments nothing is filled in, and the arrow animation is not started either.
        if (getArguments() == null) {
            return;
        }
        // Posts to the view's queue, so it runs after the current setup finishes rather than
        // immediately.
        initArrowsAnimation();
        mDataItem = getArguments().getParcelable("AnswerViewFragment_AnswerViewBean");
        mResources = (ArrayList<ResourceConfigBean>) getArguments().getSerializable("AnswerViewFragment_Resources");
        evaName = getArguments().getString("evaName");
        evaStep = getArguments().getString("evaStep");
        // Defaults to 0 when the redo factory was used, since it never stores a subject.
        subject = getArguments().getInt("subject",0);
        if (mDataItem == null) {
            return;
        }
        // In redo mode the button keeps its layout visibility and the redo image that initView
        // set.
        if(!isRedo){
            mRepeatAnswer.setVisibility(mDataItem.getShowRetry() ? View.VISIBLE : View.INVISIBLE);
        }
        mItemPosition = mDataItem.getPosition();
        mListSize = mDataItem.getListSize();
        mGameUrl = mDataItem.getGameUrl();
        // title also serves as the download prompt text and as the title passed when navigating
        // back into the homework.
        title = mDataItem.getTitle();
        mEvdId = mDataItem.getEvdId();

        //题目序号
        mIndex.setText(getResources().getString(R.string.report_answer_index, (mItemPosition + 1)));

        //对错
        mAnswerStatus.setImageResource(mDataItem.getAnswerResult() ? R.drawable.ic_gou : R.drawable.ic_cha);

        //当前是第一题则禁用上一题 当前是最后一题则禁用下一题
        if (mItemPosition == 0) {
            // At position 0 the previous button gets its unselected background and stops taking
            // clicks.
            mPreview.setBackgroundResource(R.drawable.icon_preview_question_unselect);
            mPreview.setEnabled(false);
        }

        // Uses getTotal, not mListSize. For example, with a total of 10 the answer at position 9
        // disables next; with a total of 1 both buttons are disabled.
        if (mItemPosition == (mDataItem.getTotal() - 1)) {
            mNext.setBackgroundResource(R.drawable.icon_next_question_unselect);
            mNext.setEnabled(false);
        }

        //专家点评 如果为空则不进行展示
        String desc = mDataItem.getAnswerDesc();
        // An empty or null comment hides the tips label, the comment text and the specialist label
        // together.
        if (TextUtils.isEmpty(desc)) {
            mDescTips.setVisibility(View.GONE);
            mDesc.setVisibility(View.GONE);
            mSpecialist.setVisibility(View.GONE);
        } else {

            // The first alternative matches a paired tag whose closing name repeats the opening
            // one through the back-reference, such as "<p>ok</p>" with group 1 "p". The second
            // alternative matches a self-closing tag such as "<br />".
            final String REGEX_HTML="<(\\S*?)[^>]*>.*?</\\1>|<.*? />";

            if (RegexUtils.isMatch(REGEX_HTML, desc)) {
                //包括了h5代码
                HtmlImageGetter mImageGetter = new HtmlImageGetter(this, mDesc);
                // Kept so the image loads started by the getter can be disposed when the view is
                // destroyed.
                mDisposable = mImageGetter.getDisposable();
                // The getter loads embedded images into mDesc; null means there is no custom tag
                // handler.
                Spanned spanned = Html.fromHtml(desc, mImageGetter, null);
                mDesc.setText(spanned);
            } else {
                mDesc.setText(desc);
            }
        }

        // Waits for the pre-draw pass so mMineAnswer has a measured width and height for Glide's
        // override size and for the standard answer's minimum height.
        mMineAnswer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on first call so loading happens once. Returning false cancels this
                // drawing pass; the image loads will trigger a later one.
                mMineAnswer.getViewTreeObserver().removeOnPreDrawListener(this);
                // A remote URL takes priority. Otherwise the local photo path is looked up by uid
                // + (onlineWorkId if above 0, else evdId) + the one-based position. For example,
                // uid "u", onlineWorkId 0, evdId 42 and position 2 give the key "u423".
                if (!TextUtils.isEmpty(mDataItem.getMineUrl())) {
                    KlzzLogWriter.i("查看图片 加载的url :"+mDataItem.getMineUrl());
                    setLoad(mMineAnswer, mDataItem.getMineUrl());
                } else {
                    String mUid = RouterQuickAccess.loginService().getUid();
                    int onlineWorkId = mDataItem.getOnlineWorkId();
                    int evdId = mDataItem.getEvdId();
                    String photoPath = PhotoUploadManager.getInstance().get(
                            mUid + (onlineWorkId > 0 ? onlineWorkId : evdId) + (mItemPosition+1));
                    KlzzLogWriter.i("查看图片 加载本地图片路径 :"+ StringUtils.null2Length0(photoPath));
                    File file = new File(photoPath);
                    KlzzLogWriter.i("查看图片 本地图片是否存在："+file.exists());
                    Uri localPath = Uri.fromFile(file);
                    setLoad(mMineAnswer, localPath);
                }
                // Passes the student image's height so the standard answer is laid out at least as
                // tall as it.
                setRightLoad(mRightAnswer, mDataItem.getAnswerUrl(), mMineAnswer.getHeight());
                return false;
            }
        });


        mGuideVideoPath = mDataItem.getGuideVideoPath();
        // Only a non-null, non-empty path shows the video button and sends the exposure event for
        // it.
        if (mGuideVideoPath != null && !"".equals(mGuideVideoPath)) {
            mVideoTips.setVisibility(View.VISIBLE);

            SensorsDataNewEvent.with("student_exposure")
                    .putContent("module_name", "益智学科自评")
                    .putContent("page_name", "答题详情页")
                    .putContent("button", "查看视频讲解")
                    .putContent("evaStep",evaStep)
                    .putContent("subject", KlzzCommonUtils.getSubjectName(subject))
                    .putContent("evaluationType", KlzzCommonUtils.getSubjectName(subject)+ "学科定级测评")
                    .send();

        }else {
            mVideoTips.setVisibility(View.GONE);
        }


        // Sent on every initData run; title_attribute is one-based, so position 0 is reported as
        // question 1.
        SensorsDataNewEvent.with("student_page_exposure")
                .putContent("module_name", "益智学科自评")
                .putContent("page_name", "答题详情页")
                .putContent("evaName", evaName)
                .putContent("evaStep",evaStep)
                .putContent("subject", KlzzCommonUtils.getSubjectName(subject))
                .putContent("evaluationType", KlzzCommonUtils.getSubjectName(subject)+ "学科定级测评")
                .putContent("title_attribute","第"+ (mDataItem.getPosition()+1) +"题")
                .send();
    }

    /**
     * Rounds to the nearest pixel. For example, 6 dp at density 2.625 gives 15.75 + 0.5 = 16.25,
     * which truncates to 16.
     */
    private int dp2px(float dpValue) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void initView() {
        // Read before any view setup because redo mode changes the repeat button image and shows
        // the extra tips label below.
        isRedo = getArguments() != null && getArguments().getBoolean("AnswerViewFragment_isRedo", false);
        mTitle = getView().findViewById(R.id.tv_title_answer_view);
        mMineAnswer = getView().findViewById(R.id.iv_mine_answer);
        mRepeatAnswer = getView().findViewById(R.id.iv_repeat_answer);
        // Redo mode swaps the repeat button image and reveals the tips text.
        if(isRedo){
            mRepeatAnswer.setImageResource(R.drawable.btn_zygg);
            getView().findViewById(R.id.tv_zylx_tips).setVisibility(View.VISIBLE);
        }

        mIndex = getView().findViewById(R.id.tv_index_answer);
        mAnswerStatus = getView().findViewById(R.id.iv_status_answer);
        mRightAnswer = getView().findViewById(R.id.iv_right_answer);
        mPreview = getView().findViewById(R.id.iv_preview_answer);
        mNext = getView().findViewById(R.id.iv_next_answer);
        mShowTips = getView().findViewById(R.id.iv_show_answer_view);
        mShowArrow = getView().findViewById(R.id.iv_arrow_answer_view);
        mVideoTips = getView().findViewById(R.id.iv_show_answer_video);

        mScrollView = getView().findViewById(R.id.scroll_answer);
        mDescTips = getView().findViewById(R.id.tv_desc_tips_answer);
        mDesc = getView().findViewById(R.id.tv_desc_answer);
        mSpecialist= getView().findViewById(R.id.tv_specialist);
        //进入界面默认就是显示顶部
        mScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                mScrollView.scrollTo(0, 0);
                return false;
            }
        });
        // These four views share onClick, which branches on the view id.
        mPreview.setOnClickListener(this);
        mVideoTips.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mRepeatAnswer.setOnClickListener(this);

        // Hides the tips and arrow once the page has scrolled part of the way toward the title.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int[] location = new int[2];
            mTitle.getLocationInWindow(location);
            // Measured lazily because positions in the window are only valid after layout; later
            // scroll events reuse the stored value.
            if (mDistance == 0) {
                int[] buffer = new int[2];
                mShowTips.getLocationInWindow(buffer);
                mDistance = Math.abs(location[1] - buffer[1]);
            }

            // Past mDistance nothing is updated, so the tips keep whatever visibility they last
            // had.
            if (scrollY <= mDistance) {
                // alpha runs from 0 to 1 across mDistance, and trans is used only as a threshold,
                // never applied as a translation. With width*2/3 computed in integers, a width of
                // 90 gives 60. With mDistance 200, scrollY 100 gives trans -30, which stays
                // visible; scrollY 120 gives -36, which hides.
                float alpha = (scrollY / mDistance);
                float trans = -(mShowTips.getWidth() * 2 / 3) * alpha;
                int oldVisibility = mShowTips.getVisibility();
                mShowTips.setVisibility(Math.abs(trans) > 30 ? View.INVISIBLE : View.VISIBLE);
                // The arrow always mirrors the tips' visibility.
                mShowArrow.setVisibility(mShowTips.getVisibility());

                // This fires once each time the tips change from visible to hidden while scrollY
                // is within mDistance.
                if(oldVisibility == View.VISIBLE && mShowTips.getVisibility() == View.INVISIBLE && mDataItem.getTestId() > 0){
                   // Only reported for items with a positive test id.
                   MTA2_4Event.event(26,"ChallengeLvID", mDataItem.getLevel(),"SubjectID",mItemPosition);
                }
            }
        });

    }

    /**
     * Loops the downward translate animation on the arrow indefinitely, restarting from the
     * beginning each cycle.
     */
    private void initArrowsAnimation() {
        mShowArrow.post(() -> {
            Animation mAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.translate_down_animation);
            mAnim.setRepeatCount(Animation.INFINITE);
            mAnim.setRepeatMode(Animation.RESTART);
            mShowArrow.setAnimation(mAnim);
            mAnim.start();
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_preview_answer || id == R.id.iv_next_answer) {

            // Closes an open video before switching, so it does not keep playing over the next
            // answer.
            if (mToast != null) {
                if (mToast.isShow()) {
                    mToast.cancel();
                }
            }
            if (mChange != null) {
                // Does nothing if no host has been registered through setmChange.
                mChange.onSwitch(R.id.iv_next_answer == v.getId(), mItemPosition);
            }
        } else if (id == R.id.iv_repeat_answer) {
            //重做
            if (mResources == null || mResources.isEmpty()) {
                forwardActivity();
            } else {
                CourseDownloadExecutor.down(getBindingActivity(), ResourceType.COURSES, getResourceMsg(), getResourceMsg(), mResources, () -> {
                    forwardActivity();
                },this);
            }
        } else if (id == R.id.iv_show_answer_video) {

            // 检测是否显示 有的话销毁，否则创建显示
            if (null != mToast && mToast.isShow()) {
                mToast.cancel();
            } else {
                mToast = new VideoWindow(getActivity(), mGuideVideoPath)
                        .setOnVideoPlayListener(new VideoWindow.OnVideoPlayListener() {
                    @Override
                    public void onVideoStart() {
                        // Timing events 28 begin and end with playback, only outside exercise and
                        // practice items and only with a positive test id.
                        if (mDataItem.getPartHomeEnum() != PartHomeEnum.EXERCISE
                            && mDataItem.getPartHomeEnum() != PartHomeEnum.PRACTICE
                            && mDataItem.getTestId() > 0) {
                            MTA2_4Event.begin(28, "ChallengeLvID", mDataItem.getLevel(),"SubjectID",mItemPosition);
                        }
                    }

                    @Override
                    public void onnVideoEnd() {
                        if (mDataItem.getPartHomeEnum() != PartHomeEnum.EXERCISE
                            && mDataItem.getPartHomeEnum() != PartHomeEnum.PRACTICE
                            && mDataItem.getTestId() > 0) {
                            MTA2_4Event.end(28, "ChallengeLvID", mDataItem.getLevel(),"SubjectID",mItemPosition);
                        }
                    }
                }).setGravity(Gravity.CENTER)
                        .setOnToastListener(new OnToastListener() {
                    @Override
                    public void onDismiss(XToast toast) {
                        // The video button is hidden while the window shows and restored when it
                        // closes.
                        mVideoTips.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onShow(XToast toast) {
                        mVideoTips.setVisibility(View.INVISIBLE);

                        // Exercise items always parse the sensors JSON; practice items do so only
                        // when it is non-empty. Exercise reports a zero-based questId and practice
                        // a one-based one.
                        if (mDataItem.getPartHomeEnum() == PartHomeEnum.EXERCISE || (mDataItem.getPartHomeEnum() == PartHomeEnum.PRACTICE
                                && !StringUtils.isEmpty(mDataItem.getSensors()))) {
                            JsonObject object = KlzzGsonUtils.parseObject(mDataItem.getSensors());
                            if (mDataItem.getPartHomeEnum() == PartHomeEnum.EXERCISE) {
                                MTA2_4Event.event(55,
                                        "grade", KlzzGsonUtils.getString(object, "grade"),
                                        "topic", KlzzGsonUtils.getString(object, "topic"),
                                        "stage", KlzzGsonUtils.getString(object, "stage"),
                                        "questId", mItemPosition);
                            } else if (mDataItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                                SensorsDataEvent.event(99,
                                        "grade", KlzzGsonUtils.getString(object, "grade"),
                                        "difficulty", KlzzGsonUtils.getString(object, "difficulty"),
                                        "stage", KlzzGsonUtils.getString(object, "stage"),
                                        "questId", mItemPosition+1);
                            }
                        }else {
                            // All other items report event 27, and only with a positive test id.
                            if(mDataItem.getTestId() > 0){
                                MTA2_4Event.event(27,"ChallengeLvID", mDataItem.getLevel(),"SubjectID",mItemPosition);
                            }
                        }

                    }
                }).show();

                // Sent only when the video is opened, not when the button closes it.
                SensorsDataNewEvent.with("student_click")
                        .putContent("module_name", "益智学科自评")
                        .putContent("page_name", "答题详情页")
                        .putContent("button", "查看视频讲解")
                        .putContent("evaStep",evaStep)
                        .putContent("subject", KlzzCommonUtils.getSubjectName(subject))
                        .putContent("evaluationType", KlzzCommonUtils.getSubjectName(subject)+ "学科定级测评")
                        .send();
            }
        }
        // Runs for every click, including the ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Public so the host can close the video, for example when paging away.
     */
    public void dismiss() {
        if (null != mToast && mToast.isShow()) {
            mToast.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes any open video and disposes the comment image loads tied to this view.
        super.onDestroyView();
        dismiss();
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, an open video window is made visible and playback
        // resumes; hiding it does nothing here.
        if (!hidden) {
            if (mToast != null && mToast.isShow()) {
                mToast.getView().setVisibility(View.VISIBLE);
                mToast.startPlay();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onHiddenChanged, so returning to the screen resumes an open video.
        if (mToast != null && mToast.isShow()) {
            mToast.getView().setVisibility(View.VISIBLE);
            mToast.startPlay();
        }
    }

    @Override
    public void onStop() {
        // Pauses playback before the fragment stops, without closing the window, so onResume can
        // restart it.
        if (mToast != null && mToast.isShow()) {
            mToast.stopPlay();
        }
        super.onStop();
    }

    /**
     * Registers the host that receives previous and next clicks.
     */
    public void setmChange(AnswerViewChange change) {
        this.mChange = change;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mScrollView is null until initView runs, so the scroll reset happens only after binding.
        if (isVisibleToUser && mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Both loading callbacks are intentionally empty; the download shows no extra loading state
     * from this fragment.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Used for the local photo. It loads at the view's measured size with 6 dp rounded corners,
     * and the load is tied to this fragment's lifecycle.
     */
    private void setLoad(ImageView target, Uri path) {
        RequestOptions requestOptions = new RequestOptions().override(target.getWidth(), target.getHeight());
        Glide.with(this).load(path).apply(requestOptions).transform(new GlideRoundTransform(dp2px(6))).into(target);
    }

    /**
     * Used for a remote URL; null becomes "". This load is tied to the activity rather than the
     * fragment.
     */
    private void setLoad(ImageView target, String path) {
        RequestOptions requestOptions = new RequestOptions().override(target.getWidth(), target.getHeight());
        Glide.with(getBindingActivity()).load(StringUtils.null2Length0(path)).apply(requestOptions).transform(new GlideRoundTransform(dp2px(6))).into(target);
    }

    /**
     * 设置标准答案
     * 根据Bitmap 采取裁剪圆角
     */
    private void setRightLoad(ImageView target, String path, int rightBottom) {
        //最小高度设置成与左边图片一样
        target.setMinimumHeight(rightBottom);
        // Glide's get() blocks, so the download and bitmap work run on the io scheduler, and the
        // result is delivered on the UI scheduler. Integer.MIN_VALUE requests the original size. A
        // missing file is filtered out so nothing is shown, and errors are only printed.
        Observable.just(StringUtils.null2Length0(path))
                .map(s -> Glide.with(AnswerViewFragment.this)
                        .load(s)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get())
                .filter(file -> file != null && file.exists())
                .map(file -> {
                    // Copied to a mutable ARGB_8888 bitmap before it is used as a shader source.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);

                    // An image shorter than rightBottom keeps its own size and only gets 6 dp
                    // corners; the view's minimum height then pads it.
                    if (bitmap.getHeight() < rightBottom) {
                        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        paint.setShader(bitmapShader);

                        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        Canvas canvas = new Canvas(output);
                        // Clears the new canvas so the area outside the rounded path stays
                        // transparent.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        //圆角路径
                        Path mRoundPath = new Path();
                        // Eight values, an x and a y radius for each of the four corners, all 6
                        // dp.
                        mRoundPath.addRoundRect(rectF, new float[]{dp2px(6), dp2px(6), dp2px(6), dp2px(6), dp2px(6), dp2px(6), dp2px(6), dp2px(6)}, Path.Direction.CW);
                        canvas.drawPath(mRoundPath, paint);
                        canvas.setBitmap(null);
                        return output;
                    }

                    //变换比例
                    float rate = (float) target.getWidth() / ((float) bitmap.getWidth());
                    Matrix matrix = new Matrix();
                    matrix.setScale(rate, rate);
                    Bitmap transBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                    BitmapShader bitmapShader = new BitmapShader(transBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    paint.setShader(bitmapShader);

                    RectF rectF = new RectF(0, 0, transBitmap.getWidth(), transBitmap.getHeight());
                    Bitmap output = Bitmap.createBitmap(transBitmap.getWidth(), transBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    // Scaled images get larger 16 dp corners, unlike the 6 dp used for short
                    // images.
                    canvas.drawRoundRect(rectF, dp2px(16), dp2px(16), paint);
                    canvas.setBitmap(null);
                    // The rounded copy drawn into output is what reaches the subscriber. When the
                    // bitmap is at least
                    // rightBottom tall, it is scaled to the target's width. Example: target 600 px
                    // wide, file 1200x900, rate 0.5, result 600x450.
                    return output;
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(bitmap -> {
                    // Reapplies the minimum height for short images so they line up with the
                    // student's image.
                    if (bitmap.getHeight() < rightBottom) {
                        target.setMinimumHeight(rightBottom);
                    }
                    // FIT_XY stretches the bitmap to fill the view's bounds.
                    target.setScaleType(ImageView.ScaleType.FIT_XY);
                    target.setImageBitmap(bitmap);
                }, e ->
                        e.printStackTrace());
    }

    /**
     * Set from the bean in initData and used both for the download prompt and as the navigation
     * title.
     */
    private String title;

    /**
     * 下载资源时显示的提示文字
     */
    private String getResourceMsg() {
        // The same title is used as both download messages in the redo path.
        return title;
    }


    /**
     * 点击重做 或 再来一次 后跳转
     */
    @Log
    private void forwardActivity() {
        //如果Toast正在显示 则 销毁
        if (null != mToast && mToast.isShow()) {
            // A showing video is stopped and closed, and its button restored, before leaving the
            // screen.
            mToast.stopPlay();
            mToast.cancel();
            mVideoTips.setVisibility(View.VISIBLE);
        }

        // Normal mode posts the destroy key and a dialog dismiss event, then reopens the homework
        // at position + list size. It passes whether any resources exist, and 0 as the sixth
        // argument.
        if(!isRedo){
            RxBus.getDefault().post("", "destroy_laya_call_key");
            RxBus.getDefault().post(new HomeworkResultDialog.HomeworkResultDismissEvent());
            KlzzNavigator.getInstance(getBindingActivity()).toCurrentHomeWork((mItemPosition + mListSize), mEvdId, title
                    , mGameUrl, (mResources != null && mResources.size() > 0), 0, mDataItem.getPartHomeEnum(),
                    mDataItem.getSensors());
        }else {
            // Redo mode forwards the result string stored by the redo factory, or "" if it is
            // absent.
            String params = getArguments().getString("AnswerViewActivity.params", "");
            KlzzNavigator.getInstance(getBindingActivity()).toEvaluationAnswer(params,"AnswerViewFragment");
        }

    }
}
