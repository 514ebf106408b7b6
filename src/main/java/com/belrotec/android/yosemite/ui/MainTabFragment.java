/*
 * Fragment for main tabs that only answers false to YoseBaseFragment's animated() check.
 */
package com.belrotec.android.yosemite.ui;

import com.belrotec.android.yosemite.base.YoseBaseFragment;

public class MainTabFragment extends YoseBaseFragment {
    @Override
    protected boolean animated() { return false; }
}
