/*
 * Wraps a dialog builder so a caller can show the dialog later through IDisplayHolder. show() does
 * nothing once isDeprecated() reports true; otherwise it builds and shows the dialog from the
 * stored builder. It also registers a dismiss listener that resets that flag to false.
 */
package com.fendadex.obberen.pad.ui;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;

public class ChineseHolderImpl implements IDisplayHolder {

    private BaseDialog mBaseDialog;

    private BaseDialog.Builder<?> mBuilder;

    private CommonDialog mBaseDialog2;

    /**
     * Returns the isDismiss flag, which show() checks before building anything.
     */
    public boolean isDeprecated() {
        return isDismiss;
    }

    private boolean isDismiss;

    public ChineseHolderImpl(BaseDialog.Builder<?> builder) {
        this.mBuilder = builder;
    }

    @Override
    public void show() {
        if ((isDeprecated())) return;
        if (null != mBuilder) {
            mBaseDialog = mBuilder.addOnDismissListener(dialog -> this.isDismiss = false).show();
        }
        if (null != mBaseDialog2) {
            mBaseDialog2.addOnDismissListener(dialog -> this.isDismiss = false);
        }
    }

}
