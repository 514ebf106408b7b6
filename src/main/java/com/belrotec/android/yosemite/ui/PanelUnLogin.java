/*
 * Fragment that shows the logged-out panel: it inflates panel_unlogin, makes itself the login
 * button's listener, and on a tap asks the hosting YoseMainActivity to show login.
 */
package com.belrotec.android.yosemite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PanelUnLogin extends YoseBaseFragment implements View.OnClickListener {

    private Button mBtnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.panel_unlogin, container, false);

        mBtnLogin = layout.findViewById(R.id.btnLogin);
        // The fragment itself is the listener, so onClick compares the clicked view to tell its
        // sources apart.
        mBtnLogin.setOnClickListener(this);

        return layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cast requires parentActivity to be a YoseMainActivity; under any other host a tap
        // throws ClassCastException.
        if (v == mBtnLogin) {
            ((YoseMainActivity)parentActivity).showLogin();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
