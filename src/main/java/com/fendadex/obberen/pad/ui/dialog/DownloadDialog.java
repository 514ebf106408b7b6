package com.fendadex.obberen.pad.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.manager.DownLoadManager;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Download progress dialog (Builder) and the download events it shows (OnProgressListener).
 */
public final class DownloadDialog {

    private DownloadDialog() {
    }

    /**
     * Builder for the download progress dialog. It sets up the cancel and background buttons, and its
     * listener (from getOnProgressListener) turns download events into the progress, size, speed and
     * network-quality views.
     */
    public static final class Builder extends DownloadBaseDialog.Builder<Builder> {

        private TextView mTitleView;
        private TextView mMessageView;

        private DownloadDialog.OnProgressListener mListener;

        private LinearLayout updateLayout;
        private LinearLayout progressLayout;
        private TextView tvHasDownload;
        private TextView tvProgress;
        private ProgressBar pbProgress;
        private String TAG = "下载-DownloadDialog";

        private float eachWidth = 0;
        private boolean isRes;
        private Long totalFileSize = null;

        private String downloadKey = "";

        private boolean cancelDialogFlag = true;//完全取消下载时是否执行在线资源下载取消
        BaseDialog cancelDialog = null;
        FragmentActivity mActivity;


        @SuppressLint("SetTextI18n")
        public Builder(FragmentActivity activity, Runnable runnable) {
            super(activity);
            this.mActivity = activity;
            // Both layouts must contain every view id looked up below, because the lookups do not
            // check which layout was inflated.
            setCustomView(AndroidUtils.checkIsTable() ? R.layout.dialog_download_pad : R.layout.dialog_download_phone);
            // 提示文本
            mTitleView = (TextView) findViewById(R.id.tv_message_title);
            //提示内容
            mMessageView = (TextView) findViewById(R.id.iv_dialog_content);

            updateLayout = (LinearLayout) findViewById(R.id.layout_update);
            progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
            tvHasDownload = (TextView) findViewById(R.id.tv_has_download);
            tvProgress = (TextView) findViewById(R.id.tv_progress);
            pbProgress = (ProgressBar) findViewById(R.id.pb_progress);

            TextView tvNetState = (TextView) findViewById(R.id.tv_net_state);
            final TextView tvSpeed = (TextView) findViewById(R.id.tv_speed);

            setUiDrawable(DownloadBaseDialog.NORMAL);
            setCancelable(false);
            // With progress 0, setProgress only resets the text and the bar and leaves the label
            // margin alone.
            setProgress(0);

            // Dismiss first, then clear CourseManager actions through the listener, then cancel all
            // downloads and maybe run the callback in showCancelDialog.
            findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }

                KlzzLogWriter.i(TAG, "用户取消下载");
                KlzzToastUtils.showErrorMsg(getString(R.string.toast_cancel));
                showCancelDialog(runnable);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            findViewById(R.id.btn_sure).setOnClickListener(v -> {
                dismiss();
                KlzzLogWriter.i(TAG, "后台下载");
                // Passes whatever setDownloadKey stored, so set the key before the dialog is shown.
                CourseManager.getInstance().addDownloadInBackgroundTask(downloadKey);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // onCheckTotalSize has to arrive before onProgress. Until the total is known,
            // getDownloadStr returns an empty string and the downloaded-size text is left unchanged.
            mListener = new DownloadDialog.OnProgressListener() {
                @Override
                public void onCheckTotalSize(Long totalSize) {
                    totalFileSize = totalSize;
                }

                @Override
                public void onCancel() {
                    CourseManager.getInstance().cleanDownloadActions();
                }

                @Override
                public void onProgress(int progress, Long size) {
                    setProgress(progress);
                    String result = getDownloadStr(progress, size);
                    if (!TextUtils.isEmpty(result)) {
                        tvHasDownload.setText(result);
                    }

                }

                @Override
                public void onSpeed(long speed) {
                    tvSpeed.setText(getSpeedStr(speed));
                    // Speed is in bytes per second. Above 1,572,864 it shows good, above 524,288
                    // average, above 30,720 poor, and at or below that the network is checked.
                    if (speed > 1024 * 1024 * 1.5) {
                        tvNetState.setText(R.string.material_good_network);
                        tvNetState.setTextColor(Color.parseColor("#2DB9A0"));
                    } else if (speed > 1024 * 512) {
                        tvNetState.setText(R.string.material_average_network);
                        tvNetState.setTextColor(Color.parseColor("#2DB9A0"));
                    } else if (speed > 1024 * 30) {
                        tvNetState.setText(R.string.material_poor_network);
                        tvNetState.setTextColor(Color.parseColor("#EB6363"));
                    } else if (!TextUtils.equals(tvNetState.getText(), getString(R.string.material_no_connection))) {
                        NetworkUtils.isAvailableAsync(isAvailable -> {
                            if (!isAvailable) {
                                ThreadUtils.runOnUiThread(() -> {
                                    tvNetState.setText(R.string.material_no_connection);
                                    tvNetState.setTextColor(Color.parseColor("#EB6363"));
                                });
                            }
                        });
                    }
                }
            };
            // Lets another component close this dialog through the bus and still run the same cancel
            // cleanup. The subscription is dropped in the dismiss listener below.
            RxBus.getDefault().subscribe(this, "notice_cancel_download_call_key", RxSchedulers.getUi(),
                    new RxBus.Callback<String>() {
                        @Override
                        public void onEvent(String o) {
                            dismiss();
                            if (mListener != null) {
                                mListener.onCancel();
                            }
                        }
                    });

            addOnDismissListener(dialog -> RxBus.getDefault().unregister(Builder.this));
        }

        @SuppressLint("DefaultLocale")
        private String getDownloadStr(int progress, Long size) {
            if (size == null) {
                return "";
            }

            if (totalFileSize == null) {
                return "";
            }
            double totalFileKb = totalFileSize / 1024.0;
            if (totalFileKb > 1024 * 1024) {
                double totalFileGb = totalFileKb / (1024 * 1024);

                String hasDownloadGb = String.format("%.1f", totalFileGb * progress / 100);
                return hasDownloadGb + String.format("/%.1f", totalFileGb) + "GB";
            } else if (totalFileKb > 1024) {
                double totalFileMb = totalFileKb / 1024;

                double hasDownloadMb = totalFileMb * progress / 100;
                LogUtil.i(TAG, "下载进度 progress: " + progress + ", hasDownloadMb: " + String.format("%.1f", hasDownloadMb) + ", totalFileMb: " + String.format("%.1f", totalFileMb));

                String hasDownloadMbStr = String.format("%.1f", hasDownloadMb);
                return hasDownloadMbStr + String.format("/%.1f", totalFileMb) + "MB";
            } else {
                double hasDownloadKb = totalFileKb * progress / 100;
                return String.format("%.1f", hasDownloadKb) + String.format("/%.1f", totalFileKb) + "KB";
            }
        }

        @SuppressLint("DefaultLocale")
        private String getSpeedStr(long speed) {
            double speedKb = speed / 1024.0;
            if (speedKb > 1024) {
                return String.format("%.2f", (speedKb / 1024)) + "MB/s";
            } else {
                return String.format("%.2f", (speedKb)) + "KB/s";
            }
        }


        private void showCancelDialog(Runnable runnable) {
            // Cancels every download in the manager, not only the one for downloadKey.
            DownLoadManager.getInstance().getDownloadManager().cancelAll();
            if (cancelDialogFlag && runnable != null) {
                runnable.run();
            }
        }


        /**
         * 设置提示内容
         */
        public Builder setMessage(@StringRes int id) {
            return setMessage(getText(id));
        }

        public Builder setMessage(@StringRes int id, Object... args) {
            return setMessage(StringUtils.format(String.valueOf(getText(id)), args));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        @Override
        public BaseDialog create() {
            // 提示内容不能为空
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }

            return super.create();
        }


        @SuppressLint("SetTextI18n")
        public void setProgress(int progress) {
            tvProgress.setText(progress + "%");
            pbProgress.setProgress(progress);

            if (progress > 0) {

                // eachWidth is computed once, from measured widths. Before layout both widths are 0,
                // so the margin stays 0 and the next call tries again. For example, 600 and 100 px
                // give 5.0, so 40% puts the label at a 200 px margin.
                if (eachWidth == 0) {
                    int updateLayoutWidth = updateLayout.getWidth();
                    int progressLayoutWidth = progressLayout.getWidth();
                    if (updateLayoutWidth > 0 && progressLayoutWidth > 0) {
                        eachWidth = (updateLayoutWidth - progressLayoutWidth) * 1.0f / 100;
                    }
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressLayout.getLayoutParams();
                lp.leftMargin = (int) (progress * eachWidth);
                progressLayout.setLayoutParams(lp);
            }
        }

        /**
         * The returned listener is the dialog's own. Feed download events into it.
         */
        public DownloadDialog.OnProgressListener getOnProgressListener() {
            return mListener;
        }

        public Builder setIsRes(boolean isRes) {
            this.isRes = isRes;
            return this;
        }

        public Builder setDownloadKey(String downloadKey) {
            this.downloadKey = downloadKey;
            return this;
        }

        public Builder setCancelDialogFlag(boolean cancelDialogFlag) {
            this.cancelDialogFlag = cancelDialogFlag;
            return this;
        }
    }

    /**
     * Download events for the dialog. Sizes are in bytes and speed is in bytes per second.
     */
    public interface OnProgressListener {

        void onCheckTotalSize(Long totalFileSize);

        void onProgress(int progress, Long hasDownloadFile);

        void onSpeed(long speed);

        void onCancel();
    }
}
