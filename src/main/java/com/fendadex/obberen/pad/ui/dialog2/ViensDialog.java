/*
 * Abstract dialog frame with a title, a close button and a container. Subclasses supply the body
 * through initContentView, which initView calls once and adds to the container at full size. The
 * close button calls the OnCancelListener if one is set, and otherwise dismisses. Protected
 * helpers let subclasses show the title, hide the close button, set the cancelability of
 * mBaseDialog, and move the window to the top with a transparent background.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.obberen.pad.R;

public abstract class ViensDialog extends CommonDialog {

    private View mDialogRoot;
    private FrameLayout mContentView;
    protected TextView mIvTitle;
    protected View mIvClose;
    /**
     * When set, it replaces dismissal on the close button; the listener must close the dialog
     * itself if that is wanted.
     */
    private OnCancelListener cancelListener;

    public ViensDialog(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the container that holds the body, not the subclass's body view.
     */
    protected View getContentView() {
        return mContentView;
    }

    @Override
    protected View initView(Context context) {

        mDialogRoot = LayoutInflater.from(context).inflate(R.layout.dialog_viens , null);

        mIvClose = mDialogRoot.findViewById(R.id.iv_dialog_ui_close);
        mIvTitle = mDialogRoot.findViewById(R.id.iv_dialog_title);
        mContentView = mDialogRoot.findViewById(R.id.ll_dialog_ui_container);

        mIvClose.setOnClickListener(v-> {
            if (cancelListener != null) {
                cancelListener.cancel();
            } else
                dismiss();
        });

        // The body is built after the close, title and container views are found, so
        // initContentView may already call setTitleView or setClose.
        View contentView = initContentView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        mContentView.addView(contentView ,layoutParams);

        return mDialogRoot;
    }

    /**
     * 设置基础的BaseDialog的属性
     * @param cancelable 是否可取消及点击外部关闭
     */
    protected void setBaseDialogCancelable(boolean cancelable) {

        // Back-press cancel and outside-touch close are set to the same value.
        mBaseDialog.setCancelable(cancelable);
        mBaseDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnCancelListener {
        void cancel();
    }

    /**
     * 设置是否展示关闭按钮
     */
    protected void setClose(boolean isShow) {
        // Does nothing if called before initView has found the close button.
        if (mIvClose == null)
            return;
        mIvClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设备语音提示弹窗的窗口设置：顶部显示、透明背景
     */
    protected void setDeviceTipsVoice() {
        Window window = getCoreDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // verticalMargin is a fraction of the container height; with TOP gravity, 0.1 moves
            // the window down by a tenth of it.
            lp.verticalMargin = 0.1f;
            window.setAttributes(lp);
        }
    }


    protected void setTitleView(String text) {
        // A null text, or a call before initView, leaves the title unchanged; an empty string
        // still makes it visible.
        if (text != null && mIvTitle != null) {
            mIvTitle.setText(text);
            mIvTitle.setVisibility(View.VISIBLE);
        }
    }

    protected abstract View initContentView(Context context);

}
