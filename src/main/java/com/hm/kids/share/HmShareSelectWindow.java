/*
 * Shows a full-screen share chooser with a title, a message, three share targets (the Wx friend,
 * Wx moment and copy-link layouts) and a sound button. Builder collects OptionParams, and create
 * builds the window, which the caller must then show. Construction inflates the layout, and
 * initView binds texts and listeners and starts the sound. Each share target only forwards the
 * tap, with this window, to its listener, leaving any dismissing to that listener. Dismissing
 * destroys the sound player before the caller's dismiss callback runs.
 */
package com.hm.kids.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hm.kids.R;
import com.hm.kids.utils.HmLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 分享对话框，三种分享
 * hm_share_select_dialog.xml
 */

public class HmShareSelectWindow extends BaseShareWindow<HmShareSelectWindow.OptionParams> {
    private TextView messTextView;
    private TextView titleTextView;
    private View closeIconView;
    private View layoutWxFriend;
    private View layoutWxMoment;
    private View layoutCopyLink;
    private ImageView ivSoundTrumpet;
    /**
     * Created on the first play and destroyed on dismiss; it drives the shared HmSingleMusic
     * instance rather than a player of its own.
     */
    private ShareSoundPlayer soundPlayer;

    public HmShareSelectWindow(OptionParams params) {
        super(params);
    }

    /**
     * Unlike the QR window, this always calls play and never toggles. An empty soundUrl only logs,
     * and the player is created once, on the first call with a non-empty URL.
     */
    private void playSoundMedia() {
        if (TextUtils.isEmpty(mParams.soundUrl)) {
            HmLog.d("二维码页，声音url为空");
            return;
        }
        //每次自动播放
        if (soundPlayer == null) {
            soundPlayer = new ShareSoundPlayer(getActivity(), mParams.soundUrl);
        }
        soundPlayer.play();
    }

    protected View initView(View root) {
        closeIconView = root.findViewById(R.id.hm_shareDialogCloseIcon);
        messTextView = root.findViewById(R.id.hm_shareDialogText);
        titleTextView = root.findViewById(R.id.hm_shareDialogTitle);
        layoutWxFriend = root.findViewById(R.id.hm_layout_wx_friend);
        layoutWxMoment = root.findViewById(R.id.hm_layout_wx_moment);
        layoutCopyLink = root.findViewById(R.id.hm_layout_copy_link);
        ivSoundTrumpet = root.findViewById(R.id.ivSoundTrumpet);
        // Null texts are skipped, so the layout's own text stays in place.
        if (mParams.titleText != null) {
            titleTextView.setText(mParams.titleText);
        }
        if (mParams.contentText != null) {
            messTextView.setText(mParams.contentText);
        }

        // With no caller listener the icon dismisses; a supplied listener takes over and must
        // dismiss the window itself if needed.
        closeIconView.setOnClickListener(view -> {
            if (mParams.onCloseIconClickListener == null) {
                dismiss();
            } else {
                mParams.onCloseIconClickListener.onLick(HmShareSelectWindow.this, closeIconView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // With a null listener the tap does nothing apart from click tracking.
        layoutWxFriend.setOnClickListener(v -> {
            if (mParams.onShareWxFriendClickListener != null) {
                mParams.onShareWxFriendClickListener.onLick(HmShareSelectWindow.this, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The listener receives the tapped layout itself, so one listener can tell the targets
        // apart.
        layoutWxMoment.setOnClickListener(v -> {
            if (mParams.onShareWxMomentClickListener != null) {
                mParams.onShareWxMomentClickListener.onLick(HmShareSelectWindow.this, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        layoutCopyLink.setOnClickListener(v -> {
            if (mParams.onCopyLinkClickListener != null) {
                mParams.onCopyLinkClickListener.onLick(HmShareSelectWindow.this, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The caller's callback is kept in params because the window takes this listener slot for
        // itself; the shared music is stopped first.
        setOnDismissListener(() -> {
            if (soundPlayer != null) {
                soundPlayer.destroy();
            }
            if (mParams.onDismissListener != null) {
                mParams.onDismissListener.onDismiss();
            }
        });

        ivSoundTrumpet.setOnClickListener(view -> {
            playSoundMedia();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Auto-plays once, as soon as the views are bound.
        playSoundMedia();
        return root;
    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        // Inflated without a parent because the popup hosts the root directly.
        View root = LayoutInflater.from(context).inflate(R.layout.hm_share_select_dialog, null, false);
        setContentView(root);
        initView(root);
    }

    /**
     * initView reads these during construction, so every value must be set on the builder before
     * create.
     */
    public static class OptionParams extends BaseShareWindow.BaseOptionParams {
        private String contentText;
        private BaseShareWindow.OnClickListener onCloseIconClickListener;
        private String titleText;
        private String soundUrl;
        private BaseShareWindow.OnClickListener onShareWxFriendClickListener;
        private BaseShareWindow.OnClickListener onShareWxMomentClickListener;
        private BaseShareWindow.OnClickListener onCopyLinkClickListener;
        private PopupWindow.OnDismissListener onDismissListener;

        public OptionParams(AppCompatActivity activity) {
            super(activity);
        }
    }

    /**
     * Each Builder owns a single OptionParams, so windows created from it more than once share the
     * same params and listeners.
     */
    public static class Builder {
        private OptionParams params;

        public Builder(AppCompatActivity activity) {
            params = new OptionParams(activity);
        }

        /**
         * Only constructs the window; nothing appears until show is called on the result.
         */
        public HmShareSelectWindow create() {
            return new HmShareSelectWindow(params);
        }

        public Builder setContentText(String contentText) {
            params.contentText = contentText;
            return this;
        }

        public Builder setOnCloseIconListener(final BaseShareWindow.OnClickListener listener) {
            params.onCloseIconClickListener = listener;
            return this;
        }

        public Builder setOnCopyLinkClickListener(BaseShareWindow.OnClickListener listener) {
            params.onCopyLinkClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnShareWxFriendClickListener(BaseShareWindow.OnClickListener listener) {
            params.onShareWxFriendClickListener = listener;
            return this;
        }

        public Builder setOnShareWxMomentClickListener(BaseShareWindow.OnClickListener listener) {
            params.onShareWxMomentClickListener = listener;
            return this;
        }

        public Builder setSoundUrl(String url) {
            params.soundUrl = url;
            return this;
        }

        public Builder setTitleText(String titleText) {
            params.titleText = titleText;
            return this;
        }
    }
}
