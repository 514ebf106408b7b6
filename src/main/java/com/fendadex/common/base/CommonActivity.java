/*
 * Base activity that gives BaseActivity a BaseViewModelProvider and the tablet check, and also
 * hides the keyboard on finish and unregisters from RxBus on destroy.
 */
package com.fendadex.common.base;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.core.base.BaseActivity;

public abstract class CommonActivity extends BaseActivity {

    @Override
    public void finish() {
        // Every path that calls finish hides the soft keyboard first, while the window is still
        // present.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected Boolean isTablet() {
        return AndroidUtils.checkIsTable();
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from the default RxBus before the base teardown runs.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
