/*
 * Holds and drives the views of the course review screen. The constructor lets ButterKnife fill
 * the annotated fields, then finds child views inside those containers, styles the four bottom
 * navigation buttons and starts the loading animation at once. startLoading and finishLoading show
 * and hide the loading overlay and own the single running animation. The back button calls
 * release, which destroys the presenter's game engine, cancels its load task, unregisters three
 * event observers, resets LiveController and posts a page event. Bound fields are only usable
 * after the constructor's bind call, so the loading methods depend on it having run.
 */
package com.fendadex.pad.review;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.AppContext;
import com.fendadex.event.EventTracker;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.KlzzTextView;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.ActionKeys;
import com.fendadex.pad.log.LogPosition;
import com.fendadex.pad.live.LiveController;
import com.fendadex.obberen.pad.R;

public class ReviewCourseViewHolder {
    @BindView(R.id.action_finish)
    KlzzConstraintLayout layoutBack;

    @BindView(R.id.layout_flash)
    KlzzConstraintLayout layoutFlash;
    @BindView(R.id.layout_title)
    DesignText layoutTitle;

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

    @BindView(R.id.bt_prev_page)
    KlzzConstraintLayout prevPage;

    @BindView(R.id.bt_next_page)
    KlzzConstraintLayout nextPage;

    @BindView(R.id.bt_prev_subj)
    KlzzConstraintLayout prevSubj;

    @BindView(R.id.bt_next_subj)
    KlzzConstraintLayout nextSubj;

    /**
     * gameBox and loadingImage are not bound by annotation; the constructor finds them inside
     * their bound containers.
     */
    LinearLayout gameBox = null;

    ImageView loadingImage;

    /**
     * startLoading stops any previous animation before replacing it, and finishLoading stops and
     * clears it, so null means none is running.
     */
    AnimationDrawable loadingAnimation;

    /**
     * release reads its gameEngine, loadTask, the three event observables and courseId directly.
     */
    ReviewHost presenter;

    // 上一页
    GradientRoundLayout prevPageBackground;
    KlzzTextView prevPageText;
    // 上一课
    GradientRoundLayout prevSubjBackground;
    KlzzTextView prevSubjText;
    // 下一页
    GradientRoundLayout nextPageBackground;
    KlzzTextView nextPageText;
    // 下一课
    GradientRoundLayout nextSubjBackground;
    KlzzTextView nextSubjText;

    public ReviewCourseViewHolder(ReviewHost presenter, View view) {
        this.presenter = presenter;
        // Must come first: every findViewById below searches inside a field this call fills.
        ButterKnife.bind(this, view);
        gameBox = (LinearLayout)layaboxLayout.findViewById(R.id.game_box);
        loadingImage = (ImageView) layaResourceLoadingLayout.findViewById(R.id.single_img);
        //底部按钮
        // 上一页
        prevPageBackground = (GradientRoundLayout) prevPage.findViewById(R.id.panel_background);
        // Page buttons use colorTextTitlePrimary and subject buttons colorAssistWindowButton; the
        // corner flags pair previous page with next subject, and previous subject with next page.
        prevPageBackground.setColorBackground(R.color.colorTextTitlePrimary);
        prevPageBackground.setCorners(false,true,true,true);
        prevPageText = (KlzzTextView) prevPage.findViewById(R.id.panel_text);
        prevPageText.setKlzzsTextColor(R.color.colorTextButton);
        prevPageText.setText(R.string.review_course_bnt_last_pass);
        prevPageText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        prevPageText.setKlzzTextSize(22);
        // 上一课
        prevSubjBackground = (GradientRoundLayout) prevSubj.findViewById(R.id.panel_background);
        prevSubjBackground.setColorBackground(R.color.colorAssistWindowButton);
        prevSubjBackground.setCorners(true,true,false,true);
        prevSubjText = (KlzzTextView) prevSubj.findViewById(R.id.panel_text);
        prevSubjText.setKlzzsTextColor(R.color.colorTextButton);
        prevSubjText.setText(R.string.review_course_bnt_last_subj);
        prevSubjText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        prevSubjText.setKlzzTextSize(22);
        // 下一页
        nextPageBackground = (GradientRoundLayout) nextPage.findViewById(R.id.panel_background);
        nextPageBackground.setColorBackground(R.color.colorTextTitlePrimary);
        nextPageBackground.setCorners(true,true,false,true);
        nextPageText = (KlzzTextView) nextPage.findViewById(R.id.panel_text);
        nextPageText.setKlzzsTextColor(R.color.colorTextButton);
        nextPageText.setText(R.string.review_course_bnt_next_pass);
        nextPageText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        nextPageText.setKlzzTextSize(22);
        // 下一课
        nextSubjBackground = (GradientRoundLayout) nextSubj.findViewById(R.id.panel_background);
        nextSubjBackground.setColorBackground(R.color.colorAssistWindowButton);
        nextSubjBackground.setCorners(false,true,true,true);
        nextSubjText = (KlzzTextView) nextSubj.findViewById(R.id.panel_text);
        nextSubjText.setKlzzsTextColor(R.color.colorTextButton);
        nextSubjText.setText(R.string.review_course_bnt_next_subj);
        nextSubjText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        nextSubjText.setKlzzTextSize(22);

        // The overlay appears as soon as the holder is built and stays until finishLoading is
        // called.
        startLoading();

        // Back runs release(); the value 2000 is handed to the widget's own click handling.
        layoutBack.setDelayedClickListener(2000,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    /**
     * Runs the teardown steps when a presenter exists, and in every case resets LiveController and
     * posts the page event.
     */
    public void release()
    {
        if(presenter != null){
            // The engine is destroyed and the field cleared, so a repeated release skips it;
            // loadTask is cancelled but left set.
            if ( presenter.gameEngine != null ){
                presenter.gameEngine.destroy();
                presenter.gameEngine = null;
            }

            if ( presenter.loadTask != null ){
                presenter.loadTask.cancel();
            }

            // Unregistering uses the presenter's observable instances, so they must be the ones
            // registered under these keys.
            EventTracker.unregister(ActionKeys.LAYA_PROGRESS,presenter.progressObservable);
            EventTracker.unregister(ActionKeys.LAYA_LOADED,presenter.loadedObservable);
            EventTracker.unregister(ActionKeys.LAYA_ACTION,presenter.actionObservable);

            // The course status goes to 0 only when a presenter exists.
            LiveController.getInstance().setStatus(presenter.courseId, 0);
        }
        LiveController.getInstance().reset();


        EventTracker.post("page_actioin", LogPosition.PRE, null);
    }

    public void startLoading(){
        loadingLayout.setVisibility(View.VISIBLE);
        // Html.fromHtml lets the hint string carry markup; the placeholder becomes "50%", since
        // Math.round(50) is 50.
        String hint = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint),
                Math.round(50) + "%");
        layaResourcePercentHint.setText(Html.fromHtml(hint));
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        // Eight frames at 200 ms each make a 1600 ms cycle, repeated because one-shot is off
        // below.
        loadingAnimation = new AnimationDrawable();
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0001), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0011), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0021), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0021), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0031), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0041), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0051), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0060), 200);
        loadingAnimation.setOneShot(false);
        loadingImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
    }

    public void finishLoading(){
        // Sets the hint to 100% before hiding the overlay, then stops the animation and clears the
        // field so a later startLoading builds a fresh one.
        String hint = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint),
                100 + "%");
        layaResourcePercentHint.setText(Html.fromHtml(hint));
        loadingLayout.setVisibility(View.GONE);
        if(loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
}
