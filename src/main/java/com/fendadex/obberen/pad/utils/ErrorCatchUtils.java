/*
 * Reports an error by logging it, sending an "ErrorTrigger" analytics event with the code and
 * description, and showing an error dialog over the current top activity. The dialog's retry
 * button is forwarded to the caller's listener, and its upload button starts a log upload.
 */
package com.fendadex.obberen.pad.utils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.dialog2.ErrorCatchDialog;
import com.fendadex.obberen.pad.view_model.UploadLogViewModel;

/**
 * 捕获异常的工具
 */
public class ErrorCatchUtils {

    public static void onShowErrorDialog(String desc, int status) {
       // Passes no download flag and no retry listener, so retry clicks do nothing.
       onShowErrorDialog(desc, status, false, null);
    }

    public static void onShowErrorDialog(String desc, int status, boolean isDownload, CourseDownloadExecutor.OnRetryListener listener) {
        KlzzLogWriter.i("ErrorCatch", "---onShowErrorDialog---" + desc);
        SensorsDataNewEvent.with("ErrorTrigger")
                .putContent("errorcode", String.valueOf(status))
                .putContent("reason", desc)
                .send();
        // The dialog needs a FragmentActivity; when the top activity is something else, the log
        // entry and analytics event are still sent but no dialog is shown.
        if (ActivityUtils.getTopActivity() instanceof FragmentActivity) {
            ErrorCatchDialog.Builder builder = new ErrorCatchDialog.Builder((FragmentActivity) ActivityUtils.getTopActivity());
            builder.setTitle(desc);
            builder.setCode(String.valueOf(status));
            builder.setDownload(isDownload);
            builder.setOnButtonClickListener(new ErrorCatchDialog.Builder.OnButtonClickListener() {
                @Override
                public void onRetry() {
                    if(listener != null) listener.onRetry();
                }

                @Override
                public void onUploadLog() {
                    // Checked again at click time, because the top activity may have changed while
                    // the dialog was open.
                    if (ActivityUtils.getTopActivity() instanceof FragmentActivity) {
                        new UploadLogViewModel().uploadLog();
                        KlzzLogWriter.i("ErrorCatch", "---上传日志uploadLog---");
                    }
                }
            });
            builder.show();
        }
    }

}
