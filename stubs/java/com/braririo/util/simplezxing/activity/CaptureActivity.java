// Stand-in for SimpleZXing (the QR scan screen, kept under com.braririo): shows the subclass's layout, no camera.
package com.braririo.util.simplezxing.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowSetting();
        setContentView(getLayoutResId());
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /** Window flags, set before the layout. */
    protected void windowSetting() {
    }

    /** The scan frame's top edge sits at 1/ratio of the free height. */
    protected int getTopOffsetRatio() {
        return 2;
    }

    protected boolean useOrientationDetector() {
        return true;
    }
}
