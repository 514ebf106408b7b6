/*
 * Holds the preview screen's views for PreviewCourseActivity, runs the looping loading animation
 * and tears the preview down. Construction binds the annotated fields, finds child views inside
 * the included layouts, starts the loading animation and wires the back button to finishPreview.
 * finishPreview reaches into the activity's gamePlayer, previewTask, listeners and courseId, which
 * must be set up before the back button is used; it releases them and finishes the activity.
 * startLoadingAnimation and stopLoadingAnimation share loadingAnimation, and each stops a running
 * one before dropping it.
 */
package com.fendadex.pad.preview;

import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.event.EventTracker;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.ActionKeys;
import com.fendadex.pad.log.LogPosition;
import com.fendadex.pad.live.LiveController;
import com.fendadex.obberen.pad.R;

public class PreviewCourseViewHolder {

    PreviewCourseActivity activity;

    @BindView(R.id.action_finish) KlzzConstraintLayout layoutBack;
    @BindView(R.id.layout_flash) KlzzConstraintLayout layoutFlash;
    @BindView(R.id.layout_title) DesignText layoutTitle;
    @BindView(R.id.layabox_layout) KlzzConstraintLayout layaboxLayout;

    @BindView(R.id.loading_layout) KlzzConstraintLayout loadingLayout;
    @BindView(R.id.laya_resource_percent_hint) DesignText layaResourcePercentHint;
    @BindView(R.id.laya_resource_percent) KlzzConstraintLayout layaResourcePercentLayout;
    @BindView(R.id.laya_resource_loading) KlzzConstraintLayout layaResourceLoadingLayout;

    @BindView(R.id.bt_prev_page) KlzzConstraintLayout prevPage;
    @BindView(R.id.bt_next_page) KlzzConstraintLayout nextPage;

    /**
     * Found inside layaboxLayout after binding, not bound by ButterKnife.
     */
    LinearLayout gameBox = null;

    ImageView loadingImage;
    ImageView prevImage;
    GradientRoundLayout prevRound;
    ImageView nextImage;
    GradientRoundLayout nextRound;

    AnimationDrawable loadingAnimation;
    public PreviewCourseViewHolder(PreviewCourseActivity activity, View contentView) {
        this.activity = activity;

        // Binding must come first, because every findViewById below reads a field it fills.
        ButterKnife.bind(this, contentView);

        gameBox = layaboxLayout.findViewById(R.id.game_box);

        // The three single_img lookups are scoped to different parents, so each returns the image
        // inside its own container, not the first match in the whole layout.
        loadingImage = layaResourceLoadingLayout.findViewById(R.id.single_img);
        prevImage = prevPage.findViewById(R.id.single_img);
        prevRound = prevPage.findViewById(R.id.roundLayout);
        prevImage.setImageResource(R.drawable.icon_last_game_review);
        nextImage = nextPage.findViewById(R.id.single_img);
        nextRound = nextPage.findViewById(R.id.roundLayout);
        nextImage.setImageResource(R.drawable.icon_next_game_review);

        // Both page buttons start with the disabled background colour.
        prevRound.setColorBackgroundEnabled(false, R.color.colorAssistButtonDisable);
        nextRound.setColorBackgroundEnabled(false, R.color.colorAssistButtonDisable);

        startLoadingAnimation();

        layoutBack.setDelayedClickListener(2000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPreview();
            }
        });
    }

    /**
     * Releases everything the preview holds, then finishes the activity.
     */
    public void finishPreview() {
        // The null check makes this step a no-op when the player was never created or was already
        // released.
        if (activity.gamePlayer != null) {
            activity.gamePlayer.release();
            activity.gamePlayer = null;
        }

        activity.previewTask.cancel();
        // Unregistering all three listeners stops resource, page and game events from reaching the
        // activity after it finishes.
        EventTracker.unregister(ActionKeys.PREVIEW_RESOURCE, activity.resourceListener);
        EventTracker.unregister(ActionKeys.PREVIEW_PAGE, activity.pageListener);
        EventTracker.unregister(ActionKeys.PREVIEW_GAME, activity.gameListener);

        // The course's live status is set to 0 before the controller is released.
        LiveController.getInstance().setStatus(activity.courseId, 0);
        LiveController.getInstance().release();
        // After the PRE page-action event is posted, pageActions is replaced with a new empty
        // array, so later actions start from nothing.
        EventTracker.post("page_actioin", LogPosition.PRE, null);
        AppSession.getInstance().pageActions = new JsonArray();
        activity.finish();
    }

    public void startLoadingAnimation() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The hint is formatted with "50%" and rendered through Html.fromHtml;
        // stopLoadingAnimation rewrites it with "100%".
        String hint = String.format(AppContext.get().getString(R.string.laya_resource_loading_hint), "50%");
        layaResourcePercentHint.setText(Html.fromHtml(hint));

        // A running animation is stopped before a new one replaces it on the image, so repeated
        // calls leave only one animation attached.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        loadingAnimation = new AnimationDrawable();

        // Eight frames of 200 ms give a 1600 ms cycle; loading0021 is added twice, so it stays on
        // screen for 400 ms.
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0001), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0011), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0021), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0021), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0031), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0041), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0051), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0060), 200);

        // Not one-shot, so the frames loop until stopLoadingAnimation stops them.
        loadingAnimation.setOneShot(false);

        loadingImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
    }

    /**
     * Sets the hint to 100%, hides the loading layout, and stops and drops the animation; with no
     * animation running, only the text and visibility change.
     */
    public void stopLoadingAnimation() {
        String hint = String.format(AppContext.get().getString(R.string.laya_resource_loading_hint), "100%");
        layaResourcePercentHint.setText(Html.fromHtml(hint));

        loadingLayout.setVisibility(View.GONE);

        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
}
