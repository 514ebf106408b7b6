/*
 * Shows the review of one answered question: the student's answer (an image, or a recording for
 * question type 3), the correct-answer image, an explanation that may be plain text or HTML with
 * images loaded in the background, an answer-history list, and optional guide video and voice.
 * initView finds the views and wires the listeners, then initData fills them from the fragment
 * arguments, so initData relies on initView having run first. onClick and switchover share the
 * flags isCurrentMeTab, isShowDesc, isShowAnswerHistory and hasAnswerHistory, which decide which
 * panel, tip text and arrow rotation are shown. One lazily created audioPlayer serves both the
 * guide voice and the answer recording, so stopping sound stops whichever is playing.
 */
package com.fendadex.think.homework.redo;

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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.hjq.xtoast.OnToastListener;
import com.hjq.xtoast.XToast;
import com.fendadex.common.aop.Log;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AnswerHistoryBean;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkReportPageDataDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.function.audio.AudioUtil;
import com.fendadex.obberen.pad.function.audio.OnAudioCompletionListener;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.popwin.ReportAnswerVideoWindow;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业报告答案解析页面
 */
@Route(path = "/homework/redo/reportAnswer")
public class HomeWorkReportAnswerViewFragment extends KlzzBaseFragment<CommonActivity> implements View.OnClickListener, CourseDownloadExecutor.LoadingListener {

    private TextView mTitle;
    private ImageView mMineAnswer;
    private TextView mRepeatAnswer;
    private TextView mIndex;
    /**
     * Question data read from the arguments in initData; when it is null, initData returns early
     * and the views keep the state set by initView and resetLayout.
     */
    private AnswerViewBean mDataItem;
    private RadioGroup rgCut;
    private ConstraintLayout flDesc;
    private RadioButton rbMe;
    private RadioButton rbRight;
    private ImageView mAnswerStatus;
    private ImageView mRightAnswer;
    private ImageView ivArrow;
    /**
     * Previous and next buttons; initData hides the first on the first question and the second on
     * the last question.
     */
    private ConstraintLayout mPreview, mNext;
    private TextView mVideoTips;
    private TextView mVoiceTips;
    private TextView mDescTips;
    private TextView mDesc;
    /**
     * Guide-video window, kept so it can be cancelled on navigation, paused in onStop, restarted
     * in onResume and closed in onDestroyView.
     */
    private ReportAnswerVideoWindow mToast;

    private NestedScrollView mScrollView;
    /**
     * Resources that must be downloaded before the retry screen opens; a null or empty list skips
     * the download.
     */
    private ArrayList<ResourceConfigBean> mResources;

    /**
     * Zero-based question position; it is shown as position + 1 and passed to the host on
     * previous/next.
     */
    private int mItemPosition;
    /**
     * Added to mItemPosition to form the position passed to the retry screen in forwardActivity.
     */
    private int mListSize;
    private int mEvdId;

    private String mGameUrl;
    private String title;
    /**
     * Value 1 selects the report path, which uses paramsData, the bean title and a three-state
     * result icon; any other value uses the homework name and the retry button.
     */
    private int source = 0;
    /**
     * JSON string that is parsed only when source is 1, both for the liveId check and for
     * analytics.
     */
    private String paramsData;
    /**
     * Used only in analytics, as the one-based title attribute.
     */
    private int posIndex = 0;

    /**
     * Paths saved for the click handlers; an empty path hides the matching tip view.
     */
    private String mGuideVideoPath, mGuideVoicePath;

    private ConstraintLayout flAnswerHistory;
    private TextView tvAnswerHistory;
    private LinearLayout llTipsArrow;
    private ImageView ivMineAnswerAudio;
    private HomeWorkDetailBean homeWorkDetailBean;
    private LinearLayout llAudio;
    private TextView tvAudioTime;
    private ImageView ivPlayAudio;
    /**
     * Created on the first voice or recording click by getMediaPlay and then reused, so
     * stopPlayingSound can stop either kind of playback.
     */
    private AudioPlayer audioPlayer;
    private LinearLayout llAudioPlay;
    private TextView tvPlayTips;
    private LottieAnimationView lavAudioAlaying;
    /**
     * Animation frames for the voice tip; playVoiceChange picks frame voiceIndex modulo 10.
     */
    private int[] voiceIcons = {R.drawable.ic_answer_voice_0, R.drawable.ic_answer_voice_1,
            R.drawable.ic_answer_voice_2, R.drawable.ic_answer_voice_3, R.drawable.ic_answer_voice_4
            , R.drawable.ic_answer_voice_5, R.drawable.ic_answer_voice_6, R.drawable.ic_answer_voice_7
            , R.drawable.ic_answer_voice_8, R.drawable.ic_answer_voice_9};
    /**
     * 是否展示更多解析
     */
    private boolean isShowDesc = false;
    /**
     * 是否展示答题记录
     */
    private boolean isShowAnswerHistory = false;
    /**
     * 当前面板是否是Me
     */
    private boolean isCurrentMeTab = true;
    /**
     * 是否有答题记录
     */
    private boolean hasAnswerHistory = false;
    /**
     * 音频是否在播放中
     */
    private boolean isAudioPlaying = false;

    /**
     * 播放声音
     */
    private Handler secHandler = new Handler();
    /**
     * Created once by playVoiceChange. It re-posts itself, so it keeps running until
     * changeAudioAction(true) removes it.
     */
    private Runnable updateVoiceRunnable = null;
    /**
     * Reset to 0 both when the voice animation starts and when it stops.
     */
    private int voiceIndex = 0;
    /**
     * 标记声音播放动画
     */
    private boolean speakVoice = false;
    /**
     * Made visible only when paramsData carries a non-zero liveId.
     */
    private TextView tvShowSiku;
    /**
     * Parsed paramsData; it stays null unless source is 1, which is why the analytics branches in
     * onClick check it first.
     */
    private JSONObject mData;

    /**
     * Image span drawn centred on the vertical middle of the text line instead of sitting on the
     * baseline.
     */
    private static class CenteredImageSpan extends ImageSpan {
        CenteredImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int fontHeight = metrics.descent - metrics.ascent;
            // y is the baseline, so y + descent is the text bottom; subtracting half the font
            // height gives the text centre, and subtracting half the drawable height makes the
            // drawable share that centre. Example: ascent -30 and descent 8 give fontHeight 38; a
            // 20 px icon gives transY = y + 8 - 19 - 10 = y - 21, so the icon spans y-21..y-1,
            // centred on y-11.
            int transY = y + metrics.descent - fontHeight / 2 - drawable.getBounds().height() / 2;
            // The save/restore pair keeps this translation from shifting anything drawn later on
            // the same canvas.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Builds one line per history entry, each starting with a right or wrong icon. Null entries
     * and entries that still have no text are skipped, and a null or empty list gives an empty
     * string.
     */
    private CharSequence buildAnswerHistoryText(ArrayList<AnswerHistoryBean> history) {
        if (history == null || history.isEmpty()) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < history.size(); i++) {
            AnswerHistoryBean item = history.get(i);
            if (item == null) {
                continue;
            }
            String desc = item.getDesc();
            if (TextUtils.isEmpty(desc)) {
                // The fallback uses the entry's index in the full list, skipped nulls included.
                // Example: i = 1 with result 0 gives the second-attempt, wrong-answer text.
                desc = buildHistoryDefaultText(i, item.getResult());
            }
            if (TextUtils.isEmpty(desc)) {
                continue;
            }
            // The newline goes only between entries, so there is no leading or trailing blank
            // line.
            if (builder.length() > 0) {
                builder.append("\n");
            }
            int start = builder.length();
            // Two spaces: the image span covers only the first one, and the second leaves a gap
            // before the text.
            builder.append("  ");
            Drawable drawable = getResources().getDrawable(getAnswerHistoryIconRes(item.getResult()));
            // ImageSpan draws the drawable within its own bounds, so the bounds must be set to the
            // 20 dp size before the span is used.
            int iconSize = dp2px(20);
            drawable.setBounds(0, 0, iconSize, iconSize);
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            builder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(desc);
        }
        return builder;
    }

    private String buildHistoryDefaultText(int index, int result) {
        // Only result 1 counts as correct; every other value is written as wrong.
        return "第" + (index + 1) + "次答题：" + (result == 1 ? "回答正确" : "回答错误");
    }

    private int getAnswerHistoryIconRes(int result) {
        // Same rule as the text: 1 gets the right icon and anything else gets the wrong icon.
        return result == 1 ? R.drawable.ic_right_result_new : R.drawable.ic_wrong_result_new;
    }

    /**
     * Rounds half up by adding 0.5 before truncating. Example: 20 dp at density 2.625 is 52.5 +
     * 0.5 = 53 px.
     */
    private int dp2px(float dp) {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Chooses the player from app config: isOpenBgm equal to 1 selects the SoundMediaPlayer
     * singleton. A missing module config or flag defaults to 0, which selects the AudioUtil
     * singleton.
     */
    public AudioPlayer getMediaPlay() {
        AppConfigBean.ModuleConfigBean module_config = AppConfigBeanDoKV.newInstance().getModule_config();
        Integer bgm = OptionalBean.ofNullable(module_config)
            .getBean(AppConfigBean.ModuleConfigBean::getIsOpenBgm)
            .ifNullGet(() -> new AppConfigBean.IntValueConfig(0))
            .getValue();
        if (bgm == 1) {
            return SoundMediaPlayer.getInstance();
        } else {
            return AudioUtil.getInstance();
        }
    }

    @Override
    protected int getLayoutId() {
        // Tablet and phone layouts must both contain every id that initView looks up.
        if (AndroidUtils.checkIsTable()) {
            return R.layout.fragment_report_answer_view;
        }
        return R.layout.fragment_report_answer_view_phone;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is filled in, and the views stay as initView left them.
        if (getArguments() == null) {
            return;
        }
        homeWorkDetailBean = HomeworkReportPageDataDoKV.newInstance().getDetails();
        mDataItem = getArguments().getParcelable("AnswerViewFragment_AnswerViewBean");
        // The unchecked cast relies on newInstance having stored an ArrayList under this key.
        mResources = (ArrayList<ResourceConfigBean>) getArguments().getSerializable("AnswerViewFragment_Resources");
        source = getArguments().getInt("AnswerViewFragment_Source", 0);
        paramsData = getArguments().getString("AnswerViewFragment.paramsdata");
        posIndex = getArguments().getInt("AnswerViewFragment.position", 0);
        if (mDataItem == null) {
            return;
        }

        // Overrides the visibility initView set from app config, but only when source is not 1;
        // the source-1 path hides the button further down.
        if (source != 1) {
            mRepeatAnswer.setVisibility(mDataItem.getShowRetry() ? View.VISIBLE : View.INVISIBLE);
        }


        mItemPosition = mDataItem.getPosition();
        mListSize = mDataItem.getListSize();
        mGameUrl = mDataItem.getGameUrl();
        title = mDataItem.getTitle();
        mEvdId = mDataItem.getEvdId();
        mTitle.setText(source == 1 ? mDataItem.getTitle() : homeWorkDetailBean.getName());
        mIndex.setText(getResources().getString(R.string.report_answer_detail_index, (mItemPosition + 1)));
        // On the report path the result has three states: 1 shows the right icon, 0 the wrong
        // icon, and any other value the half-right icon.
        if (source == 1) {
            mAnswerStatus.setVisibility(View.VISIBLE);
            mAnswerStatus.setImageResource(mDataItem.getReportAnswerResult() == 1 ? R.drawable.ic_answer_yes :
                    (mDataItem.getReportAnswerResult() == 0 ? R.drawable.ic_answer_no : R.drawable.ic_half_right));
        } else {
            // Voice questions (type 3) on the homework path show no right/wrong icon.
            if (mDataItem.getQuestionType() == 3) {
                mAnswerStatus.setVisibility(View.GONE);
            } else {
                mAnswerStatus.setVisibility(View.VISIBLE);
                mAnswerStatus.setImageResource(mDataItem.getAnswerResult() ? R.drawable.ic_answer_yes : R.drawable.ic_answer_no);
            }
        }
        if (mItemPosition == 0) {
            mPreview.setVisibility(View.GONE);
        }

        // Example: with total 5, position 4 is the last question, so next is hidden.
        if (mItemPosition == mDataItem.getTotal() - 1) {
            mNext.setVisibility(View.GONE);
        }
        // Empty explanation: a centred placeholder text is shown instead.
        String desc = mDataItem.getAnswerDesc();
        if (TextUtils.isEmpty(desc)) {
            mDesc.setText("本题暂无解析说明");
            mDesc.setGravity(Gravity.CENTER);
        } else {
            if (KlzzCommonUtils.isRichText(desc)) {
                // Images in the HTML are downloaded in the background. Their composite disposable
                // is kept in mDisposable so that onDestroyView can cancel pending downloads.
                HtmlImageGetter imageGetter = new HtmlImageGetter(this, mDesc);
                mDisposable = imageGetter.getDisposable();
                mDesc.setText(Html.fromHtml(desc, imageGetter, null));
            } else {
                // Plain text has every ASCII space removed; the regex " " matches no other
                // whitespace.
                desc = desc.replaceAll(" ", "");
                mDesc.setText(desc);
            }
        }

        /**
         * 遍历答题记录
         */
        CharSequence answerHistoryText = buildAnswerHistoryText(mDataItem.getAnswerHistory());
        // History counts only with more than one entry, so a single attempt is treated as having
        // no history. The built text must also be non-empty for the panel to be filled.
        hasAnswerHistory = mDataItem.getAnswerHistory() != null
                && mDataItem.getAnswerHistory().size() > 1;
        if (hasAnswerHistory && !TextUtils.isEmpty(answerHistoryText)) {
            tvAnswerHistory.setText(answerHistoryText);
            tvAnswerHistory.setGravity(Gravity.CENTER_VERTICAL);
            mDescTips.setText("点击展开答题记录");
            mDescTips.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            // 180 degrees is the collapsed arrow and 0 is the expanded one, matching switchover
            // and onClick.
            ivArrow.setRotation(180);
        } else {
            tvAnswerHistory.setText("本题暂无答题记录");
            tvAnswerHistory.setGravity(Gravity.CENTER);
        }


        //语音题
        if (mDataItem.getQuestionType() == 3) {
            llAudio.setVisibility(View.VISIBLE);
            mMineAnswer.setVisibility(View.INVISIBLE);
            // No recording means the question was skipped: a disabled background (tablet or phone
            // variant), a disabled icon, no duration and a grey, normal-weight tip are shown.
            if (StringUtils.isEmpty(mDataItem.getAnswerAudio())) {
                if (AndroidUtils.checkIsTable()) {
                    llAudioPlay.setBackground(getActivity().getDrawable(R.drawable.shape_audio_disable_bg));
                } else {
                    llAudioPlay.setBackground(getActivity().getDrawable(R.drawable.shape_audio_disable_bg_phone));

                }
                ivPlayAudio.setImageDrawable(getActivity().getDrawable(R.drawable.icon_audio_disable));
                tvAudioTime.setVisibility(View.GONE);
                tvPlayTips.setText("你跳过了题目，暂无录音");
                tvPlayTips.setTextColor(Color.parseColor("#AAABAD"));
                tvPlayTips.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else {
                try {
                    // The duration is read on this thread from the recording's metadata. On
                    // failure the error is only printed and the time text is left unchanged.
                    int audioDuration = getAudioDuration(mDataItem.getAnswerAudio());
                    String s = TimeStampUtils.secChangeTime(audioDuration);
                    tvAudioTime.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Waits until layout, so the image view has a size for Glide's override and a height
            // for setRightLoad. The listener removes itself, so it runs once, and returning false
            // skips that one frame.
            ivMineAnswerAudio.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ivMineAnswerAudio.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!TextUtils.isEmpty(mDataItem.getMineUrl())) {
                        KlzzLogWriter.i("查看图片 加载的url :" + mDataItem.getMineUrl());
                        setLoad(ivMineAnswerAudio, mDataItem.getMineUrl());
                    } else {
                        // Local fallback key: uid, then onlineWorkId when positive or else evdId,
                        // then the one-based position, concatenated as strings. Example: uid "u",
                        // onlineWorkId 0, evdId 12, position 2 gives "u123".
                        String uid = RouterQuickAccess.loginService().getUid();
                        int onlineWorkId = mDataItem.getOnlineWorkId();
                        int evdId = mDataItem.getEvdId();
                        int key = onlineWorkId > 0 ? onlineWorkId : evdId;
                        PhotoUploadManager manager = PhotoUploadManager.getInstance();
                        String path = manager.get(uid + key + (mItemPosition + 1));
                        KlzzLogWriter.i("查看图片 加载本地图片路径 :" + StringUtils.null2Length0(path));
                        File myAnswerPhoto = new File(path);
                        KlzzLogWriter.i("查看图片 本地图片是否存在：" + myAnswerPhoto.exists());
                        Uri imageUri = Uri.fromFile(myAnswerPhoto);
                        setLoad(ivMineAnswerAudio, imageUri);
                    }

                    // The correct-answer image gets the student image's height as its minimum
                    // height, so both tabs keep a similar height.
                    setRightLoad(mRightAnswer, mDataItem.getAnswerUrl(), ivMineAnswerAudio.getHeight());
                    return false;
                }
            });

        } else {
            llAudio.setVisibility(View.GONE);
            mMineAnswer.setVisibility(View.VISIBLE);
            // Same one-shot pre-draw loading as the voice branch, but for the student's answer
            // image.
            mMineAnswer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mMineAnswer.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!TextUtils.isEmpty(mDataItem.getMineUrl())) {
                        KlzzLogWriter.i("查看图片 加载的url :" + mDataItem.getMineUrl());
                        setLoad(mMineAnswer, mDataItem.getMineUrl());
                    } else {
                        String uid = RouterQuickAccess.loginService().getUid();
                        int onlineWorkId = mDataItem.getOnlineWorkId();
                        int evdId = mDataItem.getEvdId();
                        int key = onlineWorkId > 0 ? onlineWorkId : evdId;
                        PhotoUploadManager manager = PhotoUploadManager.getInstance();
                        String path = manager.get(uid + key + (mItemPosition + 1));
                        KlzzLogWriter.i("查看图片 加载本地图片路径 :" + StringUtils.null2Length0(path));
                        File myAnswerPhoto = new File(path);
                        KlzzLogWriter.i("查看图片 本地图片是否存在：" + myAnswerPhoto.exists());
                        Uri imageUri = Uri.fromFile(myAnswerPhoto);
                        setLoad(mMineAnswer, imageUri);
                    }

                    setRightLoad(mRightAnswer, mDataItem.getAnswerUrl(), mMineAnswer.getHeight());
                    return false;
                }
            });
        }

        String guideVideoPath = mDataItem.getGuideVideoPath();
        mGuideVideoPath = guideVideoPath;
        // The video tip is shown only when a guide video path exists; the click handler uses
        // mGuideVideoPath.
        mVideoTips.setVisibility(!TextUtils.isEmpty(guideVideoPath) ? View.VISIBLE : View.GONE);

        String guideVoicePath = mDataItem.getGuideVoicePath();
        mGuideVoicePath = guideVoicePath;
        mVoiceTips.setVisibility(!TextUtils.isEmpty(guideVoicePath) ? View.VISIBLE : View.GONE);
        // Subject 1 uses the bundled asset font for the explanation; every other subject, and a
        // missing detail bean, reset to the default typeface.
        if (homeWorkDetailBean != null && homeWorkDetailBean.getSubject() == 1) {
            Typeface typeface = Typeface.createFromAsset(getBindingActivity().getAssets(), "font/chinese.ttf");
            mDesc.setTypeface(typeface);
        } else {
            mDesc.setTypeface(null);
        }
        if (source == 1) {
            mRepeatAnswer.setVisibility(View.GONE);
            try {
                // A malformed paramsData ends in a RuntimeException here. A non-zero liveId
                // reveals tvShowSiku.
                mData = new JSONObject(paramsData);
                int liveId = mData.optInt("liveId");
                if (liveId != 0) {
                    tvShowSiku.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            /**
             * 埋点
             */
            try {
                // Exposure analytics: categoryId 5 with subject 1 and categoryId 4 with any
                // non-zero subject send different payloads; anything else sends nothing. The first
                // payload reports grade as the step, and the second reports "S" plus step.
                JSONObject jo = new JSONObject(paramsData);
                //表达
                if (jo.optInt("categoryId") == 5 && jo.optInt("subject") == 1) {
                    SensorsDataNewEvent
                            .with("student_page_exposure")
                            .putContent("module_name", "表达阶测")
                            .putContent("page_name", "答题详情页")
                            .putContent("evaName", jo.optString("name"))
                            .putContent("evaStep", jo.optInt("grade"))
                            .putContent("subject", "表达")
                            .putContent("title_attribute", "第" + (posIndex + 1) + "题")
                            .putContent("evaluationType", KlzzCommonUtils.getSubjectName(jo.optInt("subject")) + "阶段测评").send();
                } else if (jo.optInt("categoryId") == 4 && jo.optInt("subject") != 0) {
                    SensorsDataNewEvent
                            .with("student_page_exposure")
                            .putContent("module_name", KlzzCommonUtils.getSubjectName(jo.optInt("subject")) + "定测")
                            .putContent("page_name", "答题详情页")
                            .putContent("evaName", jo.optString("name"))
                            .putContent("evaStep", "S" + jo.optInt("step"))
                            .putContent("subject", KlzzCommonUtils.getSubjectName(jo.optInt("subject")))
                            .putContent("title_attribute", "第" + (posIndex + 1) + "题")
                            .putContent("evaluationType", KlzzCommonUtils.getSubjectName(jo.optInt("subject")) + "定级测评")
                            .send();
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Returns whole seconds, truncated: 65400 ms gives 65. A missing duration or an
     * IllegalArgumentException gives 0, and the retriever is released in finally on every path.
     * The overload that takes headers accepts a URL as well as a file path.
     */
    private static int getAudioDuration(String audioFilePath) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int duration = 0;
        try {
            mediaMetadataRetriever.setDataSource(audioFilePath, new HashMap<String, String>());
            String timeString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (timeString != null) {
                duration = Integer.parseInt(timeString) / 1000;
            }
            return duration;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            mediaMetadataRetriever.release();
        }
        return 0;
    }

    @Override
    protected void initView() {
        // Every lookup goes through getView(), so this must run after the fragment's view exists.
        mTitle = getView().findViewById(R.id.tv_title_answer_view);
        mMineAnswer = getView().findViewById(R.id.iv_mine_answer);
        mRepeatAnswer = getView().findViewById(R.id.iv_repeat_answer);
        mIndex = getView().findViewById(R.id.tv_index_answer);
        mAnswerStatus = getView().findViewById(R.id.iv_status_answer);
        mRightAnswer = getView().findViewById(R.id.iv_right_answer);
        mPreview = getView().findViewById(R.id.iv_preview_answer);
        mNext = getView().findViewById(R.id.iv_next_answer);
        mVideoTips = getView().findViewById(R.id.iv_show_answer_video);
        mVoiceTips = getView().findViewById(R.id.iv_show_answer_voice);
        mScrollView = getView().findViewById(R.id.scroll_answer);
        mDescTips = getView().findViewById(R.id.tv_desc_tips_answer);
        mDesc = getView().findViewById(R.id.tv_desc_answer);
        rgCut = getView().findViewById(R.id.rg_cut);
        flDesc = getView().findViewById(R.id.fl_desc);
        rbMe = getView().findViewById(R.id.rb_me);
        rbRight = getView().findViewById(R.id.rb_right);
        ivArrow = getView().findViewById(R.id.iv_arrow);
        flAnswerHistory = getView().findViewById(R.id.fl_answer_history);
        tvAnswerHistory = getView().findViewById(R.id.tv_answer_history);
        llTipsArrow = getView().findViewById(R.id.ll_tips_arrow);
        ivMineAnswerAudio = getView().findViewById(R.id.iv_mine_answer_audio);
        llAudio = getView().findViewById(R.id.ll_audio);
        tvAudioTime = getView().findViewById(R.id.tv_audio_time);
        ivPlayAudio = getView().findViewById(R.id.iv_play_audio);
        lavAudioAlaying = getView().findViewById(R.id.lav_audio_playing);
        llAudioPlay = getView().findViewById(R.id.ll_audio_play);
        tvPlayTips = getView().findViewById(R.id.tv_play_tips);
        tvShowSiku = getView().findViewById(R.id.tv_show_siku);

        //scrollview 默认置顶
        mScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                mScrollView.scrollTo(0, 0);
                return false;
            }
        });
        // Every tab change goes through switchover with true for the "mine" tab; the analytics
        // tracking call is made after it.
        rgCut.setOnCheckedChangeListener((group, checkedId) -> {
            switchover(checkedId == R.id.rb_me);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        mPreview.setOnClickListener(this);
        mVideoTips.setOnClickListener(this);
        mVoiceTips.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mRepeatAnswer.setOnClickListener(this);
        mDescTips.setOnClickListener(this);
        llTipsArrow.setOnClickListener(this);
        llAudioPlay.setOnClickListener(this);
        tvShowSiku.setOnClickListener(this);

        if (MemoryFieldHolder.getAppConfigBean() != null) {
            // Config free_excise equal to 1 shows the retry button; initData may change this
            // visibility later.
            boolean showAgain = MemoryFieldHolder.getAppConfigBean().getModule_config().getFree_excise().getValue() == 1;
            mRepeatAnswer.setVisibility(showAgain ? View.VISIBLE : View.GONE);
        }
        /**
         * 重置状态
         */
        resetLayout();
    }

    /**
     * The override uses the view's current size, so callers invoke this after layout, as the
     * pre-draw listeners do. A null path is turned into an empty string, and the corners are
     * rounded with radius 4.
     */
    private void setLoad(final ImageView view, String path) {
        RequestOptions options = new RequestOptions()
                //设置图片的尺寸
                .override(view.getWidth(), view.getHeight());
        Glide.with(this)
                .load(StringUtils.null2Length0(path))
                .apply(options)
                .transform(new GlideRoundTransform(4))
                .into(view);
    }

    /**
     * Uri variant used for the locally stored answer photo; it takes the same sizing and rounding.
     */
    private void setLoad(final ImageView view, Uri uri) {
        RequestOptions options = new RequestOptions()
                //设置图片的尺寸
                .override(view.getWidth(), view.getHeight());
        Glide.with(this)
                .load(uri)
                .apply(options)
                .transform(new GlideRoundTransform(4))
                .into(view);
    }

    /**
     * Host callback for previous/next: isNext is true for next, and position is the current
     * position, not the target.
     */
    public interface AnswerViewChange {
        void onSwitch(boolean isNext, int position);
    }

    private AnswerViewChange mChange;

    public void setmChange(AnswerViewChange change) {
        mChange = change;
    }

    /**
     * The bundle keys must match the ones initData reads.
     */
    public static HomeWorkReportAnswerViewFragment newInstance(AnswerViewBean bean, ArrayList<ResourceConfigBean> resources,
                                                               int source, String paramsData, int posIndex) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("AnswerViewFragment_AnswerViewBean", bean);
        bundle.putSerializable("AnswerViewFragment_Resources", resources);
        bundle.putInt("AnswerViewFragment_Source", source);
        bundle.putString("AnswerViewFragment.paramsdata", paramsData);
        bundle.putInt("AnswerViewFragment.position", posIndex);
        HomeWorkReportAnswerViewFragment fragment = new HomeWorkReportAnswerViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 重置布局
     */
    private void resetLayout() {
        // Clears both expansion flags and selects the "mine" button. switchover is then called
        // directly, so the views are refreshed even if the radio button was already checked and no
        // change event fires.
        ivArrow.setRotation(180f);
        isShowDesc = false;
        isShowAnswerHistory = false;
        if (rbMe != null) {
            rbMe.setChecked(true);
        }
        switchover(true);

    }

    /**
     * 切换你的答案与正确答案的布局
     *
     * @param isMyAnswer 是否显示我的答案
     */
    private void switchover(boolean isMyAnswer) {
        // Central view-state update, called from the radio listener and resetLayout. Leaving the
        // "mine" tab stops any playing audio and resets the recording UI. The tip shows on the
        // answer tab always and on the "mine" tab only with history; its text and the arrow follow
        // the flag of the current tab. Example: answer tab with isShowDesc true shows the
        // explanation panel, the collapse text and rotation 0.
        isCurrentMeTab = isMyAnswer;
        if (mDataItem != null && mDataItem.getQuestionType() == 3) {
            llAudio.setVisibility(isMyAnswer ? View.VISIBLE : View.GONE);
        } else {
            mMineAnswer.setVisibility(isMyAnswer ? View.VISIBLE : View.INVISIBLE);
        }
        if (!isMyAnswer) {
            if (isAudioPlaying && audioPlayer != null && audioPlayer.isSoundPlaying()) {
                audioPlayer.stopAllSoundEffects();
            }
            stopAnswerAudioPlay();
        }
        mRightAnswer.setVisibility(!isMyAnswer ? View.VISIBLE : View.INVISIBLE);
        mDescTips.setVisibility(!isMyAnswer || hasAnswerHistory ? View.VISIBLE : View.GONE);
        mDescTips.setText(isMyAnswer
                ? (isShowAnswerHistory ? "点击收起答题记录" : "点击展开答题记录")
                : (isShowDesc ? "点击收起更多解析" : "点击展开更多解析"));

        // The selected tab label is enlarged to 24 and the other shrinks to 18.
        rbMe.setTextSize(isMyAnswer ? 24 : 18);
        rbRight.setTextSize(!isMyAnswer ? 24 : 18);
        flDesc.setVisibility(!isMyAnswer && isShowDesc ? View.VISIBLE : View.GONE);
        flAnswerHistory.setVisibility(isMyAnswer && hasAnswerHistory && isShowAnswerHistory ? View.VISIBLE : View.GONE);
        // The arrow is visible exactly when the tip text is visible.
        boolean hasArrow = mDescTips.getVisibility() == View.VISIBLE;
        ivArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        if (hasArrow) {
            ivArrow.setRotation(isMyAnswer ? (isShowAnswerHistory ? 0 : 180) : (isShowDesc ? 0 : 180));
        }
        // These analytics events fire on every call, including calls from resetLayout.
        if (homeWorkDetailBean != null) {
            //答案解析按钮
            SensorsDataEvent.event(88, "button_name", "答案解析按钮", "subject",
                    homeWorkDetailBean.getSubjectTypeName());
            SensorsDataEvent.event(88, "page_name", isMyAnswer ? "课后练习我的作答页面" : "课后练习答案解析页面", "subject",
                    homeWorkDetailBean.getSubjectTypeName());

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_preview_answer || v.getId() == R.id.iv_next_answer) {
            // The video window and any sound are stopped before leaving the question. The layout
            // is reset only when a host callback is set, just before the host is told.
            cancelVideoToast();
            stopPlayingSound();
            if (mChange != null) {
                resetLayout();
                mChange.onSwitch(R.id.iv_next_answer == v.getId(), mItemPosition);

            }
            if (homeWorkDetailBean != null) {
                //答案解析按钮
                SensorsDataEvent.event(88, "button_name", v.getId() == R.id.iv_preview_answer ?
                                "答案解析-上一题按钮" : "答案解析-下一题按钮",
                        "subject", homeWorkDetailBean.getSubjectTypeName());
            }
        } else if (v.getId() == R.id.iv_show_answer_video) {
            cancelVideoToast();
            // Any open window is cancelled first, so only one video window exists at a time.
            mToast = new ReportAnswerVideoWindow(getActivity(), mGuideVideoPath).
                    setOnVideoPlayListener(new ReportAnswerVideoWindow.OnVideoPlayListener() {

                        @Override
                        public void onVideoStart() {
                            // Timing begin/end events are sent only for parts that are neither
                            // EXERCISE nor PRACTICE and that have a positive test id.
                            if (mDataItem.getPartHomeEnum() != PartHomeEnum.EXERCISE && mDataItem.getPartHomeEnum() != PartHomeEnum.PRACTICE && mDataItem.getTestId() > 0) {
                                MTA2_4Event.begin(28, "ChallengeLvID", mDataItem.getLevel(), "SubjectID", mItemPosition);
                            }
                        }

                        @Override
                        public void onnVideoEnd() {
                            if (mDataItem.getPartHomeEnum() != PartHomeEnum.EXERCISE && mDataItem.getPartHomeEnum() != PartHomeEnum.PRACTICE && mDataItem.getTestId() > 0) {
                                MTA2_4Event.end(28, "ChallengeLvID", mDataItem.getLevel(), "SubjectID", mItemPosition);
                            }
                        }
                    })
                    .setGravity(Gravity.CENTER).setOnToastListener(new OnToastListener() {
                        @Override
                        public void onShow(XToast<?> toast) {
                            // On show, EXERCISE and PRACTICE parts with a sensors JSON send their
                            // own events; otherwise a positive test id sends a different event.
                            // The EXERCISE payload uses a zero-based questId and the PRACTICE
                            // payload a one-based one.
                            if ((mDataItem.getPartHomeEnum() == PartHomeEnum.EXERCISE || mDataItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) && !StringUtils.isEmpty(mDataItem.getSensors())) {
                                JsonObject jsonObject = KlzzGsonUtils.parseObject(mDataItem.getSensors());
                                if (mDataItem.getPartHomeEnum() == PartHomeEnum.EXERCISE) {
                                    MTA2_4Event.event(55, "grade", KlzzGsonUtils.getString(jsonObject, "grade"), "topic",
                                            KlzzGsonUtils.getString(jsonObject, "topic"), "stage", KlzzGsonUtils.getString(jsonObject, "stage")
                                            , "questId", mItemPosition);
                                } else if (mDataItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                                    SensorsDataEvent.event(99, "grade", KlzzGsonUtils.getString(jsonObject, "grade"), "difficulty",
                                            KlzzGsonUtils.getString(jsonObject, "difficulty"), "stage", KlzzGsonUtils.getString(jsonObject, "stage"), "questId", mItemPosition + 1);
                                }
                            } else if (mDataItem.getTestId() > 0) {
                                MTA2_4Event.event(27, "ChallengeLvID", mDataItem.getLevel(), "SubjectID", mItemPosition);
                            }
                        }

                        @Override
                        public void onDismiss(XToast<?> toast) {

                        }
                    }).show();
            if (homeWorkDetailBean != null) {
                SensorsDataEvent.event(88, "button_name", "解析视频按钮",
                        "subject", homeWorkDetailBean.getSubjectTypeName());

            }

        } else if (v.getId() == R.id.iv_show_answer_voice) {
            //听语音解析
            if (audioPlayer == null) {
                // Voice guide acts as a toggle: if anything is playing, including the answer
                // recording, it is stopped and the handler returns.
                audioPlayer = getMediaPlay();
            }
            if (stopPlayingSound()) {
                // Tracked here because the early return skips the tracking call at the end of
                // onClick.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Starts the icon animation before playback; the completion listener stops it and
            // restores the static icon.
            changeAudioAction(false);


            audioPlayer.loadPlaySoundEffects(mGuideVoicePath, "", new OnAudioCompletionListener() {
                @Override
                public void finish(boolean isComplete) {
                    changeAudioAction(true);
                }
            });

            if (homeWorkDetailBean != null) {
                SensorsDataSecondEvent.event(4,
                        "courseCategory", homeWorkDetailBean.getCourseCategory(),
                        "courseName", homeWorkDetailBean.getName(),
                        "courseStep", homeWorkDetailBean.getCourseStep(),
                        "courseID", homeWorkDetailBean.getCourseResourceId(),
                        "subject", "思维");
            }
            //自由练习
        } else if (v.getId() == R.id.iv_repeat_answer) {
            // Without resources the retry screen opens at once. Otherwise the download runs with
            // this fragment as loading listener, which shows and hides the dialog, and
            // forwardActivity runs when it completes.
            if (mResources == null || mResources.isEmpty()) {
                forwardActivity();
            } else {
                CourseDownloadExecutor.down(getBindingActivity(), ResourceType.COURSES,
                        getResourceMsg(), getResourceMsg(), mResources,
                        () -> forwardActivity(), this);
            }
            if (homeWorkDetailBean != null) {
                SensorsDataEvent.event(88, "button_name", "自由练习按钮",
                        "subject", homeWorkDetailBean.getSubjectTypeName());

            }
            //展示解析
        } else if (v.getId() == R.id.ll_tips_arrow || v.getId() == R.id.tv_desc_tips_answer) {
            // The same tip toggles a different panel per tab: on "mine" the history panel, which
            // does nothing without history, and on the answer tab the explanation panel.
            if (isCurrentMeTab) {
                if (!hasAnswerHistory) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isShowAnswerHistory = !isShowAnswerHistory;
                mDescTips.setText(isShowAnswerHistory ? "点击收起答题记录" : "点击展开答题记录");
                flAnswerHistory.setVisibility(isShowAnswerHistory ? View.VISIBLE : View.GONE);
                if (isShowAnswerHistory) {
                    ivArrow.setRotation(0);
                    // The 100 ms delay lets the expanded panel be measured before the scroll to
                    // the bottom of the scroll view's child.
                    ViewUtils.runOnUiThreadDelayed(() -> {
                        int viewHeight = mScrollView.getChildAt(0).getMeasuredHeight();
                        mScrollView.smoothScrollTo(0, viewHeight);
                    }, 100);
                } else {
                    ivArrow.setRotation(180);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            isShowDesc = !isShowDesc;
            mDescTips.setText(isShowDesc ? "点击收起更多解析" : "点击展开更多解析");
            flDesc.setVisibility(isShowDesc ? View.VISIBLE : View.GONE);
            if (isShowDesc) {
                ivArrow.setRotation(0);
                ViewUtils.runOnUiThreadDelayed(() -> {
                    int viewHeight = mScrollView.getChildAt(0).getMeasuredHeight();
                    mScrollView.smoothScrollTo(0, viewHeight);
                    if (homeWorkDetailBean != null) {
                        SensorsDataEvent.event(88, "page_name", "课后练习更多解析页面", "subject",
                                homeWorkDetailBean.getSubjectTypeName());
                    }
                }, 100);
            } else {
                ivArrow.setRotation(180);
            }
            if (isShowDesc) {
                if (homeWorkDetailBean != null) {
                    //查看更多解析按钮
                    SensorsDataEvent.event(88, "button_name", "查看更多解析按钮",
                            "subject", homeWorkDetailBean.getSubjectTypeName());
                }
                // Click analytics on expanding the explanation use the same category/subject rules
                // as the exposure event in initData.
                if (mData != null && mData.optInt("categoryId") == 5 && mData.optInt("subject") == 1) {
                    SensorsDataNewEvent
                            .with("student_click")
                            .putContent("module_name", "表达阶测")
                            .putContent("page_name", "答题详情页")
                            .putContent("button", "查看题目讲解")
                            .putContent("subject", "表达")
                            .putContent("evaluationType", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "阶段测评")
                            .putContent("evaStep", "S" + mData.optInt("grade"))
                            .send();
                } else if (mData != null && mData.optInt("categoryId") == 4 && mData.optInt("subject") != 0) {
                    SensorsDataNewEvent
                            .with("student_click")
                            .putContent("module_name", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "定测")
                            .putContent("page_name", "答题详情页")
                            .putContent("button", "查看题目讲解")
                            .putContent("subject", KlzzCommonUtils.getSubjectName(mData.optInt("subject")))
                            .putContent("evaluationType", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "定级测评")
                            .putContent("evaStep", "S" + mData.optInt("step"))
                            .send();
                }
            }
        } else if (v.getId() == R.id.ll_audio_play) {
            // stopPlayingSound returns true when it stopped something, so one tap stops the
            // current sound and the next tap plays the recording.
            if (!stopPlayingSound()) {
                playAnswerAudio(mDataItem.getAnswerAudio());
            }
        } else if (v.getId() == R.id.tv_show_siku) {
            // 点击日志埋点
            JsonObject open_four_card = new JsonObject();
            // The same JSON message is posted under two bus tags.
            open_four_card.addProperty("action", "open_four_card");
            open_four_card.addProperty("msgid", "0");
            JsonObject data = new JsonObject();
            data.addProperty("liveId", mData.optInt("liveId"));
            open_four_card.add("data", data);
            RxBus.getDefault().post(open_four_card.toString(), "open_four_card");
            RxBus.getDefault().post(open_four_card.toString(), "finish_report_detail");
            if (mData != null && mData.optInt("categoryId") == 5 && mData.optInt("subject") == 1) {
                SensorsDataNewEvent.with("student_click")
                        .putContent("module_name", "表达阶测")
                        .putContent("page_name", "答题详情页")
                        .putContent("button", "四库卡片icon")
                        .putContent("subject", "表达")
                        .putContent("evaluationType", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "阶段测评")
                        .putContent("evaStep", "S" + mData.optInt("grade"))
                        .send();
            }
        }

        // Tracking for every branch that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 开启答案解析状态转换
     *
     * @param isStop 是否停止
     */
    private void changeAudioAction(boolean isStop) {
        // Stop cancels the frame loop and restores the static icon. setBounds is needed because
        // setCompoundDrawables uses the drawable's existing bounds.
        if (isStop) {
            speakVoice = false;
            secHandler.removeCallbacks(updateVoiceRunnable);
            voiceIndex = 0;
            Drawable drawable = mVoiceTips.getContext().getResources().getDrawable(R.drawable.ic_answer_voice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mVoiceTips.setCompoundDrawables(null, drawable, null, null);

        } else {
            // Start resets the frame counter and begins the 150 ms loop in playVoiceChange.
            voiceIndex = 0;
            speakVoice = true;
            playVoiceChange();
        }
    }

    /**
     * 取消答案解析视频显示
     */
    private void cancelVideoToast() {
        // Cancels only a window that is currently showing; a dismissed or never-created window is
        // ignored.
        if (mToast != null && mToast.isShow()) {
            mToast.cancel();
        }
    }

    /**
     * 停止音频播放
     */
    public boolean stopPlayingSound() {
        // Returns true only when the player reports playback. It then resets both the voice-tip
        // animation and the recording UI, whichever sound was playing.
        if (this.audioPlayer != null && audioPlayer.isSoundPlaying()) {
            changeAudioAction(true);
            stopAnswerAudioPlay();
            audioPlayer.stopAllSoundEffects();
            return true;
        }
        return false;
    }


    @Log
    private void forwardActivity() {
        // A showing video is stopped and closed, and the video tip is made visible again before
        // navigating.
        if (mToast != null && mToast.isShow()) {
            mToast.stopPlay();
            mToast.cancel();
            mVideoTips.setVisibility(View.VISIBLE);
        }
        // The position passed is mItemPosition + mListSize; example: position 2 with list size 10
        // gives 12.
        KlzzNavigator.getInstance(getBindingActivity())
                .toReportCurrentHomeWork(mItemPosition + mListSize, mEvdId, title, mGameUrl, mResources != null && !mResources.isEmpty(), mDataItem.getPartHomeEnum());


    }

    /**
     * The question title is used as both messages passed to the download executor.
     */
    private String getResourceMsg() {
        return title;
    }

    @Override
    public void showLoading() {
        // LoadingListener callbacks driven by the course download started from the retry click.
        showLeeDiLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLeeDiLoadingDialog();
    }

    /**
     * Public hook that closes the video window; onDestroyView also calls it.
     */
    public void dismiss() {
        cancelVideoToast();
    }

    /**
     * Html.ImageGetter that returns an empty drawable at once and fills it after the image has
     * been downloaded on the IO scheduler and decoded on the UI scheduler. With a null fragment,
     * Glide is bound to the TextView instead.
     */
    public static class HtmlImageGetter implements Html.ImageGetter {

        private Fragment mFragment;
        private final TextView mTvContent;
        private final CompositeDisposable mDisposable;

        public HtmlImageGetter(Fragment mFragment, TextView mTvContent) {
            this.mFragment = mFragment;
            this.mTvContent = mTvContent;
            this.mDisposable = new CompositeDisposable();
        }

        public CompositeDisposable getDisposable() {
            return mDisposable;
        }


        @Override
        public Drawable getDrawable(String str) {
            final URLDrawable urlDrawable = new URLDrawable();
            //get the actual source
            mDisposable.add(Observable.just(str).map(new Function<String, File>() {
                @Override
                public File apply(String source) throws Exception {
                    return (mFragment == null ? Glide.with(mTvContent) : Glide.with(mFragment))
                            .load(source)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                }
            })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .subscribe(file -> {
                        Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // A file that fails to decode leaves the drawable empty, with zero bounds.
                        if (image == null) {
                            return;
                        }
                        urlDrawable.bitmap = image;
                        urlDrawable.setBounds(0, 0, image.getWidth(), image.getHeight());
                        mTvContent.invalidate();
                        // Setting the same text again makes the TextView lay out the spans with
                        // the new bounds; invalidate alone only redraws them.
                        mTvContent.setText(mTvContent.getText());
                    }, Throwable::printStackTrace));

            return urlDrawable;
        }

        /**
         * Draws nothing until bitmap is set; it draws at its own origin without scaling.
         */
        public class URLDrawable extends BitmapDrawable {
            protected Bitmap bitmap;

            @Override
            public void draw(Canvas canvas) {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, getPaint());
                }
            }
        }
    }

    /**
     * Set only for rich-text explanations; it holds the HtmlImageGetter's composite.
     */
    private CompositeDisposable mDisposable;

    @Override
    public void onDestroyView() {
        // Closes the video window and cancels pending explanation image downloads when the view
        // goes away.
        super.onDestroyView();
        dismiss();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts a window that is still showing after the fragment resumes; this pairs with the
        // stopPlay in onStop.
        if (mToast != null && mToast.isShow()) {
            mToast.getView().setVisibility(View.VISIBLE);
            mToast.startPlay();
        }

    }

    @Override
    public void onStop() {
        if (mToast != null && mToast.isShow()) {
            mToast.stopPlay();
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls back to the top each time the page becomes visible; the null check covers calls
        // made before initView.
        if (isVisibleToUser) {
            if (mScrollView != null) {
                mScrollView.scrollTo(0, 0);
            }
        }
    }


    /**
     * Downloads the correct-answer image at full size and rebuilds it on the IO scheduler. Images
     * shorter than minWidth keep their size with 6 dp rounded corners; taller ones are scaled to
     * the view width. The result is set on the UI scheduler, and autoDispose ties the request to
     * the fragment's lifecycle.
     */
    private void setRightLoad(final ImageView view, String path, int minWidth) {
        view.setMinimumHeight(minWidth);
        Observable.just(StringUtils.null2Length0(path))
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String path) throws Exception {
                        return Glide.with(HomeWorkReportAnswerViewFragment.this)
                                .load(path)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                    }
                })
                .filter(file -> file != null && file.exists())
                .map(file -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // A mutable ARGB_8888 copy is made before it is used as a shader source.
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    Bitmap output;
                    if (bitmap.getHeight() < minWidth) {
                        output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        BitmapShader bitmapShader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
                        paint.setShader(bitmapShader);
                        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        Canvas canvas = new Canvas(output);
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        Path roundRectPath = new Path();
                        float round = dp2px(6);
                        roundRectPath.addRoundRect(rectF, new float[]{round, round, round, round,
                                round, round, round, round}, Path.Direction.CW);
                        canvas.drawPath(roundRectPath, paint);
                        canvas.setBitmap(null);
                        return output;
                    } else {
                        // Example: view width 600 and bitmap 400x300 give scale 1.5, so the scaled
                        // bitmap is 600x450.
                        float scale = view.getWidth() * 1.0f / bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        BitmapShader bitmapShader = new BitmapShader(scaled, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
                        paint.setShader(bitmapShader);
                        RectF rectF = new RectF(0, 0, scaled.getWidth(), scaled.getHeight());
                        output = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(output);
                        canvas.drawRoundRect(rectF, dp2px(16), dp2px(16), paint);
                        canvas.setBitmap(null);
                        return scaled;
                    }
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(bitmap -> {
                    if (bitmap.getHeight() < minWidth) {
                        view.setMinimumHeight(minWidth);
                    }
                    // FIT_XY stretches the bitmap to the view bounds, which include the minimum
                    // height set earlier.
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setImageBitmap(bitmap);
                }, Throwable::printStackTrace);
    }

    private void playAnswerAudio(String path) {

        // An empty path does nothing, so the skipped-recording UI stays unchanged.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        if (audioPlayer == null) {
            audioPlayer = getMediaPlay();
        }
        // The completion callback restores the play icon, the tips and the duration.
        audioPlayer.loadPlaySoundEffects(path, "dialog", end -> stopAnswerAudioPlay());
        isAudioPlaying = true;
        ivPlayAudio.setImageDrawable(getActivity().getDrawable(R.drawable.icon_audio_stop));
        // A looping animation replaces the tip and duration while the recording plays.
        lavAudioAlaying.setAnimation("lottie/audio_answer_playing.json");
        lavAudioAlaying.setRepeatCount(LottieDrawable.INFINITE);
        lavAudioAlaying.playAnimation();
        lavAudioAlaying.setVisibility(View.VISIBLE);
        tvPlayTips.setVisibility(View.GONE);
        tvAudioTime.setVisibility(View.GONE);

    }

    private void stopAnswerAudioPlay() {
        // Does nothing for questions without a recording, so the disabled skipped state is kept.
        if (StringUtils.isEmpty(mDataItem.getAnswerAudio())) {
            return;
        }
        ivPlayAudio.setImageDrawable(getActivity().getDrawable(R.drawable.icon_audio_play));
        if (lavAudioAlaying.isAnimating()) {
            lavAudioAlaying.clearAnimation();
            lavAudioAlaying.setVisibility(View.GONE);
        }
        lavAudioAlaying.setVisibility(View.GONE);
        tvPlayTips.setVisibility(View.VISIBLE);
        tvAudioTime.setVisibility(View.VISIBLE);
        // Cleared here so that switchover does not try again to stop audio that has already ended.
        isAudioPlaying = false;
    }

    private void playVoiceChange() {
        // The runnable is built only once and reused on every start; each run advances the frame
        // and re-posts itself after 150 ms. Example: after 12 runs voiceIndex is 12, so frame 12 %
        // 10 = 2 is shown.
        if (updateVoiceRunnable == null) {
            this.updateVoiceRunnable = new Runnable() {
                @Override
                public void run() {
                    //这里做声音变更
                    voiceIndex++;
                    Drawable drawable = mVoiceTips.getContext().getResources().getDrawable(voiceIcons[voiceIndex % voiceIcons.length]);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mVoiceTips.setCompoundDrawables(null, drawable, null, null);
                    secHandler.postDelayed(updateVoiceRunnable, 150);
                }
            };
        }
        secHandler.postDelayed(updateVoiceRunnable, 150);


    }
}
