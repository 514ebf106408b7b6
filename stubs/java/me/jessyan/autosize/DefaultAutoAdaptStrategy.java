// Stand-in for AndroidAutoSize: the rule that picks cancel, custom or global adaptation for a target.
package me.jessyan.autosize;

import android.app.Activity;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

public class DefaultAutoAdaptStrategy {

    public void applyAdapt(Object target, Activity activity) {
        if (AutoSizeConfig.getInstance().getExternalAdaptManager().isCancelAdapt(target.getClass())
                || target instanceof CancelAdapt) {
            AutoSize.cancelAdapt(activity);
        } else if (target instanceof CustomAdapt) {
            AutoSize.autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) target);
        } else {
            AutoSize.autoConvertDensityOfGlobal(activity);
        }
    }
}
