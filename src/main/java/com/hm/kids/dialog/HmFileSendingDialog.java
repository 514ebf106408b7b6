/*
 * Shows a dialog with a looping animation and a message while a file is being sent, and closes it
 * by itself after ten seconds unless it is dismissed first. The Builder collects the message into
 * OptionParams, and build() hands the activity's support FragmentManager to the base dialog.
 * initView inflates the layout and takes the animation from the image's background. afterShow then
 * starts the animation and the timeout, and dismiss stops both.
 */
package com.hm.kids.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hm.kids.R;
import com.hm.kids.utils.HmResourcesUtil;

public class HmFileSendingDialog extends HmBaseDialog {

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the dialog, so
     * the timed close runs on that thread.
     */
    private final Handler dismissHandler;
    /**
     * The isShowing check keeps the timed close from dismissing a dialog that has already been
     * closed.
     */
    private final Runnable dismissRunnable = () -> {
        if (isShowing()) {
            dismiss();
        }
    };

    private TextView mMessageView;

    private CharSequence message;
    private AnimationDrawable animationDrawable;

    public HmFileSendingDialog(FragmentManager mFragmentManager, OptionParams options) {
        super(mFragmentManager);
        this.message = options.message;
        this.dismissHandler = new Handler();
    }

    public static Builder newBuild(FragmentActivity activity) {
        return new Builder(activity);
    }

    @Override
    protected void afterShow() {
        super.afterShow();
        animationDrawable.start();
        // Removing any pending close before posting restarts the 10000 ms window on each show, so
        // a timer left from an earlier show cannot cut a later one short.
        dismissHandler.removeCallbacks(dismissRunnable);
        dismissHandler.postDelayed(dismissRunnable, 10000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animationDrawable.stop();
        // Passing null clears every callback and message queued on this handler, including the
        // pending timed close.
        dismissHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View initView(Context context) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hm_file_sending_dialog, null, false);
        mMessageView = rootView.findViewById(R.id.tv_chat_file_sending_content);
        ImageView iv_chat_file_sending_ani = rootView.findViewById(R.id.iv_chat_file_sending_ani);
        // The animation is the image view's background drawable, cast to AnimationDrawable;
        // afterShow and dismiss start and stop this same instance.
        animationDrawable = (AnimationDrawable) iv_chat_file_sending_ani.getBackground();

        mMessageView.setText(message);
        return rootView;
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    public static class Builder {

        private OptionParams mOptions = new OptionParams();
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            this.activity = activity;

        }

        public Builder setMessage(int messageResId) {
            mOptions.message = HmResourcesUtil.getString(activity, messageResId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mOptions.message = message;
            return this;
        }

        public HmFileSendingDialog build() {
            return new HmFileSendingDialog(activity.getSupportFragmentManager(), mOptions);
        }
    }

    private static class OptionParams {
        /**
         * Defaults to an empty string, so a dialog built without setMessage shows no text instead
         * of being given null.
         */
        private CharSequence message = "";
    }

}
