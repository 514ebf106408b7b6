/*
 * Shows the service panel with three entries: teacher, class description and trophy mall. All
 * three go through one click handler that opens a web page in YoseMainActivity. The teacher entry
 * needs a login, so a logged-out user gets the login screen instead. The other two open
 * HostManager URLs directly.
 */
package com.belrotec.android.yosemite.magicbunny;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.databinding.PanelServiceListBinding;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.HostManager;
import com.belrotec.android.yosemite.ui.YoseMainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 客服界面
 */
public class PanelServiceList extends YoseBaseFragment implements View.OnClickListener {
    private PanelServiceListBinding mBinding;
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are matched by view identity against the binding fields.
        if (view == mBinding.serviceTeacher) {
            if (!AccountManager.inst().isLogin()) {
                ((YoseMainActivity) parentActivity).showLogin();
            } else {
                ((YoseMainActivity) parentActivity).showWeb(AccountManager.inst().getTeacherRedirect(), null);
            }
        }else if(view == mBinding.serviceDesc) {
            ((YoseMainActivity) parentActivity).showWeb(HostManager.inst().getClassDescUrl(), null);
        }else if(view == mBinding.serviceTrophyMall) {
            ((YoseMainActivity) parentActivity).showWeb(HostManager.inst().getTrophyMallUrl(), null);
        }
        // The analytics call runs for every click, including views that match none of the three
        // entries.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.panel_service_list, container, false);
        // One listener serves all three entries, and onClick tells them apart.
        mBinding.serviceTeacher.setOnClickListener(this);
        mBinding.serviceDesc.setOnClickListener(this);
        mBinding.serviceTrophyMall.setOnClickListener(this);
        return mBinding.getRoot();
    }
}
