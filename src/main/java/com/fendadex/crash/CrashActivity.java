/*
 * Shows the crash screen using details that CrashUtils reads from the launching intent. It wires
 * one button that either restarts the app or closes it. An optional button opens a dialog with the
 * error details, which can also be copied to the clipboard, and an optional image is shown. Each
 * action is handed to CrashUtils together with the same crash info.
 */
package com.fendadex.crash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendadex.obberen.pad.R;

/**
 * 崩溃Activity
 */
public final class CrashActivity extends AppCompatActivity {

    @Override
    @SuppressLint("PrivateResource")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme attribute at the checked AppCompatTheme index is tested; if it is unset, a
        // light AppCompat theme is applied before setContentView, since a theme has to be in place
        // before views are inflated.
        final TypedArray themeArray = obtainStyledAttributes(R.styleable.AppCompatTheme);
        if (!themeArray.hasValue(111)) {
            setTheme(com.wx.logger.R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        themeArray.recycle();
        setContentView(R.layout.crash_activity);
        final Button buttonRestartApp = (Button) findViewById(R.id.crash_activity_restart_button);
        final CrashInfo info = CrashUtils.getCrashInfo(getIntent());

        // Restarting needs both the flag and a target activity; otherwise the button keeps its
        // layout text and closes the app instead.
        if (info.isRestartEnabled() && info.getRestartActivity() != null) { //重启
            buttonRestartApp.setText(R.string.crash_activity_restart_app);
            buttonRestartApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashUtils.restartApp(CrashActivity.this, info);
                }
            });
        } else {  //关闭
            buttonRestartApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashUtils.closeApp(CrashActivity.this, info);
                }
            });
        }

        Button buttonMoreInfo = (Button) findViewById(R.id.crash_activity_more_info_button);
        if (info.isErrorDetailsEnabled()) {
            buttonMoreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message view exists only after show() has built the dialog, so looking
                    // it up and shrinking its text size must come after show().
                    final TextView textView = (TextView) new AlertDialog.Builder(CrashActivity.this)
                            .setTitle(R.string.crash_activity_error_details_title)
                            .setMessage(CrashUtils.getErrorDetails(CrashActivity.this, getIntent()))
                            .setPositiveButton(R.string.crash_activity_error_details_close, null)
                            .setNeutralButton(R.string.crash_activity_error_details_copy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The details are read again from the intent rather than taken
                                    // from the dialog's text.
                                    copyErrorDetails();
                                    Toast.makeText(CrashActivity.this,
                                            R.string.crash_activity_error_details_copied,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            })
                            .show()
                            .findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources()
                                    .getDimension(R.dimen.default_mini_text_size));
                }
            });
        } else {
            // When error details are disabled, the button is removed and takes no space in the
            // layout.
            buttonMoreInfo.setVisibility(View.GONE);
        }

        // A null resource id leaves the layout's default image in place.
        final Integer imageId = info.getImageResource();
        final ImageView imageView = (ImageView) findViewById(R.id.crash_activity_image);
        if (imageId != null) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageId, getTheme()));
        }
    }


    /**
     * 复制到剪切板
     */
    private void copyErrorDetails() {
        final String errorInformation = CrashUtils.getErrorDetails(this, getIntent());
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Creates a plain-text clip labelled with a string resource; setPrimaryClip replaces
        // whatever the clipboard held.
        final ClipData clip = ClipData.newPlainText(getString(R.string.crash_activity_error_details_clipboard_label), errorInformation);
        clipboard.setPrimaryClip(clip);
    }
}
