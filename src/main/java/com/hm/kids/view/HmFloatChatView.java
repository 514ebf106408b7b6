/*
 * Shows a chat panel in a full-screen, transparent PopupWindow with a message list, text input,
 * screenshot and code tabs, and a voice recorder that moves between start, recording and complete
 * boxes. The constructor inflates the layout, wires the input box, recorder and popup in that
 * order, then attaches the adapter. The host fills and edits the list through addItem, addItems,
 * updateList, setChatMsgId and the remove methods, and receives user actions through
 * OnFloatChatListener. mChatInfoList is the same list the adapter reads, so each change to it here
 * is followed by an adapter notify. Audio playback marks items as speaking so a tap can stop a
 * voice that is already playing before another starts.
 */
package com.hm.kids.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hm.kids.R;
import com.hm.kids.adapter.HmChatAdapter;
import com.hm.kids.bean.HmChatInfo;
import com.hm.kids.dialog.HmPopChatReviewImage;
import com.hm.kids.dialog.HmRequestPermissionDialog;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.manager.HmAutoSizeManager;
import com.hm.kids.manager.Mp3RecordManager;
import com.hm.kids.utils.HmMMKVUtil;
import com.hm.kids.video.HmAudioPlayerUtils2;
import com.fendadex.common.base.CommonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Build on a thread with a Looper, normally the main thread: the constructor inflates views and
 * creates a Handler bound to the calling thread's looper.
 */
public class HmFloatChatView {

    /**
     * Handed to HmChatAdapter as the same instance and never reassigned; updateList clears and
     * refills it so the adapter keeps reading it.
     */
    List<HmChatInfo>            mChatInfoList              = new ArrayList<>();
    PopupWindow                                             mPopupWindow;
    private CommonActivity                                  mContext;
    private View                                            mTagView;
    private SizeChangeRelativeLayout                        sizeChangeLayout;
    private LinearLayoutManager                             mLinearLayoutManager;
    private ViewGroup                                       llSoundTextTab, llSoundRecordStartBox, llSoundRecordingBox, llSoundRecordCompleteBox;
    private TextView                                        tvSoundRecordingFinish, tvSoundRecordTimeLong;
    private ImageView                                       ivSoundRecordingRipple;
    private SmartRefreshLayout                              refreshLayout;
    private final View                                      coverView;
    /**
     * Set once in the constructor; for example, if 310dp converts to 930px on a 1080px-wide
     * screen, leftMargin is 150.
     */
    private int                                             screenWidth, popupViewWith, leftMargin;
    HmChatAdapter                                                chatAdapter;
    private OnFloatChatListener                             floatChatListener;

    /**
     * Dispatches taps by the message type string; any type other than audio, image or video does
     * nothing.
     */
    HmChatAdapter.OnChatItemClickListener chatItemClickListener = new HmChatAdapter.OnChatItemClickListener() {

        @Override
        public void onItemClick(HmChatInfo chatInfo, int position) {
            // Switching on a String throws NullPointerException if getMsgType returns null.
            switch (chatInfo.getMsgType()) {
                case "audio":
                    // closeSpeakingVoice returns true when the tapped item was the one playing, so
                    // a second tap on it only stops playback; otherwise any other playing voice
                    // has already been stopped and this one starts.
                    if (!closeSpeakingVoice(chatInfo)) {
                        chatInfo.setSpeaking(true);

                        // Prefers the local copy and falls back to the remote url when the path is
                        // empty or the file no longer exists.
                        String speechPath = chatInfo.getLocalFilePath();
                        if (TextUtils.isEmpty(speechPath) || !FileUtils.isFileExists(speechPath)) {
                            speechPath = chatInfo.getUrl();
                        }

                        // The callbacks find the item by identity rather than reusing position,
                        // because the list may have changed before playback ends.
                        HmAudioPlayerUtils2.getInstance().start(speechPath, new HmAudioPlayerUtils2.PlayListener() {
                            @Override
                            public void onComplete() {
                                chatInfo.setSpeaking(false);

                                notifyItemChanged(chatInfo);
                            }

                            @Override
                            public void onError(String errorMessage) {
                                chatInfo.setSpeaking(false);

                                notifyItemChanged(chatInfo);
                            }
                        }, false);

                        // Redraws at once so the playing state shows. Both callbacks clear the
                        // flag again for this item.
                        chatAdapter.notifyItemChanged(position);
                    }
                    break;
                case "image":
                    String imagePath = chatInfo.getLocalFilePath();
                    if (TextUtils.isEmpty(imagePath) || !FileUtils.isFileExists(imagePath)) {
                        imagePath = chatInfo.getUrl();
                    }

                    // The preview is constructed between these two calls, so it is built with
                    // base-on-width switched off; the flag comes back on right after the
                    // constructor returns, not when the preview closes.
                    HmAutoSizeManager.getInstance().setBaseOnWidth(false);
                    new HmPopChatReviewImage(mContext, mTagView, imagePath);
                    HmAutoSizeManager.getInstance().setBaseOnWidth(true);
                    break;
                case "video":
                    // Stops any voice that is playing; the return value is ignored because video
                    // playback is handed to the listener.
                    closeSpeakingVoice(chatInfo);

                    String videoPath = chatInfo.getUrl();
                    // The cover stays visible until hideChatCoverView is called.
                    showChatCoverView();
                    if (floatChatListener != null) {
                        floatChatListener.playChatMsgVideo(videoPath);
                    }
                    break;
            }
        }

        // Matches by reference so the right row is refreshed even if items were inserted or
        // removed meanwhile; if the item was removed, nothing is notified.
        private void notifyItemChanged(HmChatInfo chatInfo) {
            for (int i = 0; i < mChatInfoList.size(); i++) {
                if (mChatInfoList.get(i) == chatInfo) {
                    chatAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }

        /**
         * 停止正在播放的语音
         *
         * @return 正在播放的是否就是点击的这条
         */
        private boolean closeSpeakingVoice(HmChatInfo chatInfo) {
            // Stops the first item found with the speaking flag, whether or not it matches, and
            // reports a match by msgId or tempMsgId. Example: A playing, tap B, A stops and false
            // is returned so B starts; tap B again, B stops and true is returned so nothing
            // restarts.
            int index = 0;
            int size = mChatInfoList.size();
            for (; index < size; index++) {
                HmChatInfo clickSpeakingVoice = mChatInfoList.get(index);
                if (clickSpeakingVoice.isSpeaking()) {
                    boolean speaking = (clickSpeakingVoice.getMsgId() != null && clickSpeakingVoice.getMsgId().equals(chatInfo.getMsgId())) ||
                            (clickSpeakingVoice.getTempMsgId() != null && clickSpeakingVoice.getTempMsgId().equals(chatInfo.getTempMsgId()));

                    HmAudioPlayerUtils2.getInstance().stopRelease();
                    clickSpeakingVoice.setSpeaking(false);
                    chatAdapter.notifyItemChanged(index);

                    return speaking;
                }
            }
            return false;
        }

        @Override
        public void onAnswerClick(HmChatInfo chatInfo, int position, boolean answer) {
            if (floatChatListener != null) {
                // The item's msgId is what is passed on.
                floatChatListener.onAnswerClick(chatInfo.getMsgId(), answer);
            }
        }

        @Override
        public void onResendItem(HmChatInfo chatInfo, int position) {
            if (floatChatListener != null) {
                // tempMsgId is the id an item carries before setChatMsgId attaches a msgId to it.
                floatChatListener.resendWithTempMsgId(chatInfo.getTempMsgId());
            }
        }
    };
    /**
     * Assigned at the end of the constructor; the runnable clicks the finish button so a timed
     * stop takes the same path as a manual one.
     */
    private final Handler                                   autoStopRecordHandler;
    private final Runnable                                  autoStopRecordRunnable;

    public HmFloatChatView(CommonActivity context, View tagView) {
        this.mContext = context;
        this.mTagView = tagView;

        // leftMargin is the screen width minus the 310dp panel width.
        screenWidth = AutoSizeConfig.getInstance().getScreenWidth();
        popupViewWith = AutoSizeUtils.dp2px(mContext, 310);
        leftMargin = screenWidth - popupViewWith;

        // Inflated without a parent; the popup sizes it to fill the window.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.hm_layout_chat,
                null,
                false);

        RecyclerView rvFloatChat = view.findViewById(R.id.rv_chat_list);
        refreshLayout = view.findViewById(R.id.sr_chat_refresh_layout);
        coverView = view.findViewById(R.id.view_chat_cover);
        sizeChangeLayout = view.findViewById(R.id.rl_size_change_layout);

        // The refresh header stays open until the host calls finishRefresh.
        refreshLayout.setOnRefreshListener((RefreshLayout layout) -> {
            if (floatChatListener != null) {
                floatChatListener.onRefresh();
            }
        });

        View back = view.findViewById(R.id.fl_chat_close);
        back.setOnClickListener(v -> {
            dismissChatView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Order matters: initEditBox sets llSoundTextTab and initSoundRecordBox sets
        // llSoundRecordStartBox, and both must exist before the performClick below reads them.
        initEditBox(view);

        initSoundRecordBox(view);

        initPopWindow(view);

        // Runs the tab toggle once so the icon, label and start box agree; the resulting mode
        // depends on the start box visibility set in the layout.
        llSoundTextTab.performClick();

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvFloatChat.setLayoutManager(mLinearLayoutManager);

        // The adapter receives the same list this class edits.
        chatAdapter = new HmChatAdapter(context, mChatInfoList);
        chatAdapter.setOnChatItemClickListener(chatItemClickListener);
        rvFloatChat.setAdapter(chatAdapter);

        // Posting defers the scroll until after the current layout pass so the new size is in
        // effect.
        sizeChangeLayout.setOnSizeChangeListener(() -> {
            rvFloatChat.post(this::scrollToBottom);
        });

        // The no-argument Handler binds to the constructing thread's looper, so the auto-stop runs
        // on that thread.
        autoStopRecordHandler = new Handler();
        autoStopRecordRunnable = () -> tvSoundRecordingFinish.performClick();
    }

    private void initEditBox(View view) {
        EditText editText = view.findViewById(R.id.et_chat_input_box);
        llSoundTextTab = view.findViewById(R.id.ll_chat_sound_text_tab);

        View send = view.findViewById(R.id.tv_chat_send);
        // Empty input is only tracked; whitespace-only text is not empty and is sent. The box is
        // cleared before the listener is called.
        send.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            editText.setText("");
            if (floatChatListener != null) {
                floatChatListener.send(content);
            }
            KeyboardUtils.hideSoftInput(editText);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View captureScreen = view.findViewById(R.id.ll_chat_screenshot_tab);
        captureScreen.setOnClickListener(v -> {
            showCaptureScreen();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View getCode = view.findViewById(R.id.ll_chat_send_code_tab);
        getCode.setOnClickListener(v -> {
            if (floatChatListener != null) {
                floatChatListener.onObtainWorkUrl();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Shows the start box when it is hidden and hides it otherwise, swapping icon and label to
        // offer the other mode; the recording and complete boxes are not touched.
        llSoundTextTab.setOnClickListener(v -> {
            boolean showSound = llSoundRecordStartBox.getVisibility() == View.GONE;
            ((ImageView) view.findViewById(R.id.iv_chat_sound_text_tab)).setImageResource(showSound ? R.mipmap.hm_ic_chat_text_tab : R.mipmap.hm_ic_chat_sound_tab);
            ((TextView) view.findViewById(R.id.tv_chat_sound_text_tab)).setText(showSound ? "打字" : "语音");
            llSoundRecordStartBox.setVisibility(showSound ? View.VISIBLE : View.GONE);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initPopWindow(View view) {
        // -1 is MATCH_PARENT for both sizes; focusable true lets the EditText receive the soft
        // keyboard.
        mPopupWindow = new PopupWindow(view, -1, -1, true);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // Fires on every dismissal, including dismissChatView and the close button.
        mPopupWindow.setOnDismissListener(() -> {
            if (floatChatListener != null) {
                floatChatListener.onChatClose();
            }
        });
        // touches outside the chat box are passed on to the activity instead of the popupwindow
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches inside the chat box's hit rect return false so the popup handles them
                // normally.
                Rect rect = new Rect();
                sizeChangeLayout.getHitRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return false;
                } else {
                    Activity activity = mContext;
                    // A missing or finishing activity just swallows the event.
                    if (activity == null || activity.isFinishing())
                        return true;

                    View decorView = activity.getWindow().getDecorView();
                    ViewGroup rootView = decorView.findViewById(android.R.id.content);
                    int[] rootViewLocations = new int[2];
                    rootView.getLocationOnScreen(rootViewLocations);

                    // Converts raw screen coordinates to ones relative to the content view; for
                    // example, with content at screen y 72, rawY 500 becomes 428.
                    event.setLocation(event.getRawX() - rootViewLocations[0], event.getRawY() - rootViewLocations[1]);
                    mContext.dispatchTouchEvent(event);
                    // Returning true keeps the popup from also handling the forwarded touch.
                    return true;
                }
            }
        });
    }

    private void initSoundRecordBox(View view) {
        llSoundRecordStartBox = view.findViewById(R.id.ll_chat_sound_record_start_box);
        llSoundRecordingBox = view.findViewById(R.id.ll_chat_sound_recording_box);
        ivSoundRecordingRipple = view.findViewById(R.id.tv_chat_sound_recording_ripple);
        llSoundRecordCompleteBox = view.findViewById(R.id.ll_chat_sound_record_complete_box);
        tvSoundRecordTimeLong = view.findViewById(R.id.tv_chat_sound_record_complete_time_long);
        tvSoundRecordingFinish = view.findViewById(R.id.tv_chat_sound_recording_finish);

        // 开始录音
        view.findViewById(R.id.img_chat_sound_record_start).setOnClickListener(v -> {
            // Without the permission only the dialog is shown; recording does not start, so the
            // user taps again after granting.
            if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                startSoundRecording();
            } else {
                showAudioPermissionDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 正在录音-取消
        view.findViewById(R.id.tv_chat_sound_recording_cancel).setOnClickListener(v -> {
            // Removing the pending auto-stop keeps it from clicking finish later on a recording
            // that was cancelled.
            llSoundRecordingBox.setVisibility(View.GONE);
            llSoundRecordStartBox.setVisibility(View.VISIBLE);
            ivSoundRecordingRipple.clearAnimation();
            autoStopRecordHandler.removeCallbacks(autoStopRecordRunnable);

            Mp3RecordManager.getInstance().cancel();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 正在录音-完成
        tvSoundRecordingFinish.setOnClickListener(v -> {
            llSoundRecordingBox.setVisibility(View.GONE);
            llSoundRecordCompleteBox.setVisibility(View.VISIBLE);
            ivSoundRecordingRipple.clearAnimation();
            autoStopRecordHandler.removeCallbacks(autoStopRecordRunnable);

            Mp3RecordManager.getInstance().stop();

            // The duration string is shown with the seconds suffix appended.
            String recordDuration = Mp3RecordManager.getInstance().getRecordDuration();// 单位 秒
            tvSoundRecordTimeLong.setText(recordDuration + "秒");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 录音完成-取消
        view.findViewById(R.id.tv_chat_sound_record_complete_cancel).setOnClickListener(v -> {
            // Discarding only resets the boxes; the recorded path is never passed to the listener.
            llSoundRecordCompleteBox.setVisibility(View.GONE);
            llSoundRecordStartBox.setVisibility(View.VISIBLE);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 录音完成-发送
        view.findViewById(R.id.tv_chat_sound_record_complete_send).setOnClickListener(v -> {
            // Integer.parseInt throws NumberFormatException if the duration string is not a whole
            // number.
            llSoundRecordCompleteBox.setVisibility(View.GONE);
            llSoundRecordStartBox.setVisibility(View.VISIBLE);

            String recordDuration = Mp3RecordManager.getInstance().getRecordDuration();// 单位 秒
            String audioPath = Mp3RecordManager.getInstance().getAudioRecordPath();
            if (floatChatListener != null) {
                floatChatListener.onVoiceRecord(audioPath, Integer.parseInt(recordDuration));
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void showCaptureScreen() {
        // Once confirmed, the flag is stored and the dialog is skipped afterwards. Dismissing
        // first means onChatClose fires before screenshot.
        if (HmMMKVUtil.getWebPageConfig().getBoolean("have_confirm_permission_screen_shot", false)) {
            dismissChatView();
            if (floatChatListener != null) {
                floatChatListener.screenshot();
            }
            return;
        }

        // If the dialog closes without confirming, nothing is stored and no screenshot is
        // requested.
        HmRequestPermissionDialog.newBuild(mContext)
                .setMessage("我们需要获得您的截屏\n权限，请确认")
                .setOnConfirmClickListener(dialog -> {
                    HmMMKVUtil.getWebPageConfig().putBoolean("have_confirm_permission_screen_shot", true);
                    dismissChatView();
                    if (floatChatListener != null) {
                        floatChatListener.screenshot();
                    }
                })
                .build().show();
    }

    private void startSoundRecording() {
        llSoundRecordStartBox.setVisibility(View.GONE);
        llSoundRecordingBox.setVisibility(View.VISIBLE);

        // Fades the ripple from 0 to 1 every second without end until cancel or finish clears it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        ivSoundRecordingRipple.startAnimation(alphaAnimation);

        // Each recording gets a new file in the chat cache dir named by the current time in
        // milliseconds.
        String audioFile = HmCourseHandler.getChatCacheDir() + File.separator + System.currentTimeMillis() + ".mp3";
        Mp3RecordManager.getInstance().startRecord(audioFile);

        // 录制90s后自动停止
        autoStopRecordHandler.postDelayed(autoStopRecordRunnable, 90000);
    }

    public void showAudioPermissionDialog() {
        HmRequestPermissionDialog.newBuild(mContext)
                .setMessage("我们需要获得您的话筒\n权限，请确认")
                .setOnConfirmClickListener(dialog -> {
                    // Confirming only requests the permission; if it is permanently denied the app
                    // settings page opens, and recording never starts from here.
                    XXPermissions.with(mContext)
                            .permission(PermissionLists.getRecordAudioPermission())
                            .request((permissions, all) -> {
                                if (XXPermissions.isDoNotAskAgainPermissions(mContext, all)) {
                                    XXPermissions.startPermissionActivity(mContext, all);
                                }
                            });
                })
                .build().show();
    }

    /**
     * Appends, rebinds the whole list and scrolls to the new last item.
     */
    public void addItem(HmChatInfo info) {
        mChatInfoList.add(info);
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Prepending notifies only the inserted range at 0 and does not scroll, so the visible rows
     * keep their place; appending rebinds all and scrolls.
     */
    public void addItems(List<HmChatInfo> hmChatInfoList, boolean addToLast) {
        if (addToLast) {
            mChatInfoList.addAll(hmChatInfoList);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
        } else {
            mChatInfoList.addAll(0, hmChatInfoList);
            chatAdapter.notifyItemRangeInserted(0, hmChatInfoList.size());
        }
    }

    /**
     * Replaces the contents in place so the adapter's list reference stays valid.
     */
    public void updateList(List<HmChatInfo> hmChatInfoList) {
        mChatInfoList.clear();
        mChatInfoList.addAll(hmChatInfoList);
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * 滚动到最底部
     */
    public void scrollToBottom() {
        // With zero or one item nothing scrolls; with 5 items it scrolls to position 4.
        int itemCount = mChatInfoList.size();
        if (itemCount > 1) {
            mLinearLayoutManager.scrollToPosition(itemCount - 1);
        }
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.closeHeaderOrFooter();
        }
    }

    /**
     * Returns the live list; edits made through it skip adapter notifications.
     */
    public List<HmChatInfo> getItems() {
        return mChatInfoList;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void setFloatChatListener(OnFloatChatListener floatChatListener) {
        this.floatChatListener = floatChatListener;
    }

    /**
     * Anchored at the top-left of mTagView's window with no offset.
     */
    public void show() {
        mPopupWindow.showAtLocation(mTagView, Gravity.TOP | Gravity.START, 0, 0);
    }

    public void dismissChatView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Marks only the first item with this tempMsgId; a null tempMsgId never matches.
     */
    public void setMessageSendFail(Long tempMsgId) {
        int size = mChatInfoList.size();

        for (int index = 0; index < size; index++) {
            HmChatInfo sendingItem = mChatInfoList.get(index);
            if (tempMsgId != null && tempMsgId.equals(sendingItem.getTempMsgId())) {
                sendingItem.setSendFail(true);
                chatAdapter.notifyItemChanged(index);
                return;
            }
        }
    }

    /**
     * Returns right after removing, so the cached size is never used past the change; only the
     * first match is removed.
     */
    public void removeItemWithTempMsgId(Long tempMsgId) {
        int size = mChatInfoList.size();

        for (int index = 0; index < size; index++) {
            HmChatInfo sendingItem = mChatInfoList.get(index);
            if (sendingItem.getTempMsgId() != null && sendingItem.getTempMsgId().equals(tempMsgId)) {
                mChatInfoList.remove(index);
                chatAdapter.notifyItemRangeRemoved(index, 1);
                return;
            }
        }
    }

    /**
     * Same as the tempMsgId removal, but keyed by msgId.
     */
    public void removeItemWithMsgId(Long msgId) {
        int size = mChatInfoList.size();

        for (int index = 0; index < size; index++) {
            HmChatInfo sendingItem = mChatInfoList.get(index);
            if (sendingItem.getMsgId() != null && sendingItem.getMsgId().equals(msgId)) {
                mChatInfoList.remove(index);
                chatAdapter.notifyItemRangeRemoved(index, 1);
                return;
            }
        }
    }

    /**
     * Updates every item with this tempMsgId without notifying the adapter, so rows are not
     * redrawn here.
     */
    public void setChatMsgId(Long msgId, Long tempMsgId) {
        int size = mChatInfoList.size();

        for (int index = 0; index < size; index++) {
            HmChatInfo sendingItem = mChatInfoList.get(index);
            if (tempMsgId != null && tempMsgId.equals(sendingItem.getTempMsgId())) {
                sendingItem.setMsgId(msgId);
            }
        }
    }

    public void showChatCoverView() {
        coverView.setVisibility(View.VISIBLE);
    }

    public void hideChatCoverView() {
        coverView.setVisibility(View.GONE);
    }

    /**
     * Each callback is called from a click, refresh or dismiss handler on the UI thread, and only
     * when a listener has been set.
     */
    public interface OnFloatChatListener {

        void send(String content);

        void screenshot();

        void onObtainWorkUrl();

        void onVoiceRecord(String voicePath, int voiceTimeLong);

        void resendWithTempMsgId(Long tempMsgId);

        void onAnswerClick(Long msgId, boolean answer);

        void onRefresh();

        void playChatMsgVideo(String videoPath);

        void onChatClose();
    }
}
