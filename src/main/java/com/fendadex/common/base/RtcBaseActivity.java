/*
 * Abstract activity whose onCreate only delegates to BaseActivity.
 */
package com.fendadex.common.base;

import android.os.Bundle;

public abstract class RtcBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
