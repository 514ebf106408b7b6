/*
 * Works like ProgressDialog, but with the second set of loading layouts, no static show helper,
 * and the animation set to frame 0 once its composition loads.
 */
package com.i61.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.base.uiframework.R;

public class ProgressDialogV2 extends CommonDialog {


    private LottieAnimationView progressBar;

    public ProgressDialogV2(@NonNull Context context,boolean hasBackground) {
        super(context);
        this.hasBackground=hasBackground;
    }

    private boolean hasBackground;

    public void initView() {
        progressBar = findViewById(R.id.loading);
        progressBar.addLottieOnCompositionLoadedListener(lottieComposition -> {
            progressBar.setFrame(0);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasBackground){
            setContentView(R.layout.dialog_loading_with_background2);
        }else {
            setContentView(R.layout.dialog_loading2);
        }
        Window window = getWindow();
        // No dimming behind the window; initView needs the layout set above, so it must stay after
        // setContentView.
        window.setDimAmount(0f);
        initView();
    }

}
