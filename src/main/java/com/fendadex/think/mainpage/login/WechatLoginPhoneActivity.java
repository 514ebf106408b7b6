/*
 * Acts as an intermediate screen for WeChat login. It reads the authorization code from its launch
 * intent, asks LoginViewModel to log in with it, and routes on the observed result. Results 2 and
 * 3 open the fill-data or bind-phone screens with request codes 880 and 881. onActivityResult
 * reports the outcome of those screens to SensorsDataEvent and then closes. Any other result
 * closes the screen at once.
 */
package com.fendadex.think.mainpage.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;

/**
 * 微信登录中间页
 */
public class WechatLoginPhoneActivity extends CommonActivity {

    /**
     * Builds the launch intent from the application context and stores the code under the "code"
     * extra that initData reads back.
     */
    public static Intent getCallingIntent(String code) {
        Intent intent = new Intent(Utils.getApp(), WechatLoginPhoneActivity.class);
        intent.putExtra("code", code);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_login_phone;
    }

    /**
     * Tapping anywhere on the root layout closes the screen.
     */
    @Override
    protected void initView() {
        ((ConstraintLayout) findViewById(R.id.cl_root)).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        LoginViewModel viewModel = getViewModel(LoginViewModel.class);
        viewModel.loginToTargetLive().observe(this, result -> {
            switch (result) {
                //跳转补全信息界面
                case 2:
                    KlzzNavigator.getInstance(this).toFillData(880);
                    break;
                //跳转到绑定手机号的页面
                case 3:
                    KlzzNavigator.getInstance(this).toBindPhone(LoginInfoManager.getWxBindAuthCode(), 881);
                    break;
                // Any result other than 2 or 3 ends the screen.
                default:
                    finish();
            }
        });
        //微信授权返回的code，用于登录
        String code = null;
        if (getIntent() != null) {
            code = getIntent().getStringExtra("code");
        }
        // A missing intent or an empty code starts no login, so the screen stays open until a
        // result arrives or the root is tapped.
        if (!TextUtils.isEmpty(code)) {
            viewModel.loginByWechat(code);
        }
    }

    /**
     * Request codes 880 and 881 match the screens opened from the result observer, and each
     * outcome is logged as success or failure for its button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success only the two known request codes close the screen, so any other code leaves
        // it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 880:
                    //使用微信登录的流程成功
                    SensorsDataEvent.event(100, "button_name", "使用微信登录",
                                    "page_name", "登陆页面", "test_codeacquire", "成功");
                    finish();
                    break;
                case 881:
                    //绑定并登录成功
                    SensorsDataEvent.event(100, "button_name", "绑定并登录",
                            "page_name", "登陆页面", "test_codeacquire", "成功");
                    finish();
                    break;
            }
        }else {
            switch (requestCode) {
                case 880:
                    //使用微信登录的流程失败
                    SensorsDataEvent.event(100, "button_name", "使用微信登录",
                            "page_name", "登陆页面", "test_codeacquire", "不成功");
                    finish();
                    break;
                case 881:
                    //绑定并登录失败
                    SensorsDataEvent.event(100, "button_name", "绑定并登录",
                            "page_name", "登陆页面", "test_codeacquire", "不成功");
                    break;
            }
            // This finish runs for every non-OK result, so the 881 failure branch, which has no
            // finish of its own, and unknown request codes still close the screen.
            finish();
        }
    }
}
