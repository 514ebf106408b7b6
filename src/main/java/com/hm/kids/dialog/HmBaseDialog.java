/*
 * Base dialog that extends CommonDialog with an optional window type and an after-init callback.
 * Callers set the window level and listener before the dialog is built. When afterInit runs, it
 * first applies the level to the core Dialog's Window, then calls the listener with this dialog.
 * Subclasses supply the content, while setMore and onAttach add nothing of their own.
 */
package com.hm.kids.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;

/**
 * @description 小蝌蚪项目 弹窗基类
 */
public abstract class HmBaseDialog extends CommonDialog {

    /**
     * Declared with the raw OnAfterInitListener type, so callBack receives this dialog as an
     * HmBaseDialog.
     */
    private OnAfterInitListener onAfterInitListener;
    /**
     * The default of 0 means "leave the window type as it is".
     */
    private int windowLevel;

    public HmBaseDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected void setMore(BaseDialog baseDialog) {
    }

    /**
     * Does nothing when the dialog or its window is null, or when windowLevel is 0.
     */
    private static void updateDialogWindowLevel(Dialog dialog, int windowLevel) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (windowLevel != 0) {
            window.setType(windowLevel);
        }
    }

    @Override
    protected void afterInit() {
        // The level is applied before the listener runs, so the listener already sees the final
        // window type.
        updateDialogWindowLevel(getCoreDialog(), windowLevel);
        if (onAfterInitListener != null) {
            onAfterInitListener.callBack(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * @param onAfterInitListener after 监听器
     */
    public void setOnAfterInitListener(OnAfterInitListener onAfterInitListener) {
        this.onAfterInitListener = onAfterInitListener;
    }


    /**
     * Takes effect only if called before afterInit runs.
     */
    public void setWindowLevel(int windowLevel) {
        this.windowLevel = windowLevel;
    }

    public interface OnAfterInitListener<E extends HmBaseDialog> {
        void callBack(E extendBaseDialog);
    }

    /**
     * 点击监听器
     */
    public interface OnClickListener {
        /**
         * Method name kept as "onLick"; implementations must use that name.
         */
        void onLick(HmBaseDialog promptDialog, View v);
    }


}
