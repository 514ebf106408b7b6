/*
 * Shows the zz_autosize_test layout and closes the activity when iv_login_sun is tapped. The click
 * handler is set only if the base view and that child both exist.
 */
package com.fendadex.common.base;

import android.view.View;

import com.fendadex.obberen.pad.R;

public class LayoutTestActivity extends BaseActivity {
    @Override
    protected void initView(View baseView) {
        if (baseView != null) {
            View loginSun = baseView.findViewById(R.id.iv_login_sun);
            if (loginSun!=null) {
                loginSun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zz_autosize_test;
    }
}
