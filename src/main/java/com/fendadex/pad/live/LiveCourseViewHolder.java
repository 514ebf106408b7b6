/*
 * Binds the live-class screen's views for a LiveCoursePage host and drives their state. The
 * constructor wires the back button, the teacher and self video tiles and the test-server label.
 * The host then calls the remaining methods. showLoading and hideLoading toggle the
 * resource-loading overlay and share the loadingAnimation field, so a later showLoading replaces
 * any animation still running. showContent fills the web area with a pre-class image, sets the
 * host's start time and waiting state, and schedules a sound button to appear a minute later. Both
 * the direct back press and the dialog's confirm button leave through exitClass.
 */
package com.fendadex.pad.live;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.ServerConfig;
import com.fendadex.analytics.EventTracker;
import com.fendadex.utils.JsonUtils;
import com.fendadex.utils.StringUtils2;
import com.fendadex.common.component.agora.AgoraVideoViewContainer;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.log.LogPosition;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.HandlerUtils;

/**
 * Besides the host, its state is the bound view references, wrappers and lookups derived from them
 * in the constructor, and the current loading animation.
 */
public class LiveCourseViewHolder {
    private final LiveCoursePage host;

    @BindView(R.id.all_board_layout)
    public FrameLayout boardLayout;

    @BindView(R.id.action_finish)
    KlzzConstraintLayout layoutBack;

    @BindView(R.id.layabox_layout)
    KlzzConstraintLayout layaboxLayout;

    @BindView(R.id.layout_check_test)
    DesignText tvCheckTest;

    @BindView(R.id.waitting_layout)
    KlzzConstraintLayout waittingLayout;

    @BindView(R.id.webview_area)
    KlzzConstraintLayout webviewArea;

    @BindView(R.id.layout_notice)
    DesignText waittingNotice;

    @BindView(R.id.bt_show_px)
    DesignButton waittingShowPx;

    @BindView(R.id.loading_layout)
    KlzzConstraintLayout loadingLayout;

    @BindView(R.id.laya_resource_percent_hint)
    DesignText layaResourcePercentHint;

    @BindView(R.id.laya_resource_percent)
    KlzzConstraintLayout layaResourcePercentLayout;

    @BindView(R.id.laya_resource_loading)
    KlzzConstraintLayout layaResourceLoadingLayout;

    @BindView(R.id.rec_teacher)
    KlzzConstraintLayout rtcTeacher;

    @BindView(R.id.rec_myself)
    KlzzConstraintLayout rtcMyself;

    @BindView(R.id.rec_others)
    KlzzConstraintLayout rtcOthers;

    public int[] waveImages = {R.drawable.icon_wave_gray_01,
            R.drawable.icon_wave_gray02, R.drawable.icon_wave_gray03,
            R.drawable.icon_wave_gray04};

    /**
     * Wrappers around the teacher and self RTC layouts; the constructor reads their head image,
     * state layouts and badge views to set the initial look of each tile.
     */
    AgoraVideowHolder teacherVideo;
    AgoraVideowHolder selfVideo;

    FrameLayout remoteContainer;

    AgoraVideoViewContainer gridVideoContainer;

    ImageView singleImage;

    /**
     * Looked up inside layaboxLayout once binding is done, so the null initializer is always
     * replaced in the constructor.
     */
    LinearLayout gameBoxLayout = null;

    /**
     * The current looping loader; non-null only between showLoading and hideLoading, which both
     * stop it before dropping the reference.
     */
    AnimationDrawable loadingAnimation;

    public LiveCourseViewHolder(final LiveCoursePage host, View view) {
        this.host = host;
        // Binding must run first, because every findViewById and getContainer call below reads
        // bound fields and would throw a NullPointerException on unbound ones.
        ButterKnife.bind(this, view);
        gameBoxLayout = (LinearLayout) layaboxLayout.findViewById(R.id.game_box);
        teacherVideo = new AgoraVideowHolder(this.rtcTeacher);
        selfVideo = new AgoraVideowHolder(this.rtcMyself);
        remoteContainer = this.rtcOthers.getContainer();
        gridVideoContainer = rtcOthers.findViewById(R.id.grid_video_view_container);

        // A back press always notifies the host through onBackClick first. It then asks for
        // confirmation when the host's needAnswerConfirm flag is set, or exits straight away
        // otherwise. The 3000 value is passed to the custom setDelayedClickListener.
        layoutBack.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LiveCoursePage liveCourseFragment = host;
                liveCourseFragment.onBackClick();
                if (liveCourseFragment.needAnswerConfirm) {
                    // The dialog is sized 462 by 332 and uses the answer layout; its title is set
                    // from the string_empty resource and the hint text is styled bold at size 25.
                    liveCourseFragment.showCommonDialog(462, 332, R.layout.work_dialog_title_message_answer, new CommonDialog.DialogInitializer() {
                        @Override
                        public void initialize(final CommonDialog dialog) {
                            dialog.setTextRes(R.id.answer_title, R.string.string_empty);
                            dialog.setTextRes(R.id.answer_hint, R.string.level_class_hint);
                            DesignText _hitTextView = (DesignText) dialog.findView(R.id.answer_hint);
                            _hitTextView.setTextColor(R.color.colorTextTitle);
                            _hitTextView.setTypeface(Typeface.BOLD);
                            _hitTextView.setKlzzTextSize(25.0F);

                            dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Exit is requested before the dialog is dismissed; the cancel
                                    // button only dismisses and leaves the class running.
                                    exitClass();
                                    dialog.dismiss();

                                }
                            });
                        }
                    });
                } else {
                    exitClass();
                }
            }
        });
        // Teacher tile: the avatar comes from the session's teacherImg, and both state overlays
        // are hidden.
        String url = JsonUtils.getString(AppSession.getInstance().sessionInfo, "teacherImg");
        Glide.with(AppContext.getContext()).load(url).into(teacherVideo.head);
        teacherVideo.stateMyselfLayout.setVisibility(View.GONE);
        teacherVideo.stateRemoteLayout.setVisibility(View.GONE);

        // Self tile: the avatar comes from headerImg and the own-state overlay is shown. The
        // starsNumber text comes from the session's checkStatus value, and the pencil, hand and
        // upper badges are hidden.
        url = JsonUtils.getString(AppSession.getInstance().sessionInfo, "headerImg");
        Glide.with(AppContext.getContext()).load(url).into(selfVideo.head);
        selfVideo.stateMyselfLayout.setVisibility(View.VISIBLE);
        selfVideo.stateRemoteLayout.setVisibility(View.GONE);
        selfVideo.starsNumber.setText(JsonUtils.getString(AppSession.getInstance().sessionInfo, "checkStatus"));
        selfVideo.pencilImage.setVisibility(View.GONE);

        selfVideo.handImage.setVisibility(View.GONE);
        selfVideo.upperImage.setVisibility(View.GONE);

        singleImage = layaResourceLoadingLayout.findViewById(R.id.single_img);


        // Hidden by default, so only test environments ever see the server label.
        tvCheckTest.setVisibility(View.GONE);
        // Test builds show which socket server the class connects to
        if (ServerConfig.getInstance().testEnv) {
            tvCheckTest.setVisibility(View.VISIBLE);
            String serverHost;
            String port;
            // A positive envType shows a fixed host literal with port 9000; otherwise the label
            // shows socketIp and socketPort from the session, joined as prefix, host, a colon and
            // the port.
            if (AppSession.getInstance().envType > 0) {
                serverHost = "\u9a8c\u8bc1> 203.0.113.10";
                port = "9000";
            } else {
                serverHost = "\u6b63\u5f0f> " + JsonUtils.getString(AppSession.getInstance().sessionInfo, "socketIp");
                port = JsonUtils.getString(AppSession.getInstance().sessionInfo, "socketPort");
            }
            tvCheckTest.setText(serverHost + ":" + port);
        }
    }


    /**
     * Shows the loading overlay with a fixed 50% hint and starts a five-frame loop on singleImage;
     * the host pairs it with hideLoading.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        layaResourcePercentLayout.setBackgroundResource(R.drawable.icon_loading_middle);
        // The hint string is a format with one placeholder, filled with the percent text and
        // rendered as HTML, so the resource may carry markup.
        String text = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint), "50%");
        layaResourcePercentHint.setText(Html.fromHtml(text));
        // Stopping and releasing any previous animation first keeps two loops from running when
        // showLoading is called twice in a row.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        // Five frames at 200 ms each make one 1000 ms cycle, which repeats because oneShot is set
        // to false.
        loadingAnimation = new AnimationDrawable();
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0001), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0015), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0030), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0045), 200);
        loadingAnimation.addFrame(AppContext.getContext().getResources().getDrawable(R.drawable.loading0060), 200);

        loadingAnimation.setOneShot(false);
        singleImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();

    }


    /**
     * Sets the hint to 100% before hiding, then stops the animation. With no animation running it
     * only updates the text and hides the layout.
     */
    public void hideLoading() {
        String text = String.format(AppContext.getContext().getString(R.string.laya_resource_loading_hint), "100%");
        layaResourcePercentHint.setText(Html.fromHtml(text));
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }


    /**
     * Asks the host to leave the course, then records a page action event at LogPosition.PRE with
     * no extra data.
     */
    public void exitClass() {
        host.exitCourse();
        EventTracker.track("page_actioin", LogPosition.PRE, null);
    }

    /**
     * Null data skips the image, start time and waiting state, but the delayed sound button is
     * still scheduled below.
     */
    public void showContent(JsonObject data) {
        if (data != null) {
            // Reads data.info as free text; a missing value, or one without http, falls back to
            // the local tips drawable.
            String info = JsonUtils.getString(JsonUtils.getJsonObject(data, "data"), "info");
            final ImageView imageView = new ImageView(host.getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (StringUtils2.isEmpty(info) || info.indexOf("http") == -1) {
                imageView.setBackgroundResource(R.drawable.icon_tips_before_class);
            } else {
                // Take the first link in the info text, up to the closing quote or the end of the text
                info = info.substring(info.indexOf("http"));
                // Example: for the text src="httpABC" end, the substring from http is httpABC"
                // end, the quote sits at index 7, and the url becomes httpABC.
                int quoteIndex = info.indexOf("\"");
                String url = quoteIndex == -1 ? info : info.substring(0, quoteIndex);
                // Both listener callbacks return false, so Glide still handles the target itself;
                // on a failed load the view also gets the tips drawable as its background.
                Glide.with(AppContext.getContext()).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {

                        imageView.setBackgroundResource(R.drawable.icon_tips_before_class);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        return false;
                    }


                }).into(imageView);
            }


            // Old content is removed first, so repeated calls replace the image instead of
            // stacking new ones on top.
            webviewArea.getContainer().removeAllViews();
            webviewArea.getContainer().addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The session startTime is in seconds, and times 1000 gives milliseconds, so 90
            // becomes 90000; a negative result is clamped to 0.
            host.startTime = JsonUtils.getLong(AppSession.getInstance().sessionInfo, "startTime") * 1000L;
            if (host.startTime < 0) {
                host.startTime = 0;
            }
            // The host enters the waiting state only after the image and start time are in place.
            host.setWaitingState(true);
        }
        // After 60 * 1000 ms the sound button is shown, but only if it is still bound and the host
        // is resumed; otherwise the runnable does nothing.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (waittingShowPx != null && host.isResumed) {
                    waittingShowPx.setVisibility(View.VISIBLE);
                    waittingShowPx.setDelayedClickListener(2000, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds an android.resource URI from the package name and the raw
                            // resource id of the bundled sound.
                            String AssetsMp3 = "android.resource://" + host.getActivity().getPackageName() + "/" + R.raw.supper_powers;

                            // Plays the sound through the shared LiveController and stops the
                            // controller once playback completes.
                            LiveController.getInstance().play(Uri.parse(AssetsMp3), true, true, new LiveController.PlayCallback() {
                                @Override
                                public void onComplete() {
                                    LiveController.getInstance().stop();
                                }
                            });
                        }
                    });
                }

            }
        }, 60 * 1000);
    }
}
