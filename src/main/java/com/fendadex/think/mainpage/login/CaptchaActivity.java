/*
 * Shows a captcha through CaptchaManager as soon as the screen is created and reports the outcome
 * in one of two ways, chosen by the h5Native extra. With 0, each outcome is sent back as an
 * H5Message carrying a result code: 1 for success, 0 for an SDK error and 2 for a user close. With
 * any other value, outcomes are logged as tracking events, and a passed captcha triggers a
 * verification code request for the given phone number. Callers build the launch Intent with
 * getCallingIntent.
 */
package com.fendadex.think.mainpage.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.SendCodeBean;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.CaptchaManager;
import com.fendadex.obberen.pad.utils.FixUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt opts this activity out of AndroidAutoSize screen adaptation.
 */
public class CaptchaActivity extends AppCompatActivity implements CancelAdapt {

    private CaptchaManager captchaManager;

    /**
     * h5Native selects the reporting mode read in onCreate, where 0 means H5 messages; phone is
     * only used when that value is non-zero.
     */
    public static Intent getCallingIntent(int h5Native, String phone) {
        Intent intent = new Intent(Utils.getApp(), CaptchaActivity.class);
        intent.putExtra("key_h5_native", h5Native);
        intent.putExtra("key_phone", phone);
        return intent;
    }

    /**
     * code is the result value the H5 side receives: 1 success, 0 SDK error, 2 closed by the user.
     */
    private void send(int code, String validate, String msg) {
        H5Message.create()
                .setAction(H5OpenViewEnum.back_NTVerify_Code.getSubModule())
                .addDataProperty("result", code)
                .addDataProperty("validate", validate)
                .addDataProperty("message", msg)
                .send();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FixUtils.fixedOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login_phone);
        int h5Native = getIntent().getIntExtra("key_h5_native", 0);
        String phone = getIntent().getStringExtra("key_phone");

        ((ConstraintLayout) findViewById(R.id.cl_root)).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        captchaManager = new CaptchaManager(this, new CaptchaManager.CaptchaEventListener() {
            @Override
            public void onClose() {
                if (h5Native == 0) {
                    send(2, "", "用户关闭验证页面");
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                if (h5Native == 0) {
                    send(0, "", "验证码SDK页面打开失败msg:" + msg);
                } else {
                    SensorsDataEvent.event(100,
                            "button_name", "语音验证码",
                            "page_name", "修改密码页面",
                            "test_codeacquire", "不成功");
                }
                finish();
            }

            @Override
            public void onFail() {
                if (h5Native != 0) {
                    SensorsDataEvent.event(100,
                            "button_name", "语音验证码",
                            "page_name", "修改密码页面",
                            "test_codeacquire", "不成功");
                }
            }

            @Override
            public void onSuccess(String validate) {
                if (h5Native == 0) {
                    send(1, validate, "验证码验证成功");
                } else {
                    // With no stored user info the area code is sent as null.
                    String areaCode;
                    if (UserInfoManager.getInfo() != null) {
                        areaCode = String.valueOf(UserInfoManager.getInfo().getAreaCode());
                    } else {
                        areaCode = null;
                    }
                    // This request is not disposed with the activity, so its tracking event is
                    // still recorded after the finish() below; the event reports success only for
                    // a response code of 200.
                    ApiService.getInstance().normalApi().sendCode(new SendCodeBean(phone, areaCode, validate, "2"))
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .subscribe(new NextObserver<HttpResponse>() {
                                @Override
                                public void onNext(HttpResponse response) {
                                    SensorsDataEvent.event(100,
                                            "button_name", "语音验证码",
                                            "page_name", "修改密码页面",
                                            "test_codeacquire", response.getCode() == 200 ? "成功" : "不成功");
                                }
                            });
                }
                finish();
            }
        });
        captchaManager.validate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep destroy() from running twice.
        if (captchaManager != null) {
            captchaManager.destroy();
            captchaManager = null;
        }
    }
}
