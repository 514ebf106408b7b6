/*
 * Sets up the phone-number one-key login page of PhoneNumberAuthHelper. A custom XML layout adds a
 * back button and a tip label with an arrow. An AuthUIConfig then places the number, slogan, login
 * button, account-switch link and three agreement links inside a fixed-size landscape dialog.
 * configAuthPage must run before the tip views exist, since they are captured only when the layout
 * delegate gets onViewCreated. showTips later toggles those captured views.
 */
package com.fendadex.obberen.pad.onekeylogin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomXmlConfig {

    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;
    /**
     * These three views are null until the auth page inflates the custom layout, and they are
     * replaced each time it is created again.
     */
    private View mBackView;
    private TextView tvTipsText;
    private ImageView ivTipsArrow;

    public CustomXmlConfig(Context mContext, PhoneNumberAuthHelper mAuthHelper){
        this.mContext = mContext;
        this.mAuthHelper = mAuthHelper;
    }


    /**
     * Both removal calls come before the add, so calling this again replaces the earlier custom
     * layout instead of stacking another one. The manager is used only by the back button and may
     * be null.
     */
    public void configAuthPage(OneKeyLoginManager oneKeyLoginManager) {

        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()

                .setLayout(R.layout.layout_custom_one_key_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        // The lookups go through the delegate, so they only find views of the
                        // inflated custom layout, and only once it has been created.
                        tvTipsText = (TextView) findViewById(R.id.tv_tips_text);
                        ivTipsArrow = (ImageView) findViewById(R.id.iv_tips_arrow);
                        mBackView = findViewById(R.id.btn_back);
                        // Back closes the login page and sends code 2 with no payload to the H5
                        // side. It then records a detailed analytics event and a bare event 76
                        // before the click itself is tracked.
                        mBackView.setOnClickListener(view1 -> {
                            mAuthHelper.quitLoginPage();
                            if (oneKeyLoginManager != null) oneKeyLoginManager.sendDataToH5(2, null);
                            SensorsDataEvent.event(105, "module_name","注登", "$element_name", "一键登录-关闭", "$app_name", "示例应用");
                            SensorsDataEvent.event(76);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                        });
                    }
                })
                .build());

        // The number, slogan, login button and switch link sit at Y offsets 25, 60, 85 and 140.
        // The 42-high button therefore spans 85 to 127, leaving 13 before the switch link.
        // Agreement links open through the given action in this package. The privacy checkbox
        // starts in state false, and the login-button toast is hidden.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPageBackgroundPath("bg_onekey_dialog")

                .setNumberSize(20)
                .setNumberColor(ContextCompat.getColor(mContext, R.color.text_title))
                .setNumFieldOffsetY(25)

                .setSloganOffsetY(60)
                .setSloganTextColor(ContextCompat.getColor(mContext, R.color.text_666666))
                .setSloganTextSize(10)

                .setLogBtnText(mContext.getString(R.string.one_click_login))
                .setLogBtnTextSize(14)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnOffsetY(85)
                .setLogBtnHeight(42)
                .setLogBtnWidth(250)
                .setLogBtnBackgroundPath("bg_text_content")

                .setSwitchAccText(mContext.getString(R.string.other_ways_to_login))
                .setSwitchAccTextSize(12)
                .setSwitchOffsetY(140)
                .setSwitchAccTextColor(ContextCompat.getColor(mContext, R.color.color_black))

                .setUncheckedImgPath("ic_onekey_unselect")
                .setCheckedImgPath("ic_onekey_select")
                .setProtocolLayoutGravity(Gravity.LEFT)
                .setProtocolGravity(Gravity.LEFT)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPackageName(mContext.getPackageName())
                .setProtocolAction("com.fendadex.think.mainpage.setting.AgreementContainerActivity")
                .setAppPrivacyOne(mContext.getString(R.string.user_deal), "https://agreements.example/center/agreement/user-protocol.html")
                .setAppPrivacyTwo(mContext.getString(R.string.privacy_deal), "https://agreements.example/center/agreement/privacy-protocol.html")
                .setAppPrivacyThree(mContext.getString(R.string.child_privacy_deal), "https://agreements.example/center/agreement/children-privacy-protocol.html")
                .setAppPrivacyColor(ContextCompat.getColor(mContext, R.color.text_sub_title), ContextCompat.getColor(mContext, R.color.text_link2))
                .setPrivacyConectTexts(new String[]{mContext.getString(R.string.onekey_login_and)})
                .setPrivacyMargin(60)
                .setPrivacyOffsetY_B(20)
                .setPrivacyBefore(mContext.getString(R.string.privacy_before))

                .setLogBtnToastHidden(true)
                .setPrivacyState(false)

                .setNavHidden(true)
                .setLogoHidden(true)
                .setLightColor(true)
                .setStatusBarHidden(true)
                .setDialogWidth(440)
                .setDialogHeight(292)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                .create());

    }

    // Shows the tip text and arrow, then hides them again after two seconds.
    public void showTips() {
        // Without this check, a call made before the page was created would throw on null views.
        if (tvTipsText != null && ivTipsArrow != null) {
            tvTipsText.setVisibility(View.VISIBLE);
            ivTipsArrow.setVisibility(View.VISIBLE);
        }
        // The hide is scheduled even when nothing was shown, and the null check is repeated when
        // it runs. If calls come less than 2000 ms apart, the earlier call's timer hides tips that
        // the later call just showed.
        ViewUtils.runOnUiThreadDelayed(() -> {
            if (tvTipsText != null && ivTipsArrow != null) {
                tvTipsText.setVisibility(View.INVISIBLE);
                ivTipsArrow.setVisibility(View.INVISIBLE);
            }
        }, 2000);
    }

}
