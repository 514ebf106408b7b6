/*
 * Empty presenter whose protected constructor hands the base a null owner.
 */
package com.belrotec.android.yosemite.presenter;

import com.belrotec.android.yosemite.base.BasePresenter;

public class LandTestPresenter extends BasePresenter {

    private String TAG;

    protected LandTestPresenter() {
        super(null);
    }
}
