/*
 * Runs WeChat QR-code login. It opens a QR dialog, passes a successful authorization code to
 * LoginViewModel, and routes the login outcome to a fill-data screen, a bind-phone screen, or
 * straight back with RESULT_OK. The activity finishes on results from those two screens, on RxBus
 * events about undoing an account cancellation or about device tips, and when the dialog is
 * dismissed. finish first closes the dialog if it is still showing.
 */
package com.fendadex.think.mainpage.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.account.WXQRCodeDialog;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

@Route(path = "/mainpage/wechatlogin")
public class WechatLoginActivity extends CommonActivity {

    private WXQRCodeDialog mWxqrCodeDialog;

    public static Intent getCallingIntent() {
        return new Intent(Utils.getApp(), WechatLoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_login;
    }

    /**
     * Gets the device service from the router at /mainpage/deviceimpl and lets it show the
     * cancel-account dialog with the given message and id.
     */
    private void showCancelAccountDialog(String msg, int id) {
        RouterService.IDevice deviceService = (RouterService.IDevice) ARouter.getInstance().build("/mainpage/deviceimpl").navigation();
        deviceService.showCancelAccountDialog(this, msg, id);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        LoginViewModel loginViewModel = getViewModel(LoginViewModel.class);
        // Target 2 opens fill-data with request code 880, and target 3 opens bind-phone with the
        // stored WeChat bind code and request code 881; onActivityResult matches these codes. Any
        // other target ends with RESULT_OK.
        loginViewModel.loginToTargetLive().observe(this, target -> {
            switch (target) {
                case 2:
                    KlzzNavigator.getInstance(WechatLoginActivity.this).toFillData(880);
                    break;
                case 3:
                    KlzzNavigator.getInstance(WechatLoginActivity.this).toBindPhone(LoginInfoManager.getWxBindAuthCode(), 881);
                    break;
                default:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        });
        // Null values are ignored; otherwise the cancel-account dialog is shown.
        loginViewModel.cancelInfoLiveData().observe(this, bean -> {
            if (bean != null) {
                showCancelAccountDialog(bean.getMsg(), bean.getId());
            }
        });

        // true means the cancellation request was withdrawn. Either way a toast is shown and the
        // activity closes.
        RxBus.getDefault().subscribe(this, "GO_ABORT_RESULT", new RxBus.Callback<Boolean>() {

            @Override
            public void onEvent(Boolean abort) {
                if (abort) {
                    KlzzToastUtils.show("已撤销注销申请，可正常登录");
                } else {
                    KlzzToastUtils.show("撤销失败，请重试");

                }
                finish();
            }
        });

        RxBus.getDefault().subscribe(this, "device_tips", new RxBus.Callback<DeviceTipsDialog.BuilderBean>() {
            @Override
            public void onEvent(DeviceTipsDialog.BuilderBean builderBean) {
                finish();
            }
        });

        mWxqrCodeDialog = new WXQRCodeDialog(this, getSupportFragmentManager(), new com.tencent.mm.opensdk.diffdev.OAuthListener() {
            @Override
            public void onAuthFinish(com.tencent.mm.opensdk.diffdev.OAuthErrCode errCode, String authCode) {
                // Only a successful authorization continues to login; other error codes are
                // ignored here.
                if (errCode == com.tencent.mm.opensdk.diffdev.OAuthErrCode.WechatAuth_Err_OK) {
                    getViewModel(LoginViewModel.class).loginByWechat(authCode);
                }
            }

            @Override
            public void onAuthGotQrcode(String s, byte[] bytes) {
            }

            @Override
            public void onQrcodeScanned() {
            }
        });
        // Closing the QR dialog ends the activity with no result set, so cancelling the scan
        // returns to the caller.
        mWxqrCodeDialog.setOnDismissListener(onDismissListener -> {
            finish();
        });
        mWxqrCodeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result cancels and closes. An OK result closes with RESULT_OK only for 880 or
        // 881; other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 880 || requestCode == 881) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void finish() {
        // Dismisses the QR dialog first, whether finishing comes from a result, an RxBus event or
        // the dialog itself.
        if (mWxqrCodeDialog != null && mWxqrCodeDialog.isShowing()) {
            mWxqrCodeDialog.dismiss();
        }
        super.finish();
    }
}
