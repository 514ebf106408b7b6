/*
 * Builds dialogs that wrap caller content in an inflated frame with a header image, a close button
 * and a content slot. The Builder constructor inflates that frame, applies a scale animation and
 * makes the dialog cancelable. setCustomView then adds the caller's view into the slot and
 * installs the whole frame as the dialog content. setCancelable decides what taps on the frame and
 * the close button do, so later calls can undo earlier setCloseVisible calls.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 基础的下载维度弹窗
 */
public final class DownloadBaseDialog {

    /**
     * Mipmap resource ids for the header image, meant for setCustomImage(int) or setUiDrawable.
     */
    public static final int NORMAL = R.mipmap.dialog_download_normal;
    public static final int FAILED = R.mipmap.dialog_download_failed;

    public static class Builder<B extends CommonDialog$Builder> extends CommonDialog$Builder<B> {

        private ViewGroup mRootLayout;
        private ViewGroup mContentLayout;
        private ImageView mCloseView;

        public Builder(@NonNull FragmentActivity activity) {
            super(activity);

            // The pad layout is inflated when AndroidUtils.checkIsTable() returns true, otherwise
            // the phone layout; with no parent, its root layout params are not applied.
            mRootLayout = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(AndroidUtils.checkIsTable() ? R.layout.dialog_base_download_pad : R.layout.dialog_base_download_phone, null);
            mContentLayout = mRootLayout.findViewById(R.id.fl_dialog_ui_content);
            mCloseView = mRootLayout.findViewById(R.id.iv_dialog_ui_close);

            if (KLConfigs.isDebug()) {
                // Returning false from the long-click listener leaves the long click unconsumed
                // after opening the environment dialog.
                mRootLayout.findViewById(R.id.ll_dialog_common_image).setOnLongClickListener(v -> {
                    new EnvironmentDialog(activity, activity.getSupportFragmentManager()).show();
                    return false;
                });
            }
            super.setAnimStyle(BaseDialog.AnimStyle.SCALE);
            // Runs after mCloseView and mRootLayout are assigned, because the override below uses
            // both.
            setCancelable(true);
            mCloseView.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        protected BaseDialog createDialog(Context context, int themeId) {
            return super.createDialog(context, themeId);
        }

        /**
         * A later setCancelable call resets this visibility, so call this afterwards.
         */
        @SuppressWarnings("unchecked")
        public B setCloseVisible(boolean visible) {
            mCloseView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return (B) this;
        }

        public B setCustomImage(@DrawableRes int imageId) {
            return setCustomImage(getDrawable(imageId));
        }

        /**
         * Inflating against mContentLayout without attaching gives the view layout params for that
         * container; setCustomView then adds it.
         */
        public B setCustomView(int layoutId) {
            return setCustomView(LayoutInflater.from(getContext()).inflate(layoutId, mContentLayout, false));
        }

        @SuppressWarnings("unchecked")
        public B setUiDrawable(int resId) {
            setCustomImage(resId);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public B setCancelable(boolean cancelable) {
            // Giving mContentLayout its own click listener makes taps inside the content land
            // there, so only taps on the surrounding frame reach the root listener that dismisses.
            // Either way the frame tap hides the keyboard for the focused child of the content
            // view, read when the tap happens.
            if (cancelable) {
                mCloseView.setVisibility(View.VISIBLE);
                mRootLayout.setOnClickListener(v -> {
                    dismiss();
                    if (((ViewGroup) getContentView()).getFocusedChild() != null) {
                        KeyboardUtils.hideSoftInput(((ViewGroup) getContentView()).getFocusedChild());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                mContentLayout.setOnClickListener(vT -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(vT);
                });
            } else {
                mCloseView.setVisibility(View.GONE);
                mRootLayout.setOnClickListener(v -> {
                    if (((ViewGroup) getContentView()).getFocusedChild() != null) {
                        KeyboardUtils.hideSoftInput(((ViewGroup) getContentView()).getFocusedChild());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Clearing the listener means a frame tap only hides the keyboard and never
                // dismisses.
                mContentLayout.setOnClickListener(null);
            }
            return super.setCancelable(cancelable);
        }

        @SuppressWarnings("unchecked")
        public B setCustomImage(Drawable imageDrawable) {
            ((ImageView) findViewById(R.id.ll_dialog_common_image)).setImageDrawable(imageDrawable);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setCustomView(@NonNull View view) {
            // Each call adds another child without removing earlier ones, then installs
            // mRootLayout as the dialog content.
            mContentLayout.addView(view);
            return super.setContentView(mRootLayout);
        }

        @SuppressWarnings("unchecked")
        @Override
        public B setGravity(int gravity) {
            // Only the content slot's gravity inside a FrameLayout parent changes;
            // super.setGravity is not called.
            if (mContentLayout.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
                layoutParams.gravity = gravity;
                mContentLayout.setLayoutParams(layoutParams);
            }

            return (B) this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public B setContentView(@NonNull View view) {
            return super.setContentView(view);
        }
    }
}
