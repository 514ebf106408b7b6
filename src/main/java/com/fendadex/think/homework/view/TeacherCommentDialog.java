/*
 * Shows a teacher's comment on homework: avatar, name, scrollable text, an optional voice message
 * with a read/unread label, and an optional share button with an animated hint bubble.
 * initView(Context) binds the views and click handlers. afterInit fills them from the
 * LittleTeacherBean and starts preparing the voice URL asynchronously in a MediaPlayer. The first
 * time playback completes while the bean has no read time, the comment is reported as read to the
 * server and the status listener is notified. A stay-time event runs from afterInit until
 * onDestroy, which also releases the player.
 */
package com.fendadex.think.homework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.homework.R;
import com.fendadex.think.homework.bean.BubbleConfig;
import com.fendadex.think.homework.utils.ViewAnimHelperKt;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.ui.view.AudioPlayIconView;
import com.fendadex.obberen.pad.utils.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TeacherCommentDialog extends CommonDialog {

    private LittleTeacherBean mLittleTeacherBean;
    private ImageView mCloseView, mShareView, mTeacherHeaderIv;
    private TextView mTeacherNameTv, mCommentTextTv, mAudioTimeTv, mAudioUnreadTv;
    private CommentStatusListener mCommentStatusListener;
    private ShareClickListener mShareClickListener;
    private AudioPlayIconView mAudioPlayIv;
    private View mAudioLl, mAudioPlayLl, scrollDescTeacherVideo;
    private Context mContext;
    private MediaPlayer mMediaPlayer;
    /**
     * Becomes true only in the prepared callback; until then playAudio refuses to play.
     */
    private boolean isAudioPrepare;
    private ShareTipsView mShareTipsView;
    private BubbleConfig mBubbleConfig;
    /**
     * The bubble animation handle returned by startShareTipsAnim, stopped in onStop.
     */
    ValueAnimator mBubbleAnimator;
    private boolean mShowShare;
    /**
     * 音频是否在播放
     */
    private boolean mAudioPlaying;


    public interface CommentStatusListener {
        // 留言语音听完、标记为已读时回调
        void onReadComment();
    }

    public interface ShareClickListener {
        // 点击分享
        void onClick();
    }


    /**
     * Stores the arguments only. The bean is dereferenced later in afterInit, so it must not be
     * null.
     */
    public TeacherCommentDialog(Context context, @NonNull FragmentManager fragmentManager
            , LittleTeacherBean littleTeacherBean, BubbleConfig config, boolean showShare
            , CommentStatusListener listener, ShareClickListener shareClickListener) {
        super(context, fragmentManager);
        mContext = context;
        mLittleTeacherBean = littleTeacherBean;
        mCommentStatusListener = listener;
        mShareClickListener = shareClickListener;
        mBubbleConfig = config;
        mShowShare = showShare;
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_teacher_comment, null);

        mTeacherHeaderIv = view.findViewById(R.id.iv_teacher_avatar);
        mTeacherNameTv = view.findViewById(R.id.tv_teacher_name);
        mCommentTextTv = view.findViewById(R.id.tv_comment_text);
        scrollDescTeacherVideo = view.findViewById(R.id.scroll_desc_teacher_video); //滚动容器
        mCommentTextTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        mAudioLl = view.findViewById(R.id.ll_little_teacher_audio);
        mAudioPlayLl = view.findViewById(R.id.ll_little_teacher_audio_play);
        mAudioPlayLl.setOnClickListener(v -> {
            playAudio();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mAudioPlayIv = view.findViewById(R.id.iv_little_teacher_audio_play);
        mAudioTimeTv = view.findViewById(R.id.tv_little_audio_time);
        mAudioUnreadTv = view.findViewById(R.id.tv_little_audio_unread);
        mShareTipsView = view.findViewById(R.id.ll_share_tips);

        mShareView = view.findViewById(R.id.btn_share);
        // The share click dismisses the dialog only when a share listener exists; with none, the
        // click is just tracked.
        mShareView.setOnClickListener(v -> {
            if (mShareClickListener != null) {
                mShareClickListener.onClick();
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mCloseView = view.findViewById(R.id.iv_dialog_close);
        mCloseView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        return view;
    }


    /**
     * Starts the stay-time timer that onDestroy ends, then fills the views; it relies on
     * initView(Context) having bound them.
     */
    @Override
    protected void afterInit() {
        SensorsDataNewEvent.beginTime("lt_com_staytime");
        updateStatusLayout(mLittleTeacherBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player so audio stops once the dialog is destroyed.
        stopAudio();
        SensorsDataNewEvent.endTime("lt_com_staytime");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViewAnimHelperKt.stopAnim(mShareTipsView, mBubbleAnimator);
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        // Makes the dialog non-cancelable, so the close and share buttons are the only paths in
        // this class that dismiss it.
        setCancelable(false);
    }

    /**
     * Toggles playback once the player is prepared. A playing clip is paused and returns early,
     * leaving the label unchanged. Otherwise playback seeks to 1 ms, so a paused clip starts over
     * instead of resuming. Starting marks the label as read only locally; the server is told on
     * completion. Player exceptions are printed and the label is still updated.
     */
    private void playAudio() {
        if (mMediaPlayer != null && isAudioPrepare) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mAudioPlayIv.pause();
                    return;
                } else {
                    mAudioPlayIv.start();
                    mMediaPlayer.seekTo(1);
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAudioUnreadTv.setText("已读");
            mAudioUnreadTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_circle_33cccc, 0, 0, 0);
        } else {
            ToastUtils.showShort("音频还没准备好哦！");
        }
    }

    /**
     * Stops the player if it is playing, then releases and clears it, so a later playAudio sees
     * null and shows the not-ready toast. If an exception is thrown, it is printed and the field
     * may keep its old player.
     */
    private void stopAudio() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新音频信息
     */
    private void updateAudioTime(String audioUrl) {
        // Creates a new player for the URL and prepares it asynchronously; the ready flag is
        // cleared first, so playAudio waits for the new preparation.
        try {
            isAudioPrepare = false;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(audioUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                isAudioPrepare = true;
                // Shows whole seconds by integer division, so a duration of 65400 ms displays as
                // 65″.
                ViewUtils.runOnUiThread(() -> mAudioTimeTv.setText(mMediaPlayer.getDuration() / 1000 + "″"));
            });
            mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                mAudioPlayIv.pause();
                mAudioPlaying = false;
                // Reports the read only when the bean has no read time. Storing the current millis
                // straight after means later completions in this dialog repeat neither the request
                // nor the callback.
                if (mLittleTeacherBean != null && TextUtils.isEmpty(mLittleTeacherBean.getVoiceParentReadingTime())) {
                    readComment(mLittleTeacherBean.getCommentId());
                    mLittleTeacherBean.setVoiceParentReadingTime(String.valueOf(System.currentTimeMillis()));
                    if (mCommentStatusListener != null) {
                        mCommentStatusListener.onReadComment();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the views from the bean, which must not be null. Empty comment text hides the whole
     * scroll container. An empty voice URL hides the audio row and creates no player, so playAudio
     * would only show the toast. The read label depends on whether a parent read time exists.
     */
    private void updateStatusLayout(LittleTeacherBean bean) {
        if (!TextUtils.isEmpty(bean.getCommenterPortrait())) {
            ImageUtils.loadCircleImage(getContext(), mTeacherHeaderIv, bean.getCommenterPortrait());
        }
        mTeacherNameTv.setText(bean.getCommenter());
        if (StringUtils.isEmpty(bean.getCommentText())) {
            // 隐藏描述
            scrollDescTeacherVideo.setVisibility(View.GONE);
        } else {

            mCommentTextTv.setText(bean.getCommentText());
        }

        if (!TextUtils.isEmpty(bean.getCommentVoiceUrl())) {
            updateAudioTime(bean.getCommentVoiceUrl());
            if (TextUtils.isEmpty(bean.getVoiceParentReadingTime())) {
                mAudioUnreadTv.setText("未读");
                mAudioUnreadTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_circle_64a9a9, 0, 0, 0);
            } else {
                mAudioUnreadTv.setText("已读");
                mAudioUnreadTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_circle_33cccc, 0, 0, 0);
            }
            mAudioLl.setVisibility(View.VISIBLE);
        } else {
            mAudioLl.setVisibility(View.GONE);
        }

        // Share UI is hidden when sharing is off or the bean is a picture. Otherwise the bubble is
        // configured and its animator is kept for onStop to stop. This check reads the field
        // rather than the bean argument.
        if (!mShowShare || mLittleTeacherBean.isPic()) {
            mShareTipsView.setVisibility(View.GONE);
            mShareView.setVisibility(View.GONE);
        } else {
            mShareTipsView.setView(mBubbleConfig);
            mBubbleAnimator = ViewAnimHelperKt.startShareTipsAnim(mShareTipsView, mBubbleAnimator);
        }
    }

    /**
     * Sends the read report on the IO scheduler and ignores the response; the second argument is a
     * fixed 2, passed through as-is.
     */
    private void readComment(int commentId) {
        ApiService.getInstance().normalApi().readComment(commentId, 2).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<HttpResponse>() {
            @Override
            public void onNext(HttpResponse baseResponse) {

            }
        });
    }
}
