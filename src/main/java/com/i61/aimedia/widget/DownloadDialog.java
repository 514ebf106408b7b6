/*
 * Shows a non-cancelable dialog with a message text and confirm and cancel image buttons, built
 * from a layout resource. Each button first calls the matching SelectListener method when a
 * listener was given, then dismisses the dialog and reports the click to the analytics auto-track
 * helper. The setters replace the message with a given string or one of three string resources,
 * and onStart fixes the window width to a dimension resource, wraps the height and clears the
 * window background.
 */
package com.i61.aimedia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.i61.aimedia.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@SuppressWarnings("unused")
public class DownloadDialog extends Dialog {

    private TextView contentView;
    private AppCompatImageView confirmView, cancelView;

    public DownloadDialog(@NonNull Context context, int theme, final SelectListener listener) {
        super(context, theme);
        // With back press and outside touches both blocked, the two buttons are the way the user
        // can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download);

        // These lookups need setContentView to have run first, since before it the views are not
        // in the dialog.
        contentView = findViewById(R.id.download_dialog_content);
        confirmView = findViewById(R.id.download_dialog_confirm);
        cancelView = findViewById(R.id.download_dialog_cancel);

        setCanceledOnTouchOutside(false);

        confirmView.setOnClickListener(
                (v) -> {
                    if (null != listener) {
                        listener.onConfirm();
                    }
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        cancelView.setOnClickListener(
                (v) -> {
                    if (null != listener) {
                        listener.onCancel();
                    }

                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

    }

    /**
     * Uses the PopupDialog style as the dialog theme.
     */
    public static DownloadDialog builder(Context context, final SelectListener listener) {
        return new DownloadDialog(context, R.style.PopupDialog, listener);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentFail() {
        contentView.setText(R.string.course_download_content_fail);
    }

    public void setContentSlow() {
        contentView.setText(R.string.course_download_content_slow);
    }

    public void setRecordFail(){
        contentView.setText(R.string.course_record_content_slow);
    }


    /**
     * Window attributes are applied here, each time the dialog starts, once the window and content
     * exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_288);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface SelectListener {
        void onConfirm();

        void onCancel();

    }
}
