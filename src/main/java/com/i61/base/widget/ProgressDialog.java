/*
 * Shows a Lottie loading animation in a dialog, using a layout with or without a background as
 * chosen by the constructor flag.
 */
package com.i61.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.base.uiframework.R;

public class ProgressDialog extends CommonDialog {

    /**
     * Creates and shows in one step; any Exception or Error raised on the way is printed and null
     * is returned, so callers must check for null.
     */
    public static  ProgressDialog showProgress(Context context) {
       return showProgress(context,false);
    }
    public static ProgressDialog showProgress(Context context,boolean hasBackground) {
        try {
            ProgressDialog progressDialog=new ProgressDialog(context,hasBackground);
            progressDialog.show();
            return progressDialog;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    private LottieAnimationView progressBar;

    public ProgressDialog(@NonNull Context context,boolean hasBackground) {
        super(context);
        this.hasBackground=hasBackground;
    }

    private boolean hasBackground;

    public void findViews() {
        progressBar = findViewById(R.id.loading);
        // Once the animation composition has loaded, moves the animation to frame 13.
        progressBar.addLottieOnCompositionLoadedListener(lottieComposition -> {
            progressBar.setFrame(13);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasBackground){
            setContentView(R.layout.dialog_loading_with_background);
        }else {
            setContentView(R.layout.dialog_loading);
        }
        Window window = getWindow();
        // No dimming behind the dialog; findViews comes after setContentView because it looks up
        // the loading view in that layout.
        window.setDimAmount(0f);
        findViews();
    }

}
