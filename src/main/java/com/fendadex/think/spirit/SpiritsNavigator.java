/*
 * Registered with ARouter at "/spirits/navigator", it returns a new SpiritsFragment, which takes
 * no arguments; init needs no setup.
 */
package com.fendadex.think.spirit;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;

@Route(path = "/spirits/navigator")
public class SpiritsNavigator implements RouterNavigator.Spirits {

    @Override
    public BaseFragment<?> toSpirits() {
        return SpiritsFragment.getInstance();
    }

    @Override
    public void init(Context context) {

    }

}
