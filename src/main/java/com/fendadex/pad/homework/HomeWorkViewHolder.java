/*
 * Holds the views of a homework screen and runs its loading overlay and its exit flow. The
 * constructor binds the annotated fields through ButterKnife and colors the panel backgrounds. It
 * then sets the heading and title, finds the game box and the loading image, shows the loading
 * overlay, and makes the back button open a confirm dialog. showLoading and hideLoading share
 * loadingAnimation: each one stops and drops any animation still held, so they can be called in
 * any order and more than once. Confirming the dialog passes control back through
 * activity.closeHomework.
 */
package com.fendadex.pad.homework;

import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.AppContext;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.obberen.pad.R;

public class HomeWorkViewHolder {

    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.action_finish)
    KlzzConstraintLayout layoutBack;            //返回键
    @BindView(R.id.board_background_0)
    KlzzConstraintLayout background_0;          //底板左上
    @BindView(R.id.board_background_tab)
    KlzzConstraintLayout backgroundTab;          //底板上tab
    @BindView(R.id.board_background)
    KlzzConstraintLayout boardBackground;       //底板左上2
    @BindView(R.id.layout_type)
    DesignText layoutType;                      //标题 作业 练习
    @BindView(R.id.layout_title)
    DesignText layoutTitle;                     //标题作业名称
    @BindView(R.id.layout_type_background)
    KlzzConstraintLayout layout_type_background;
    @BindView(R.id.layabox_layout)
    KlzzConstraintLayout layaboxLayout;         //作业显示区域

    //启动资源文件区域
    @BindView(R.id.loading_layout)
    KlzzConstraintLayout loadingLayout;
    @BindView(R.id.laya_resource_percent_hint)
    DesignText layaResourcePercentHint;         //laya文字提示
    @BindView(R.id.laya_resource_percent)
    KlzzConstraintLayout layaResourcePercentLayout; //laya  加载进度

    @BindView(R.id.laya_resource_loading)
    KlzzConstraintLayout layaResourceLoadingLayout; //laya加载图片

    ImageView loadingImage;
    LinearLayout gameBox = null;
    AnimationDrawable loadingAnimation;
    ChartItem activity;

    public HomeWorkViewHolder(ChartItem activity, View rootView) {
        this.activity = activity;
        // Fills every @BindView field from rootView. Each later line of this constructor reads
        // those fields, so the bind has to come first.
        ButterKnife.bind(this, rootView);

        ((GradientRoundLayout) backgroundTab.findViewById(R.id.widget_progress)).setColorBackground(R.color.colorStateHomeWorkGround);
        ((GradientRoundLayout) background_0.findViewById(R.id.widget_progress)).setColorBackground(R.color.colorStateHomeWorkGround);
        ((GradientRoundLayout) boardBackground.findViewById(R.id.widget_progress)).setColorBackground(R.color.colorAssistWindowButtonNormal);
        // The heading always shows the fixed homework string. The title is read from
        // activity.title once here, so a later change to that value does not reach the view.
        layoutType.setText(R.string.common_homework);
        layoutTitle.setText(activity.title);


        ((GradientRoundLayout) layout_type_background.findViewById(R.id.widget_buttom)).setColorBackground(R.color.colorAssistWindowButtonNormal);
        // gameBox and loadingImage are searched for inside their own containers, not the root.
        // loadingImage must be set before showLoading below, because showLoading puts the
        // animation on it.
        gameBox = (LinearLayout) layaboxLayout.findViewById(R.id.game_box);
        loadingImage = (ImageView) layaResourceLoadingLayout.findViewById(R.id.single_img);

        // The overlay starts visible with its hint at 50% and stays up until hideLoading is
        // called.
        showLoading();

        // The back button does not close anything itself; it opens a confirm dialog, and the
        // dialog's buttons decide what happens.
        layoutBack.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initView receives the dialog and fills its title, its hint and its two buttons.
                activity.showCommonDialog(462, 332, com.fendadex.obberen.pad.R.layout.work_dialog_title_message_answer, new CommonDialog.DialogInitializer() {
                    @Override
                    public void initView(CommonDialog dialog) {
                        dialog.setText(com.fendadex.obberen.pad.R.id.answer_title, com.fendadex.obberen.pad.R.string.string_empty);
                        dialog.setText(R.id.answer_hint, R.string.dialog_homework_exit_hint);
                        // The hint view is cast to DesignText so that its color and size can be
                        // changed after its text is set.
                        DesignText designText = (DesignText) dialog.findView(R.id.answer_hint);
                        designText.setTextColor(com.hjq.library.R.color.colorPrimary);
                        designText.setKlzzTextSize(20.0f);
                        // Cancel only dismisses the dialog, and the homework stays open.
                        dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //取消作业显示
                                activity.closeHomework();
                                // closeHomework is called first, so the dialog is dismissed only
                                // after control has gone back to the caller's object.
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shows the overlay and starts a looping frame animation on loadingImage. The hint is a format
     * string filled with the percent text and then parsed as HTML, so the string resource may
     * carry markup.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        String tempHint = String.format(AppContext.get().getString(R.string.laya_resource_loading_hint), "50%");
        layaResourcePercentHint.setText(Html.fromHtml(tempHint));

        // An animation left by an earlier call is stopped first, so two drawables never run on the
        // image at once.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        // There are eight frames of 200 ms each. loading0021 is added twice in a row, so it stays
        // on screen for 400 ms, and one full loop takes 1600 ms.
        loadingAnimation = new AnimationDrawable();
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0001), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0011), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0021), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0021), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0031), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0041), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0051), 200);
        loadingAnimation.addFrame(AppContext.get().getResources().getDrawable(R.drawable.loading0060), 200);
        // Not one-shot, so the animation keeps cycling until hideLoading stops it.
        loadingAnimation.setOneShot(false);
        // The drawable is attached to the image before start is called.
        loadingImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
    }

    /**
     * A second call finds loadingAnimation null and skips the stop.
     */
    public void hideLoading() {
        // The 100% text is written just before the layout goes GONE. The next showLoading writes
        // 50% again.
        String tempHint = String.format(AppContext.get().getString(R.string.laya_resource_loading_hint), "100%");
        layaResourcePercentHint.setText(Html.fromHtml(tempHint));
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }
}
