package com.fendadex.common.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * The older screens' base: core's layout-id screen, handing its inflated root view to initView(View).
 */
public abstract class BaseActivity extends com.fendadex.obberen.core.base.BaseActivity {

    protected abstract void initView(View baseView);

    @Override
    protected void initView() {
        initView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    protected void initData() {
    }
}
