/*
 * Overlay with two transitions. In the first, a "ready" image gives way to a "go" image after one
 * second. The second shows a switch panel with a circular icon that Glide loads from a URL. Each
 * start method first sets the visibility of all three parts, so calling one replaces the state
 * left by the other.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belrotec.android.yosemite.R;

public class TransitionView extends ConstraintLayout {

    private ImageView readyImageView;
    private ImageView goImageView;
    private FrameLayout switchLayout;
    private ImageView iconImageView;

    public TransitionView(Context context) {
        super(context);
        initView(context);
    }

    public TransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mereview_transitionview,this,true);
        readyImageView = findViewById(R.id.ready_image);
        goImageView = findViewById(R.id.go_image);
        switchLayout = findViewById(R.id.switch_layout);
        iconImageView = findViewById(R.id.icon_image);
    }

    public void startReadygoTransition() {
        readyImageView.setVisibility(View.VISIBLE);
        goImageView.setVisibility(View.INVISIBLE);
        switchLayout.setVisibility(View.INVISIBLE);
        // The delayed step swaps ready for go after 1000 ms. Nothing here cancels it, so it still
        // fires if startSwitchTransition runs within that second and makes the go image visible
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                readyImageView.setVisibility(View.INVISIBLE);
                goImageView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    public void startSwitchTransition(String iconUrl) {
        readyImageView.setVisibility(View.INVISIBLE);
        goImageView.setVisibility(View.INVISIBLE);
        switchLayout.setVisibility(View.VISIBLE);
        // CircleCrop crops the loaded image to a circle before it is set into iconImageView.
        Glide.with(getContext()).load(iconUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iconImageView);
    }
}
