/*
 * Customises the library's capture screen for QR scanning. It supplies its own layout and paints
 * the status bar white. It wires the back view to close the screen and applies one bundled font to
 * the title and hint. It also keeps the display awake while scanning, returns 3 for the top offset
 * ratio and turns the orientation detector off.
 */
package com.i61.ailesson.projector;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.braririo.util.simplezxing.activity.CaptureActivity;
import com.i61.base.util.StatusBarManager;
import com.i61.base.util.TypefaceUtils;

public class QRCaptureActivity extends CaptureActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qr_capture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, com.i61.base.R.color.white);
        // Each lookup is null-checked, so the layout can leave out any of these three views
        // without crashing.
        View back = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_scan_title);
        TextView tvHint = findViewById(R.id.tv_scan_hint);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // The font is loaded once and shared by both text views.
        Typeface typeface75 = TypefaceUtils.Companion.getFont(this, "fonts/hyzhengyuan_75w.ttf");
        if (tvTitle != null) {
            tvTitle.setTypeface(typeface75);
        }
        if (tvHint != null) {
            tvHint.setTypeface(typeface75);
        }

    }

    @Override
    protected void windowSetting() {
        // The screen stays on only while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getTopOffsetRatio() {
        return 3;
    }

    @Override
    protected boolean useOrientationDetector() {
        return false;
    }
}
