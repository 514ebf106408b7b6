/*
 * Abstract base activity that only creates a private StatusHelper when constructed, adding nothing
 * else to BaseActivity.
 */
package com.fendadex.obberen.pad.ui.activity;

import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.manager.StatusHelper;

public abstract class StatusActivity extends BaseActivity {

    private final StatusHelper helper;

    public StatusActivity() {
        helper = new StatusHelper();
    }


}
