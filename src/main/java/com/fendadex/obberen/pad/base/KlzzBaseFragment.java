/*
 * Base fragment for pages hosted in ContainerActivity. Before normal initialisation it hides the
 * Laya view and ends the cloud animation. It logs visibility changes and records its simple class
 * name in Variates on becoming visible.
 */
package com.fendadex.obberen.pad.base;

import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.config.Variates;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.ui.laya2.LottieAnimationFragment;

public abstract class KlzzBaseFragment<A extends CommonActivity> extends LottieAnimationFragment<A> {

    @Override
    protected void initFragment() {
        // The explicit cast is needed because getBindingActivity() is typed as the generic A.
        if (getBindingActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getBindingActivity()).setLayaVisible(false);
            endCloudAnim(null);
        }
        super.initFragment();
    }

    @Override
    public void onSupportInvisible() {
        LoggerWriter.i(getClass().getSimpleName(), "不可见");
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        LoggerWriter.i(getClass().getSimpleName(), "可见");
        // Recorded before super runs, so Variates names the most recently shown page.
        Variates.setCurPageClassName(getClass().getSimpleName());
        super.onSupportVisible();
    }
}
