/*
 * Builds a dialog whose inflated root layout wraps caller content in a frame beside an image and a
 * close button. The constructor picks one of two layouts by AndroidUtils.checkIsTable(), wires the
 * close button and, in debug builds, a long press on the image that opens an EnvironmentDialog.
 * setCustomView adds a view into the content frame and installs the root as the dialog content.
 * setCancelable decides whether the close button shows and whether tapping the root outside the
 * content dismisses.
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
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 *    desc   : 自定义 UI 对话框
 */
public final class UIDialog {

    /**
     * Drawable resource ids that can be passed to setCustomImage(int) or setUiDrawable.
     */
    public final static int NORMAL = R.drawable.bg_dialog_ledi;

    public final static int HAPPY = R.drawable.ic_dialog_success;

    public final static int HELPLESS = R.drawable.ic_dialog_error;

    public final static int PHONE = R.drawable.ic_leedi_phone;

    public static class Builder<B extends CommonDialog$Builder> extends CommonDialog$Builder<B> {

        private ViewGroup mRootLayout;
        private ViewGroup mContentLayout;
        private View mCloseView;

        public Builder(FragmentActivity activity) {
            super(activity);
            // Inflated with no parent; the root only becomes the dialog content once setCustomView
            // runs.
            mRootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    AndroidUtils.checkIsTable() ? R.layout.dialog_leedi : R.layout.dialog_leedi_phone, null);
            mContentLayout = mRootLayout.findViewById(R.id.fl_dialog_ui_content);
            mCloseView = mRootLayout.findViewById(R.id.iv_dialog_ui_close);
            if (KLConfigs.isDebug()) {
                mRootLayout.findViewById(R.id.ll_dialog_common_image)
                        .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        new EnvironmentDialog(activity,supportFragmentManager).show();
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
            super.setAnimStyle(BaseDialog.AnimStyle.SCALE);
            // Runs after the views are looked up because setCancelable uses mCloseView and
            // mRootLayout, so a new dialog starts cancelable with the close button visible.
            setCancelable(true);

            // The close button always dismisses; when not cancelable it is only hidden.
            mCloseView.setOnClickListener(view -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        protected BaseDialog createDialog(Context activity, int drawable) {
            return super.createDialog(activity, drawable);
        }

        public B setCloseVisible(boolean visible) {
            // A later setCancelable call resets this visibility.
            mCloseView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return (B) this;
        }

        public B setCustomImage(@DrawableRes int id) {
            return setCustomImage(getDrawable(id));
        }

        public B setCustomView(int id) {
            // The content frame is passed as parent only for layout params; setCustomView(View)
            // does the actual adding.
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, mContentLayout, false));
        }

        public B setUiDrawable(int id) {
            setCustomImage(id);
            return (B) this;
        }

        @Override
        public B setCancelable(boolean cancelable) {
            // A tap on the root dismisses and hides the keyboard of the focused child. The content
            // frame gets its own listener, so taps inside it are handled there and do not dismiss.
            if (cancelable) {
                mCloseView.setVisibility(View.VISIBLE);
                mRootLayout.setOnClickListener(view -> {
                    dismiss();

                    // Assumes the current content view is a ViewGroup.
                    View focusedView = ((ViewGroup) getContentView()).getFocusedChild();
                    if (focusedView != null) {
                        KeyboardUtils.hideSoftInput(focusedView);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                mContentLayout.setOnClickListener(view ->
                        SensorsDataAutoTrackHelper.trackViewOnClick(view));
            } else {
                mCloseView.setVisibility(View.GONE);
                // Not cancelable: a root tap only hides the keyboard, and the content frame loses
                // its listener.
                mRootLayout.setOnClickListener(view -> {
                    View focusedView = ((ViewGroup) getContentView()).getFocusedChild();
                    if (focusedView != null) {
                        KeyboardUtils.hideSoftInput(focusedView);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                mContentLayout.setOnClickListener(null);
            }
            return super.setCancelable(cancelable);
        }

        public B setCustomImage(Drawable drawable) {
            ImageView imageView = findViewById(R.id.ll_dialog_common_image);
            imageView.setImageDrawable(drawable);
            return (B) this;
        }

        public B setCustomView(@NonNull View view) {
            // Each call adds another child, so calling it twice shows both views.
            mContentLayout.addView(view);
            return super.setContentView(mRootLayout);
        }

        @Override
        public B setGravity(int gravity) {
            // Gravity is changed only when the content frame sits in a FrameLayout; otherwise
            // nothing changes, and super is never called, so the dialog window's gravity stays as
            // it is.
            if (mContentLayout.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
                params.gravity = gravity;
                mContentLayout.setLayoutParams(params);
            }
            return (B) this;
        }

        @Override
        public B setContentView(@NonNull View view) {
            return super.setContentView(view);
        }
    }

}
