/*
 * Holds the views of the SpiritsFragment screen: a back button, a box for game content and a
 * loading overlay with a frame animation and a percent hint. The constructor binds fields through
 * ButterKnife, finds the game box and the loading image inside their containers, starts the
 * loading animation and wires the back button to the owner's onBackClicked. startLoadingAnimation
 * shows the overlay at 50%. finishLoading sets 100%, hides the overlay and stops the animation.
 * Both can be called repeatedly, since each drops any animation that is running.
 */
package com.fendadex.pad.gallery;

import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.AppContext;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class SpiritsViewHolder {

    @BindView(R.id.rootLayout)
    View rootLayout;

    @BindView(R.id.action_finish)
    KlzzConstraintLayout layoutBack;

    @BindView(R.id.layabox_layout)
    KlzzConstraintLayout layaboxLayout;

    @BindView(R.id.loading_layout)
    KlzzConstraintLayout loadingLayout;

    @BindView(R.id.laya_resource_percent_hint)
    DesignText layaResourcePercentHint;

    @BindView(R.id.laya_resource_percent)
    KlzzConstraintLayout layaResourcePercentLayout;

    @BindView(R.id.laya_resource_loading)
    KlzzConstraintLayout layaResourceLoadingLayout;

    /**
     * Found inside layaboxLayout by the constructor; nothing in this class writes to it
     * afterwards.
     */
    LinearLayout gameBox = null;
    ImageView loadingImage;
    /**
     * The running loading animation, or null when none is active; only startLoadingAnimation
     * assigns a new one.
     */
    AnimationDrawable loadingAnimation;

    SpiritsFragment owner;

    public SpiritsViewHolder(SpiritsFragment owner, View v){
        this.owner = owner;
        ButterKnife.bind(this, v);

        gameBox = layaboxLayout.findViewById(R.id.game_box);
        loadingImage = layaResourceLoadingLayout.findViewById(R.id.single_img);

        startLoadingAnimation();

        layoutBack.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishClicked();
            }
        });
    }

    public void onFinishClicked(){
        owner.onBackClicked();
    }

    public void startLoadingAnimation(){
        loadingLayout.setVisibility(View.VISIBLE);

        // The hint resource is a format pattern whose placeholder receives the percentage text.
        // The result is parsed as HTML so any markup in the resource is rendered.
        String fromHtmlText = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint), "50%");
        layaResourcePercentHint.setText(Html.fromHtml(fromHtmlText));

        // Stops and drops any previous animation before building a new one, so two never run on
        // the same image.
        if(loadingAnimation != null){
            loadingAnimation.stop();
            loadingAnimation = null;
        }

        loadingAnimation = new AnimationDrawable();

        // Eight frames at 200 ms give one loop of 1.6 s. loading0021 is added twice, so it holds
        // for 400 ms, and setOneShot(false) keeps the loop repeating until it is stopped.
        int frameDuration = 200;
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0001), frameDuration);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0011), frameDuration);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0021), frameDuration);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0021), frameDuration);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0031), frameDuration);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0041), frameDuration);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0051), frameDuration);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0060), frameDuration);
        loadingAnimation.setOneShot(false);

        loadingImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
    }

    public void finishLoading(){
        String fromHtmlText = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint), "100%");
        layaResourcePercentHint.setText(Html.fromHtml(fromHtmlText));
        loadingLayout.setVisibility(View.GONE);
        // The null check lets finishLoading run safely even when no animation was started or it
        // was already finished.
        if(loadingAnimation != null){
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
}
