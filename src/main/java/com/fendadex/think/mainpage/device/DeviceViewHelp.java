/*
 * Provides the IDevice service registered under the ARouter path /mainpage/deviceimpl, passing
 * dialog creation to DeviceTipsDialog and device-test navigation to KlzzNavigator.
 */
package com.fendadex.think.mainpage.device;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.common.KlzzNavigator;

@Route(path = "/mainpage/deviceimpl")
public class DeviceViewHelp implements RouterService.IDevice {


    @Override
    public CommonDialog getPermissionDialog(FragmentManager mManager, AppCompatActivity mContext, String cancel, String confirm) {
        return DeviceTipsDialog.getPermissionDialog(mManager, mContext, cancel, confirm);
    }

    @Override
    public void showCancelAccountDialog(FragmentActivity context, String text, int day) {
        // The FragmentActivity is cast to AppCompatActivity, so callers must pass one or a
        // ClassCastException is thrown. The dialog uses the logout-processing resource with the
        // given text and day count.
        new DeviceTipsDialog(context.getSupportFragmentManager(),
                ((AppCompatActivity) context), new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_logout_processing, text, day)).show();
    }

    @Override
    public void showDeviceTest(FragmentActivity activity, String switchTab, int routeType, int isShowFunny) {
        // Forwards all three arguments unchanged to the navigator for this activity.
        KlzzNavigator.getInstance(activity).toDeviceTest(switchTab, routeType, isShowFunny);
    }



    @Override
    public void init(Context context) {

    }

}
