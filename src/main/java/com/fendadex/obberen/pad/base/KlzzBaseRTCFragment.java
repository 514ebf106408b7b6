/*
 * Adds container handling to BaseRtcFragment: when hosted in ContainerActivity it hides the Laya
 * view before super.initFragment(). It logs visibility changes through BuglyUtils. On becoming
 * visible it stores its simple class name in Variates.
 */
package com.fendadex.obberen.pad.base;

import com.fendadex.obberen.pad.config.Variates;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

public abstract class KlzzBaseRTCFragment extends BaseRtcFragment {

    @Override
    protected void initFragment() {
        if (getBindingActivity() instanceof ContainerActivity) {
            getBindingActivity().setLayaVisible(false);
        }
        super.initFragment();
    }

    @Override
    public void onSupportInvisible() {
        BuglyUtils.logI(this.getClass().getSimpleName(), "onSupportInvisible");
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        BuglyUtils.logI(this.getClass().getSimpleName(), "onSupportVisible");
        Variates.setCurPageClassName(getClass().getSimpleName());
        super.onSupportVisible();
    }
}
