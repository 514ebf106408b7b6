/*
 * Manages the views of an evaluation answer screen for an EvaluationAnswerHost. The constructor
 * binds them, shows the host's title, finds the game box and the loading image, and starts a
 * looping frame animation while loadingLayout is visible. The back control opens a confirm dialog
 * whose confirm button calls host.exit. showLoadingComplete shows 100%, hides loadingLayout and
 * ends the animation. startLoadingAnimation may run again later because it first discards any
 * earlier animation.
 */
package com.fendadex.pad.ceping;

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
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.obberen.pad.R;

public class EvaluationAnswerViewHolder  {

    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.layout_title)
    DesignText layoutTitle;

    @BindView(R.id.loading_layout)
    KlzzConstraintLayout loadingLayout;

    @BindView(R.id.layabox_layout)
    KlzzConstraintLayout layaboxLayout;

    @BindView(R.id.laya_resource_loading)
    KlzzConstraintLayout layaResourceLoadingLayout;
    @BindView(R.id.laya_resource_percent)
    KlzzConstraintLayout layaResourcePercentLayout;

    @BindView(R.id.action_finish)
    KlzzConstraintLayout layoutBack;

    @BindView(R.id.laya_resource_percent_hint)
    DesignText layaResourcePercentHint;

    /**
     * Found inside layaboxLayout rather than bound, so it is null if game_box is not in that
     * layout.
     */
    LinearLayout gameBox = null;
    EvaluationAnswerHost host;

    ImageView loadingImage;
    /**
     * The running animation, or null after showLoadingComplete.
     */
    AnimationDrawable loadingAnimation;



    public EvaluationAnswerViewHolder(EvaluationAnswerHost host, View rootView) {
        this.host = host;
        ButterKnife.bind(this, rootView);
        // host.title is read only once, here, so it must be set before this holder is built.
        layoutTitle.setText(host.title);
        gameBox = (LinearLayout) layaboxLayout.findViewById(R.id.game_box);
        loadingImage = (ImageView) layaResourceLoadingLayout.findViewById(R.id.single_img);
        // Runs after the lookups because the animation is set on loadingImage.
        startLoadingAnimation();

        layoutBack.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    private void showExitDialog() {
        host.showCommonDialog(462, 332, R.layout.work_dialog_title_message_answer, new CommonDialog.DialogInitializer() {
            @Override
            public void onInit(final CommonDialog dialog) {
                // Reuses the answer dialog layout, putting the exit hint in answer_hint and
                // restyling that view.
                dialog.setText(R.id.answer_title, R.string.string_empty);
                dialog.setText(R.id.answer_hint, R.string.dialog_ceping_exit_hint);

                DesignText text = (DesignText) dialog.findView(R.id.answer_hint);

                // colorPrimary comes from the com.hjq.library R class, not from the app's R.
                text.setTextColor(com.hjq.library.R.color.colorPrimary);
                text.setKlzzTextSize(20.0F);

                dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                    public void onClick(View view) {
                        // host.exit runs before dismiss, so the dialog is still showing while the
                        // host exits.
                        host.exit();
                        dialog.dismiss();
                    }
                });
            }
        });
    }



    public void startLoadingAnimation(){
        loadingLayout.setVisibility(View.VISIBLE);
        // The hint always restarts at 50%: the string resource is formatted with that value and
        // rendered through Html.fromHtml.
        String percentHint1 = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint), "50%");
        layaResourcePercentHint.setText(Html.fromHtml(percentHint1));
        // Stops any earlier animation so the old one is not left running after the image gets a
        // new drawable.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }

        // Eight 200 ms frames give a 1.6 s loop, repeated because setOneShot is false; loading0021
        // is added twice, so that image holds for 400 ms.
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

    public void showLoadingComplete(){
        String percentHint100 = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint), "100%");
        layaResourcePercentHint.setText(Html.fromHtml(percentHint100));

        // When no animation is active the null check skips the stop, so a repeat call only
        // rewrites the hint and hides the layout again.
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
}
