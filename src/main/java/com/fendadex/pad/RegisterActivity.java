/*
 * Registration screen where a user enters a phone number and an SMS code, picks a dialing prefix
 * and creates an account. Every action goes through onClick. The prefix button fetches the country
 * list and opens a letter-indexed popup, the countdown button requests an SMS code, and the commit
 * button registers. The areaCode field is shared state: it defaults to 86, the popup replaces it,
 * and both the SMS and register requests read it. After a successful register, navigateAfterLogin
 * fetches the profile and opens either the fill-data form or the main screen.
 */
package com.fendadex.pad;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.library.base.ItemListeners;
import com.hjq.library.common.MyActivity;
import com.hjq.library.helper.FormValidator;
import com.hjq.library.helper.KeyboardUtils;
import com.hjq.library.helper.PopupHelper;
import com.hjq.library.widget.CountdownView;
import com.fendadex.AppContext;
import com.fendadex.UserSession;
import com.fendadex.common.helper.DialogHelper;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.http.action.UrlObserver;
import com.fendadex.pad.api.common.AccountRegister;
import com.fendadex.pad.api.common.CountryPrefixList;
import com.fendadex.pad.api.common.SmsSends;
import com.fendadex.pad.api.user.Info;
import com.fendadex.pad.constant.SmsType;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.pad.login.FillDataActivity;
import com.fendadex.util.DensityUtils;
import com.fendadex.util.JsonUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.widget.LetterSideBar;

import java.util.ArrayList;

/**
 * 用户注册页
 */
public final class RegisterActivity extends MyActivity {
    /**
     * Dialing prefix without the plus sign. It is sent with the SMS and register requests and is
     * changed only by a pick in the country popup.
     */
    String areaCode="86";

    /**
     * Opens this screen with a phone number to prefill; initData reads the same "phone" extra key.
     */
    public static void start(Context context,String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_register_global)
    TextView mGlobalView;
    //电话号输入框
    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    //验证码输入框
    @BindView(R.id.et_register_sms)
    EditText mSmsView;
    //验证码获取按钮
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    //确定按钮
    @BindView(R.id.btn_register_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_register_bar;
    }

    @Override
    protected void initView() {
        // 将确定按钮与输入框关联
        new FormValidator.Builder(this)
                .setMainView(mCommitView)
                .addView(mPhoneView)
                .addView(mSmsView)
                .build();
    }

    @Override
    protected void initData() {
        String phone = getIntent().getStringExtra("phone");
        // A null or empty extra leaves the phone field as the layout defines it.
        if (phone!=null && !"".equals(phone)){
            mPhoneView.setText(phone);
        }
    }

    /**
     * One handler serves five views and dispatches by id; the binding class registers it through
     * debouncing listeners.
     */
    @OnClick({R.id.tv_register_global, R.id.cv_register_countdown, R.id.btn_register_commit,
            R.id.tv_register_agreement,R.id.iv_register_background})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_global: {
                final CountryPrefixList global = new CountryPrefixList();
                // The popup is built only after the country list arrives, so each tap on the
                // prefix sends a fresh request.
                RetrofitClient.execute(
                        global.getApi().request(global),
                        new UrlObserver(AppContext.getContext()) {
                            @Override
                            protected void onSuccees(Object result) {
                                // The observer hands back the parsed body as Object. These
                                // handlers treat it as a Gson JsonObject with code, msg and data
                                // members.
                                JsonObject jsonObject = (JsonObject) result;
                                handleResponse(jsonObject);
                            }

                            @Override
                            protected void onFailure(Throwable exception, boolean socketTimeout) {
                                showToast(exception.getMessage());
                            }

                            protected void handleResponse(JsonObject jsonObject) {
                                // Any code other than 200 shows the server's msg text, and no
                                // popup opens.
                                if (jsonObject.get("code").getAsInt() != 200) {
                                    showToast(jsonObject.get("msg").getAsString());
                                } else {
                                    // The popup layout is inflated without a parent; it holds the
                                    // list and the letter side bar looked up below.
                                    View popupView = View.inflate(getActivity(), R.layout.popup_phone, null);
                                    PopupHelper popupHelper = new PopupHelper(popupView);
                                    RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_phone_list);
                                    PhoneAdapter adapter = new PhoneAdapter(getActivity());
                                    ArrayList<PhoneAdapter.CountryCode> list = new ArrayList<>();
                                    // Each element of data must carry country, areaCode and
                                    // firstLetter strings. The list keeps the server's order,
                                    // which both the adapter's letter headers and the side bar
                                    // lookup rely on.
                                    for (JsonElement countryCode : jsonObject.getAsJsonArray("data")) {
                                        String country = countryCode.getAsJsonObject().get("country").getAsString();
                                        String areaCode = countryCode.getAsJsonObject().get("areaCode").getAsString();
                                        String firstLetter = countryCode.getAsJsonObject().get("firstLetter").getAsString();
                                        list.add(new PhoneAdapter.CountryCode(country,areaCode,firstLetter));
                                    }
                                    adapter.setData(list);
                                    // Clicks are registered on the fl_phone_address child of each
                                    // row. Choosing a row stores its code, shows it with a plus
                                    // sign and closes the popup.
                                    adapter.setOnItemClickListener(R.id.fl_phone_address, new ItemListeners.OnItemClickListener(){
                                        @Override
                                        public void onItemClick(RecyclerView recyclerView, View itemView,
                                                                int position) {
                                            // The loop's local areaCode is out of scope inside
                                            // this listener, so this line writes the activity
                                            // field used by later SMS and register requests.
                                            areaCode = adapter.getItem(position).getAreaCode();
                                            mGlobalView.setText("+"+areaCode);
                                            popupHelper.dismiss();
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    LetterSideBar sideBar = (LetterSideBar) popupView.findViewById(R.id.sb_phone_bar);
                                    sideBar.setOnLetterTouchListener(
                                            new LetterSideBar.OnLetterTouchListener() {
                                        @Override
                                        public void onLetterSelected(CharSequence letter) {
                                            // Jumps to the first row whose first letter equals the
                                            // touched letter; for example, touching C with rows A,
                                            // B, C, C scrolls to index 2. A letter with no rows
                                            // leaves the list where it is.
                                            for (int i = 0; i < list.size(); i++) {
                                                if (letter.toString().equals(list.get(i).getFirstLetter())){
                                                    recyclerView.scrollToPosition(i);
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                    popupHelper.show(view);
                                }
                            }
                        }
                );
                break;
            }
            case R.id.tv_register_agreement: {
                JSONObject params = new JSONObject();
                // Width, height and layout go to DialogHelper as entries of a fastjson object
                // under common_dialog_ keys.
                params.put("common_dialog_width",820);
                params.put("common_dialog_height",600);
                params.put("common_dialog_layout",R.layout.dialog_fragment_agreement);
                DialogHelper.show(RegisterActivity.this, params, new CommonDialog.DialogInitializer() {
                    @Override
                    public void init(CommonDialog dialog) {
                        final WebView webView = (WebView) dialog.findView(R.id.widget_web);
                        // The agreement is a page bundled in the app's assets, so it loads without
                        // a network request.
                        webView.loadUrl("file:///android_asset/UserAgreement.html");
                        // setTextZoom takes a percentage where 100 means unscaled. Here the
                        // percentage is whatever dp2px returns for 48, so it can differ between
                        // screens.
                        webView.getSettings().setTextZoom((int) DensityUtils.dp2px(RegisterActivity.this,48f));
                        dialog.setButton(R.id.bt_confirm, R.string.dialog_agreement_close,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }});
                break;
            }
            case R.id.cv_register_countdown: {
                // matches requires the whole text to be 8 to 11 digits: 13800138000 (11 digits)
                // passes, while 1380013 (7 digits) or +8613800138000 fails. The prefix is kept
                // apart in areaCode.
                if (!mPhoneView.getText().toString().matches("\\d{8,11}")) {
                    // The countdown is cancelled here and in onFailure below, so it stops whenever
                    // no code was requested or the request failed.
                    mCountdownView.cancel();
                    showToast(getString(R.string.common_phone_input_error));
                } else {
                    final SmsSends smsSends = new SmsSends();
                    // The request carries areaCode as it is at tap time, so the prefix chosen
                    // before the tap is the one used.
                    smsSends.setAreaCode(areaCode);
                    smsSends.setMobile(mPhoneView.getText().toString());
                    smsSends.setType(SmsType.OTHER.getValue());
                    RetrofitClient.execute(
                            smsSends.getApi().request(smsSends),
                            new UrlObserver(AppContext.getContext()) {
                                @Override
                                protected void onSuccees(Object result) {
                                    JsonObject jsonObject = (JsonObject) result;
                                    handleResponse(jsonObject);
                                }

                                @Override
                                protected void onFailure(Throwable exception, boolean socketTimeout) {
                                    mCountdownView.cancel();
                                    showToast(exception.getMessage());
                                }

                                protected void handleResponse(JsonObject jsonObject) {
                                }
                            }
                    );
                }
                break;
            }
            case R.id.btn_register_commit: {
                // This is the same 8-to-11-digit rule as the SMS button; the SMS code is sent as
                // typed.
                if (!mPhoneView.getText().toString().matches("\\d{8,11}")) {
                    showToast(getString(R.string.common_phone_input_error));
                } else {
                    final AccountRegister accountRegister = new AccountRegister();
                    accountRegister.setMobile(mPhoneView.getText().toString());
                    accountRegister.setSmsCode(mSmsView.getText().toString());
                    accountRegister.setAreaCode(areaCode);
                    RetrofitClient.execute(
                            accountRegister.getApi().request(accountRegister),
                            new UrlObserver(AppContext.getContext()) {
                                @Override
                                protected void onSuccees(Object result) {
                                    JsonObject jsonObject = (JsonObject) result;
                                    handleResponse(jsonObject);
                                }

                                protected void handleResponse(JsonObject jsonObject) {
                                    if (jsonObject.get("code").getAsInt() != 200) {
                                        showToast(jsonObject.get("msg").getAsString());
                                    } else {
                                        // Stores the data object on the UserSession singleton
                                        // before the client is reset and the profile is fetched.
                                        UserSession.getInstance().registerData = jsonObject.getAsJsonObject("data");
                                        // The reset runs before navigateAfterLogin, so the Info
                                        // request is issued only after it.
                                        RetrofitClient.getInstance().reset();
                                        navigateAfterLogin();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable exception, boolean socketTimeout) {
                                    showToast(exception.getMessage());
                                }

                            }
                    );
                }
                break;
            }
            case R.id.iv_register_background:
                // Tapping the background hides the soft keyboard of whichever view has focus.
                KeyboardUtils.hide(getCurrentFocus());
                break;
        }
    }

    /**
     * Fetches the current user's profile and picks the next screen from it. Only a code of 200
     * with a data object moves on. Any other reply, or a failed request, keeps this screen open
     * with no message.
     */
    protected void navigateAfterLogin() {
        final Info info = new Info();
        RetrofitClient.execute(
                info.getApi().request(info),
                new UrlObserver(AppContext.getContext()) {
                    @Override
                    protected void onSuccees(Object result) {
                        JsonObject jsonObject = (JsonObject) result;
                        handleResponse(jsonObject);
                    }

                    @Override
                    protected void onFailure(Throwable exception, boolean socketTimeout) {
                    }

                    protected void handleResponse(JsonObject jsonObject) {
                        if (jsonObject.get("code").getAsInt() == 200) {
                            UserSession.getInstance().userInfo = jsonObject.getAsJsonObject("data");

                            // A missing data member leaves userInfo null, and the screen stays as
                            // it is.
                            if (UserSession.getInstance().userInfo != null) {
                                Intent intent = null;
                                if(JsonUtils.getString(UserSession.getInstance().userInfo,"sex").equals("3")){
                                    //用户没有填写信息，跳转到填写信息界面
                                    intent = new Intent(RegisterActivity.this, FillDataActivity.class);
                                }else{
                                    //用户信息有值，跳转到主界面
                                    intent = new Intent(RegisterActivity.this, MainViewActivity.class);
                                }
                                startActivity(intent);
                                // finish removes the register screen, so pressing back on the next
                                // screen does not return here.
                                finish();
                            }
                        }
                    }
                }
        );
    }
}
