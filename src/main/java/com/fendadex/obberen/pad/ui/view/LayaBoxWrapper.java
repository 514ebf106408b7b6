/*
 * Wraps a root layout that holds a content frame and a loading overlay, and shows or hides that
 * overlay with a looping frame animation and a percentage hint. showLoading and hiddenLoad both
 * post their work to the UI thread and share mState, so a repeated call with the same target state
 * returns early. showLoadingAnim and hiddenLoadingAnim touch no views; they only post show or hide
 * events on the RxBus for subscribers to react to.
 */
package com.fendadex.obberen.pad.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;

/**
 * Laya 加载动画包装器
 */
public class LayaBoxWrapper {
    public static final String TAG = "LayaBoxWrapper";

    View layarRootLayout;
    private FrameLayout layaContent;
    private View loadingContent;
    private ImageView earthLoadiing;
    private ImageView resourcePercent;
    private TextView percentNotice;
    private Context mContext;
    private AnimationDrawable loadAnim;
    /**
     * 0 means hidden and 1 means showing; it is read and written only inside the UI-thread
     * runnables of showLoading and hiddenLoad.
     */
    private int mState = 0;
    /**
     * The animated value is never read; each update only rewrites the hint text.
     */
    private final ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, 99);


    public LayaBoxWrapper(View layarRootLayout) {
        this.layarRootLayout = layarRootLayout;
        mContext = layarRootLayout.getContext();
        layaContent = layarRootLayout.findViewById(R.id.laya_content);
        loadingContent = layarRootLayout.findViewById(R.id.loading_content);
        earthLoadiing = layarRootLayout.findViewById(R.id.earth_loadiing);
        resourcePercent = layarRootLayout.findViewById(R.id.resource_percent);
        percentNotice = layarRootLayout.findViewById(R.id.resource_percent_notice);

        // At 5 ms the animator ends almost as soon as it starts.
        mValueAnimator.setDuration(5);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The string resource is formatted with a fixed "50%" and rendered through
                // Html.fromHtml, so markup in the resource is applied to the hint.
                String percentText = String.format(mContext.getString(R.string.resource_loading_hint), "50" + "%");
                percentNotice.setText(Html.fromHtml(percentText));
            }
        });
    }

    public FrameLayout getLayaContent() {
        return layaContent;
    }

    public View getLayaRootLayout() {
        return layarRootLayout;
    }

    /**
     * Delegates to the static sender, so code without an instance can post the same event.
     */
    @Log(tag = TAG)
    public void showLoadingAnim() {
        sendShowEvent();
    }

    @Log(tag = TAG)
    public void hiddenLoadingAnim() {
        sendHideEvent();
    }

    public static void sendShowEvent() {
        RxBus.getDefault().post("LAYABOXWRAPPER_SHOW_EVENT", "LayaBoxWrapper");
    }

    public static void sendHideEvent() {
        RxBus.getDefault().post("LAYABOXWRAPPER_HIDE_EVENT", "LayaBoxWrapper");
    }

    @Log(tag = TAG)
    public void showLoading() {
        // Posted to the UI thread because it changes views, so callers may be on any thread.
        ViewUtils.runOnUiThread(() -> {
            // Already showing: returning here keeps the animator and drawable from restarting.
            if (mState == 1) {
                return;
            }
            mState = 1;
            loadingContent.setVisibility(View.VISIBLE);
            mValueAnimator.start();
            // Eight frames at 200 ms each give a 1.6 s loop; the drawable is built once per show
            // cycle, since hiddenLoad sets it back to null.
            if (loadAnim == null) {
                loadAnim = new AnimationDrawable();
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0001), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0011), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0021), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0021), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0031), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0041), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0051), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0060), 200);
                earthLoadiing.setImageDrawable(loadAnim);
            } else {
                // start() does nothing while the animation is already running, so stopping first
                // lets it start again.
                loadAnim.stop();
            }
            // Looping continues until hiddenLoad stops the drawable.
            loadAnim.setOneShot(false);
            loadAnim.start();
        });
    }

    @Log(tag = TAG)
    public void hiddenLoad() {

        ViewUtils.runOnUiThread(() -> {
            // Already hidden: nothing to stop.
            if (mState == 0) {
                return;
            }
            mState = 0;

            // The hint is set to 100% before the overlay is hidden.
            String percentText = String.format(mContext.getString(R.string.resource_loading_hint), "100" + "%");
            percentNotice.setText(Html.fromHtml(percentText));

            loadingContent.setVisibility(View.GONE);

            // Dropping the drawable makes the next showLoading build a new one and set it on the
            // image view.
            if (loadAnim != null) {
                loadAnim.stop();
                loadAnim = null;
            }
            // Cancelling stops any pending update from writing 50% over the 100% hint.
            if (mValueAnimator != null && mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
            }
        });
    }
}
