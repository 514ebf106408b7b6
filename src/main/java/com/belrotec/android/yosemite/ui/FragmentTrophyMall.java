/*
 * Screen whose only control is a back button that finishes the fragment, with every click also
 * reported to the analytics helper.
 */
package com.belrotec.android.yosemite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FragmentTrophyMall extends YoseBaseFragment implements View.OnClickListener {

    private View backBtn;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back button closes the screen; any other click is just tracked below.
        if (v == backBtn) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trophy_mall, container, false);
        backBtn = view.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        return view;
    }

}
