/*
 * Shows a full-screen window with a title, a message, a QR code for the share URL and a sound
 * button. Callers fill OptionParams through Builder, whose show builds and displays the window.
 * Construction runs onCreate, which inflates the layout and calls initView to bind texts and
 * listeners, start QR generation and auto-play the sound. The QR bitmap is generated on an IO
 * thread and set on the main thread. The sound player is created lazily and destroyed when the
 * window is dismissed.
 */
package com.hm.kids.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.hm.kids.R;
import com.hm.kids.utils.HmLog;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.utils.ZxingUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享二维码页
 */

public class HmShareQRCodeWindow extends BaseShareWindow<HmShareQRCodeWindow.OptionParams> {
    private TextView messTextView;
    private TextView titleTextView;
    private ImageView ivQRCode;
    private View closeIconView;
    private ImageView ivSoundTrumpet;
    private ShareSoundPlayer soundPlayerImp;

    public HmShareQRCodeWindow(OptionParams params) {
        super(params);
    }

    private void initView(View customView) {
        closeIconView = customView.findViewById(R.id.hm_shareDialogCloseIcon);
        messTextView = customView.findViewById(R.id.hm_shareDialogText);
        titleTextView = customView.findViewById(R.id.hm_shareDialogTitle);
        ivQRCode = customView.findViewById(R.id.hm_ivShareDialogQRCode);
        ivSoundTrumpet = customView.findViewById(R.id.ivSoundTrumpet);
        messTextView.setText(mParams.contextText);
        titleTextView.setText(mParams.titleText);

        // Without a caller listener the icon just dismisses; with one, dismissing is left to that
        // listener.
        closeIconView.setOnClickListener(view -> {
            if (mParams.onCloseIconClickListener == null) {
                dismiss();
            } else {
                mParams.onCloseIconClickListener.onLick(HmShareQRCodeWindow.this, closeIconView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The window uses this listener slot for itself, so the caller's dismiss callback is kept
        // in params and called after the sound is stopped.
        setOnDismissListener(() -> {
            if (soundPlayerImp != null) {
                soundPlayerImp.destroy();
            }
            if (mParams.onDismissListener != null) {
                mParams.onDismissListener.onDismiss();
            }
        });

        ivSoundTrumpet.setOnClickListener(view -> {
            playSoundMedia();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        initShareQRCodeView();

        // Auto-plays once on creation; the trumpet taps go through the same method.
        playSoundMedia();
    }

    /**
     * Toggles playback. An empty soundUrl only logs; otherwise the player is created once and
     * reused. isPlaying reads the shared HmSingleMusic instance, so if something is playing there
     * it is stopped instead of this sound being started.
     */
    private void playSoundMedia() {
        if (TextUtils.isEmpty(mParams.soundUrl)) {
            HmLog.d("二维码页，声音url为空");
            return;
        }
        //每次自动播放
        if (soundPlayerImp == null) {
            soundPlayerImp = new ShareSoundPlayer(getActivity(), mParams.soundUrl);
        }
        if (soundPlayerImp.isPlaying()) {
            //停止播放
            soundPlayerImp.destroy();
        } else {
            soundPlayerImp.play();
        }
    }

    /**
     * Encodes shareUrl into a 300 by 300 bitmap on an IO thread and sets it on the main thread.
     * AutoDispose drops the subscription once the activity reaches ON_DESTROY, so the image view
     * is not touched after that.
     */
    protected void initShareQRCodeView() {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            Bitmap qrCodeBitmap = ZxingUtils.createQrCodeBitmap(mParams.shareUrl, 300, 300);
            emitter.onNext(qrCodeBitmap);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(getActivity().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        ivQRCode.setImageBitmap(bitmap);
                    }
                });


    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        // Inflated with a null parent because the popup window, not a view group, hosts this root.
        @SuppressLint("InflateParams") View root = LayoutInflater.from(context)
                .inflate(R.layout.hm_share_qr_code_dialog, null, false);
        setContentView(root);
        initView(root);
    }


    /**
     * Holds every value the window reads during construction; the nested Builder writes the
     * private fields directly.
     */
    public static class OptionParams extends BaseShareWindow.BaseOptionParams {
        private String contextText;
        private String shareUrl;
        private String titleText;
        private BaseShareWindow.OnClickListener onCloseIconClickListener;
        public String soundUrl;
        public PopupWindow.OnDismissListener onDismissListener;

        public OptionParams(AppCompatActivity activity) {
            super(activity);
        }
    }

    /**
     * Each Builder wraps a single OptionParams, so windows shown more than once from the same
     * builder share it.
     */
    public static class Builder {
        private OptionParams params;

        public Builder(AppCompatActivity activity) {
            params = new OptionParams(activity);
        }

        public Builder setContextText(String contextText) {
            params.contextText = contextText;
            return this;
        }

        public Builder setOnCloseIconListener(final BaseShareWindow.OnClickListener listener) {
            params.onCloseIconClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            params.shareUrl = shareUrl;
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

        /**
         * Creates and immediately shows the window; texts that were never set reach setText as
         * null.
         */
        public HmShareQRCodeWindow show() {
            HmShareQRCodeWindow window = new HmShareQRCodeWindow(params);
            window.show();
            return window;
        }
    }
}
