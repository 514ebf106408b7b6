/*
 * Hosts the activity_fill_data layout and hands its root view to a FillDataHelper, which then
 * receives every activity result the screen gets; the helper is kept from initView until
 * onDestroy.
 */
package com.fendadex.pad.login;

import android.content.Intent;
import android.view.View;

import com.fendadex.common.base.BaseActivity;
import com.fendadex.obberen.pad.R;

public class FillDataActivity extends BaseActivity {

    private FillDataHelper viewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_data;
    }

    @Override
    protected void initView(View v) {
        // Creates the helper only once, so a repeated initView keeps the existing instance.
        if (viewHolder == null) {
            viewHolder = new FillDataHelper(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewHolder.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewHolder = null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
