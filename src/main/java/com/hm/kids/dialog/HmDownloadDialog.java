/*
 * Shows download progress in a dialog with three states: progress, cancel confirmation and retry.
 * Builder collects the title, message and listeners and copies them onto a new dialog. initView
 * then inflates the layout, writes the title and message, shows 0% and registers the click
 * handlers, the progress callback and an event-bus subscription. Progress arrives through
 * updateProgress or the OnProgressListener, which exists only after initView. The close and cancel
 * buttons need two taps: the first switches to the cancel state and stops course downloads, the
 * second dismisses. showRetryView switches to the retry state after a failure.
 */
package com.hm.kids.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hm.kids.R;
import com.hm.kids.utils.HmDialogMessUtil;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmResourcesUtil;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HmDownloadDialog extends HmBaseDialog {

    private TextView mTitleView;
    private TextView mMessageView;
    private ViewGroup updateLayout;
    private ViewGroup progressLayout;
    private TextView tvProgress;
    private ProgressBar pbProgress;
    private FragmentActivity activity;
    private View slRetryLayout;
    private View mRetryButton;
    private View mCancelButton;
    private View closeView;
    private OnProgressListener onProgressListener;
    private OnRetryViewListener retryViewListener;
    /**
     * False while showing progress or retry; true after the first close or cancel tap, making the
     * next tap dismiss.
     */
    private boolean isShowCancelView = false;
    /**
     * Copied into the text views only in initView, so these must be set before the view is
     * created.
     */
    private String message = "";
    private String title = "";
    /**
     * Pixels of label offset per percent. Zero means the layouts have not been measured yet, and
     * it is computed at most once.
     */
    private float eachWidth = 0;

    public HmDownloadDialog(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    private void registerListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isShowCancelView) {
                    dismiss();
                } else {
                    showCancelView();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In the retry state the cancel button dismisses at once, skipping the
                // confirmation step.
                if (slRetryLayout.getVisibility() == View.VISIBLE) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isShowCancelView) {
                    dismiss();
                } else {
                    showCancelView();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed first, so the retry listener receives a dialog that is
                // already closing.
                dismiss();
                if (retryViewListener != null) {
                    retryViewListener.onClick(HmDownloadDialog.this, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Created here, so getOnProgressListener returns null until initView has run.
        onProgressListener = new OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                updateProgress(progress);
            }
        };

        // Any post on this key dismisses the dialog; delivery is on the UI scheduler so dismiss
        // runs on the main thread. The subscription is keyed by this dialog and removed in
        // onDestroy.
        RxBus.getDefault().subscribe(this, "notice_cancel_download_call_key",
                RxSchedulers.getUi(), new RxBus.Callback<String>() {
                    @Override
                    public void onEvent(String msg) {
                        dismiss();
                    }
                });
    }

    private void setOnRetryViewListener(OnRetryViewListener retryViewListener) {
        this.retryViewListener = retryViewListener;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears pending download actions before changing the UI. INVISIBLE rather than GONE keeps
     * both layouts' space, so the dialog does not resize. The dialog becomes cancelable only in
     * this state.
     */
    private void showCancelView() {
        CourseManager.getInstance().cleanDownloadActions();
        closeView.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.material_preload_f);
        mMessageView.setText(R.string.material_preload_c);
        updateLayout.setVisibility(View.INVISIBLE);
        slRetryLayout.setVisibility(View.INVISIBLE);
        isShowCancelView = true;
        setCancelable(true);
        HmLog.i("用户取消下载");
    }

    public OnProgressListener getOnProgressListener() {
        return onProgressListener;
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hm_download_dialog, null, false);
        mTitleView = view.findViewById(R.id.hm_tv_message_title);
        mTitleView.setText(title);
        mMessageView = view.findViewById(R.id.hm_iv_dialog_content);
        mMessageView.setText(message);
        updateLayout = view.findViewById(R.id.hm_layout_update);
        progressLayout = view.findViewById(R.id.hm_layout_progress);
        tvProgress = view.findViewById(R.id.hm_tv_progress);
        pbProgress = view.findViewById(R.id.hm_pb_progress);

        slRetryLayout = view.findViewById(R.id.hm_slRetryLayout);

        mRetryButton = view.findViewById(R.id.hm_dwDialogRetryButton);
        mCancelButton = view.findViewById(R.id.hm_downloadCancelButton);

        closeView = view.findViewById(R.id.hm_iv_dialog_ui_close);
        closeView.setVisibility(View.VISIBLE);
        // At 0 the text and bar are reset, but the label margin is left alone because the offset
        // step only runs for positive progress.
        updateProgress(0);
        // The dialog stays non-cancelable until the user reaches the cancel state.
        setCancelable(false);
        registerListener();
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void showRetryView(DownloadErrorType downloadErrorType, Throwable error) {
        // Hiding the close icon leaves only the retry and cancel buttons. Resetting
        // isShowCancelView keeps a later cancel state consistent.
        closeView.setVisibility(View.INVISIBLE);
        updateLayout.setVisibility(View.INVISIBLE);
        slRetryLayout.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.material_preload_f);
        CharSequence errorText = HmDialogMessUtil.getDownloadErrorText(downloadErrorType, error);
        mMessageView.setText(errorText);
        isShowCancelView = false;
    }

    public void updateProgress(int progress) {
        // The close icon is restored on progress unless the retry state is showing.
        if (slRetryLayout.getVisibility() != View.VISIBLE) {
            closeView.setVisibility(View.VISIBLE);
        }
        tvProgress.setText(progress + "%");
        pbProgress.setProgress(progress);
        // Slides the percentage label along the bar. For example, with updateLayout 600px wide and
        // progressLayout 100px, the range is 500 and eachWidth is 5.0, so 40% gives a leftMargin
        // of 200. Before layout both widths are 0, eachWidth stays 0 and the margin is 0;
        // measurement is retried on the next call.
        if (progress > 0) {
            if (eachWidth == 0) {
                int width = updateLayout.getWidth();
                int progressWidth = progressLayout.getWidth();
                if (width > 0 && progressWidth > 0) {
                    int range = width - progressWidth;
                    eachWidth = range * 1.0f / 100;
                }
            }
            // Casting to LinearLayout params requires progressLayout's parent in the layout to be
            // a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressLayout.getLayoutParams();
            layoutParams.leftMargin = (int) (progress * eachWidth);
            progressLayout.setLayoutParams(layoutParams);
        }
    }

    public static class Builder {
        private String message = "";
        private String title = "";
        private FragmentActivity activity;
        private HmBaseDialog.OnAfterInitListener onAfterInitListener;
        private OnRetryViewListener retryViewListener;
        private CommonDialog.OnDismissListener onDismissListener;
        /**
         * Passed to the dialog even when never set, in which case it is 0.
         */
        private int windowLevel;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder afterInitListener(HmBaseDialog.OnAfterInitListener afterInitListener) {
            this.onAfterInitListener = afterInitListener;
            return this;
        }

        public HmDownloadDialog build() {
            HmDownloadDialog hmDownloadDialog = new HmDownloadDialog(activity);
            hmDownloadDialog.setTitle(title);
            hmDownloadDialog.setMessage(message);
            hmDownloadDialog.setOnAfterInitListener(onAfterInitListener);
            hmDownloadDialog.setOnRetryViewListener(retryViewListener);
            hmDownloadDialog.setOnDismissListener(onDismissListener);
            hmDownloadDialog.setWindowLevel(windowLevel);
            return hmDownloadDialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnDismissListener(CommonDialog.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnRetryClickListener(OnRetryViewListener retryViewListener) {
            this.retryViewListener = retryViewListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWindowLevel(int windowLevel) {
            this.windowLevel = windowLevel;
            return this;
        }

        /**
         * These overloads resolve a string resource through the builder's activity.
         */
        public Builder setMessage(int message) {
            this.message = HmResourcesUtil.getString(activity, message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = HmResourcesUtil.getString(activity, title);
            return this;
        }
    }

    public interface OnRetryViewListener {
        void onClick(HmDownloadDialog dialog, View view);
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
