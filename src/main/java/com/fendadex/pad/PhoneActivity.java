/*
 * Phone-binding screen opened with WeChat openid and unionid extras. The user enters a phone
 * number and SMS code, can ask for a code through the countdown view, and submits a WeChat bind
 * request. Code 200 stores the login data, resets the client, then loads the profile to choose
 * between the fill-data screen and the main screen. Code 204 opens registration with the phone
 * number. A background tap hides the keyboard, and the agreement link shows a bundled HTML page in
 * a dialog.
 */
package com.fendadex.pad;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.e;
import com.google.gson.JsonObject;
import com.hjq.library.common.MyActivity;
import com.hjq.library.helper.InputTextHelper;
import com.hjq.library.helper.KeyboardUtils;
import com.hjq.library.widget.CountdownView;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.http.action.UrlObserver;
import com.fendadex.pad.api.common.SmsSends;
import com.fendadex.pad.api.common.WeChatBind;
import com.fendadex.pad.api.user.Info;
import com.fendadex.pad.constant.SmsType;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.pad.login.FillDataActivity;
import com.fendadex.util.DensityUtils;
import com.fendadex.util.JsonUtils;
import com.fendadex.obberen.pad.R;

public final class PhoneActivity extends MyActivity {

    @BindView(R.id.et_phone_phone)
    EditText mPhoneView;
    @BindView(R.id.et_phone_sms)
    EditText mSmsView;

    @BindView(R.id.cv_phone_countdown)
    CountdownView mCountdownView;

    @BindView(R.id.btn_phone_commit)
    Button mCommitView;

    /**
     * Both are read from the intent in initData and passed unchanged into the bind request; they
     * are null if the extras are absent.
     */
    private String unionId;
    private String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_phone_bar;
    }

    @Override
    protected void initView() {
        new InputTextHelper.Builder(this)
                .setMain((View) mCommitView)
                .addView(mPhoneView)
                .addView(mSmsView)
                .build();
    }

    @Override
    protected void initData() {

        unionId = getIntent().getStringExtra("unionid");
        openId = getIntent().getStringExtra("openid");

    }


    @OnClick({R.id.btn_phone_commit, R.id.cv_phone_countdown, R.id.iv_phone_background, R.id.tv_phone_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_commit:
                // When e.a returns true for the typed number, an input-error toast is shown and no
                // request is sent.
                if(e.a(mPhoneView.getText().toString())){
                    showToast(getString(R.string.common_phone_input_error));

                    return;
                }

                WeChatBind bind = new WeChatBind();
                bind.setMobile(mPhoneView.getText().toString());
                // The SMS code is sent as typed, with no local check.
                bind.setSmsCode(mSmsView.getText().toString());
                bind.setOpenid(openId);
                bind.setUnionid(unionId);

                RetrofitClient.execute(bind.getApi().request(bind), new UrlObserver(AppContext.getInstance()) {
                    @Override
                    protected void onSuccees(Object o) {
                        handleData((JsonObject) o);
                    }

                    protected void handleData(JsonObject jsonObject) {
                        // The outcome comes from a numeric code field in the response body, not
                        // from the HTTP status; the body must contain that field.
                        int code = jsonObject.get("code").getAsInt();
                        switch (code){
                            case 200://直接登录
                                // The login data is stored and the client reset before the profile
                                // request, so that request is issued only after the reset.
                                AppSession.getInstance().loginData = jsonObject.getAsJsonObject("data");
                                RetrofitClient.getInstance().reset();

                                //拉取个人信息
                                loadUserInfoAndNavigate();

                                break;
                            case 204://需要注册
                                showToast(jsonObject.get("msg").getAsString());

                                // Registration gets the phone number as typed, and this activity
                                // stays open underneath.
                                RegisterActivity.start(PhoneActivity.this, mPhoneView.getText().toString());
                                break;
                            default:
                                showToast(jsonObject.get("msg").getAsString());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean b) {
                        // A failed request only shows the throwable's message; nothing else
                        // changes.
                        showToast(throwable.getMessage());
                    }
                });




                break;
            case R.id.cv_phone_countdown:

                // On an invalid number the countdown is cancelled as well as showing the error,
                // and no code is requested.
                if(e.a(mPhoneView.getText().toString())){
                    mCountdownView.cancel();
                    showToast(getString(R.string.common_phone_input_error));

                    return;
                }

                // 发送验证码
                SmsSends sends = new SmsSends();
                sends.setMobile(mPhoneView.getText().toString());
                sends.setType(SmsType.OTHER.getType());

                // The result is ignored; on failure the countdown is cancelled and the error is shown.
                RetrofitClient.execute(sends.getApi().request(sends), new UrlObserver(AppContext.getInstance()){

                                   @Override
                                   protected void onSuccees(Object o) {
                                       handleData((JsonObject) o);
                                   }

                                   protected void handleData(JsonObject jsonObject) {
                                   }

                                   @Override
                                   protected void onFailure(Throwable throwable, boolean b) {
                                       // Cancelling the countdown on failure lets the user request
                                       // a code again.
                                       mCountdownView.cancel();
                                       showToast(throwable.getMessage());

                                   }
                               }
                );

                break;
            case R.id.iv_phone_background:

                // Tapping the background hides the keyboard for whichever view has focus.
                KeyboardUtils.hideKeyboard(getCurrentFocus());
                break;

            case R.id.tv_phone_agreement:

                // DialogHelper reads the dialog's size (820 by 600) and its layout from these JSON
                // keys.
                JSONObject object = new JSONObject();
                object.put("common_dialog_width",820);
                object.put("common_dialog_height",600);
                object.put("common_dialog_layout",R.layout.dialog_fragment_agreement);

                DialogHelper.showDialog(this, object, new CommonDialog.DialogInitializer() {
                    @Override
                    public void onInit(final CommonDialog dialog) {

                        // The agreement is loaded from the app's assets, and its text zoom, which
                        // is a percentage, is set to what DensityUtils.dpToPx returns for 48, so
                        // it varies with the device.
                        WebView mWebView = (WebView) dialog.findView(R.id.widget_web);
                        mWebView.loadUrl("file:///android_asset/UserAgreement.html");
                        // 字体比例
                        mWebView.getSettings().setTextZoom((int) DensityUtils.dpToPx(PhoneActivity.this, 48.0F));
                        // The close button only dismisses the dialog.
                        dialog.setButton(R.id.bt_confirm, R.string.dialog_agreement_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 取消
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }


    //检测用户信息数据
    protected void loadUserInfoAndNavigate() {
        //获取用户信息
        Info info = new Info();
        // Navigation happens only for code 200 with a non-null data object; any other code leaves
        // the user on this screen with no message.
        RetrofitClient.execute(info.getApi().request(info), new UrlObserver(AppContext.getInstance()) {
            @Override
            protected void onSuccees(Object o) {
                handleData((JsonObject) o);
            }

            protected void handleData(JsonObject jsonObject) {

                int code = jsonObject.get("code").getAsInt();

                if (code == 200) {
                    AppSession.getInstance().userInfo = jsonObject.getAsJsonObject("data");

                    if (AppSession.getInstance().userInfo != null) {

                        Intent intent = null;

                        //检测不完整的数据
                        if (JsonUtils.getString(AppSession.getInstance().userInfo, "sex").equals("3")) {
                            // A sex value of "3" routes to FillDataActivity, and any other value
                            // routes to MainViewActivity.
                            intent = new Intent(PhoneActivity.this, FillDataActivity.class);
                        } else {
                            intent = new Intent(PhoneActivity.this, MainViewActivity.class);
                        }

                        startActivity(intent);

                        // Finishing takes this screen off the back stack once the user has moved
                        // on.
                        finish();
                    }


                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean b) {
                // A failed profile request shows the error, and the user stays on this screen even
                // though login data is already stored.
                showToast(throwable.getMessage());
            }
        });
    }
}
