/*
 * Hosts a screen with one image button whose presses and releases are only written to the log, and
 * forwards any new launch intent to the push tracking helper.
 */
package com.belrotec.android.yosemite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class SingSoundActivity extends Activity {
    private final int mType = 3;
    private final String mWord = "apple apple apple apple apple apple apple apple.";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singsound);
        ImageButton btn = findViewById(R.id.ssoundButton);
        if(btn != null) {
            // Returning false leaves the touch unconsumed, so the button still gets its normal
            // pressed-state and click handling after each event is logged.
            btn.setOnTouchListener((view, event) -> {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    LoggerWriter.e("SingSoundActivity", "ACTION_BUTTON_DOWN");

                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    LoggerWriter.e("SingSoundActivity", "ACTION_BUTTON_UP");
                }
                return false;
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the push analytics helper after the framework has handled it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
