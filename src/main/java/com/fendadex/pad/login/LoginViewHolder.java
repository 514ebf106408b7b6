/*
 * Binds the login screen's views and keeps them in step with a two-mode form: password or SMS
 * code. The constructor wires every listener. Text watchers enable login when the phone and the
 * active second field are non-empty. Focus loss and tab taps run validateInput for format errors.
 * Separate listener classes handle login, register, SMS, WeChat and country-code taps, and several
 * of them read the inputs, buttons and countryCode held here. mode is the switch that
 * updateTabState, validateInput and the phone watcher consult.
 */
package com.fendadex.pad.login;

import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.fendadex.AppContext;
import com.fendadex.utils.KeyboardUtils;
import com.fendadex.utils.PermissionUtils;
import com.fendadex.utils.RegexUtils;
import com.fendadex.utils.StringUtils2;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignInput;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.constant.ForgotType;
import com.fendadex.pad.dialog.ServerDialog;
import com.fendadex.obberen.pad.R;

public class LoginViewHolder implements View.OnClickListener {
    @BindView(R.id.input_phone)
    DesignInput inputPhone;
    @BindView(R.id.input_password)
    DesignInput inputPassword;
    @BindView(R.id.input_sms)
    DesignInput inputSMS;
    @BindView(R.id.bt_login_password)
    KlzzConstraintLayout btLoginPassword;
    @BindView(R.id.bt_login_sms)
    KlzzConstraintLayout btLoginSms;
    @BindView(R.id.check_area)
    KlzzConstraintLayout checkArea;
    @BindView(R.id.bt_login_action)
    DesignButton btLoginAction;
    @BindView(R.id.bt_login_sms_action)
    DesignButton btSmsAction;
    @BindView(R.id.text_login_register)
    DesignText textLoginRegister;
    @BindView(R.id.iv_we_chat_login)
    KlzzConstraintLayout mIvWeChat;
    @BindView(R.id.layout_leftballoon)
    KlzzConstraintLayout layoutLeftballoon;
    @BindView(R.id.layout_rightballoon)
    KlzzConstraintLayout layoutRightballoon;
    /**
     * Found inside the two balloon layouts in the constructor, both under the same child id
     * iv_area.
     */
    ImageView leftBalloonIcon;
    ImageView rightBalloonIcon;
    /**
     * Not bound by ButterKnife. The constructor finds the tab views inside btLoginSms and
     * btLoginPassword and gives them new ids.
     */
    GradientRoundLayout smsTab;
    /**
     * The current login mode. The constructor sets it to PASSWORD again before the first
     * updateTabState, and onClick switches it.
     */
    public LoginMode mode = LoginMode.PASSWORD;
    GradientRoundLayout passwordTab;
    @BindView(R.id.input_phone_error)
    DesignText inputPhoneError;
    @BindView(R.id.input_password_error)
    DesignText inputPasswordError;
    @BindView(R.id.input_forgot)
    DesignText inputForgot;
    @BindView(R.id.close_im_board)
    View closeImboard;
    @BindView(R.id.input_phone_global)
    DesignText mGlobalView;
    /**
     * Set once the hidden server dialog is reached, so further quick taps do not build another.
     * The keyboard-close view clears it.
     */
    boolean serverDialogShown = false;
    /**
     * tapCount and lastTapTime count quick taps on checkArea; see that listener in the
     * constructor.
     */
    int tapCount = 0;
    long lastTapTime = 0;
    /**
     * Area code without a plus, defaulting to 86. The country picker replaces it, and
     * SmsClickListener sends it with the phone.
     */
    String countryCode = "86";

    /**
     * Marks the active tab white with normal text and the other with the tap colours. It shows
     * only the active mode's second input, and shows the SMS send button and hides the forgot link
     * only in SMS mode. Login is then enabled from the phone and active field.
     */
    void updateTabState() {
        if (this.mode == LoginMode.SMS) {

            smsTab.setColorBackground(com.hjq.library.R.color.white);
            smsTab.setTextColor(R.color.colorTextNomal);

            passwordTab.setColorBackground(R.color.colorTap);
            passwordTab.setTextColor(R.color.colorTextTap);

            inputPassword.setVisibility(View.GONE);
            inputSMS.setVisibility(View.VISIBLE);
            btSmsAction.setVisibility(View.VISIBLE);
            inputForgot.setVisibility(View.GONE);
            // Only emptiness is checked here, and format rules are left to validateInput. For
            // example, a 3-digit phone with any SMS text still enables the button.
            if (!(inputPhone.getEditTextView().getText().toString().equals("") || inputSMS.getEditTextView().getText().toString().equals(""))) {
                btLoginAction.setBntActionEnable(true);
            } else {
                btLoginAction.setBntActionEnable(false);
            }
        } else {
            smsTab.setColorBackground(R.color.colorTap);
            smsTab.setTextColor(R.color.colorTextTap);

            passwordTab.setColorBackground(com.hjq.library.R.color.white);
            passwordTab.setTextColor(R.color.colorTextNomal);

            inputPassword.setVisibility(View.VISIBLE);
            inputSMS.setVisibility(View.GONE);
            btSmsAction.setVisibility(View.GONE);
            inputForgot.setVisibility(View.VISIBLE);

            if (!(inputPhone.getEditTextView().getText().toString().equals("") || inputPassword.getEditTextView().getText().toString().equals(""))) {
                btLoginAction.setBntActionEnable(true);
            } else {
                btLoginAction.setBntActionEnable(false);
            }
        }
    }

    /**
     * Attached to all three inputs but all its methods are empty; the per-field watchers in the
     * constructor drive the login button.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Shared by the three inputs, so leaving any field refreshes the error labels and the SMS
     * button. The boolean result is discarded here.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) validateInput(null);
        }
    };

    /**
     * Returns true only when the phone is 8 to 11 digits and the active mode's field is filled and
     * well formed. As side effects it shows or hides the error labels and enables or disables the
     * SMS button. The message argument is not read. An empty field hides its error instead of
     * showing one, so nothing is flagged before the user types.
     */
    public boolean validateInput(String message) {
        boolean flag = false;
        boolean phoneValid;
        if (StringUtils2.isEmpty(inputPhone.getEditTextView().getText())) {
            inputPhoneError.setVisibility(View.GONE);
            btSmsAction.disable();
            phoneValid = false;
        } else {
            // String.matches must cover the whole text, so 12345678 passes and 1234567 fails. The
            // phone input's length filter already stops typing past 11.
            if (inputPhone.getEditTextView().getText().toString().matches("\\d{8,11}")) {
                inputPhoneError.setVisibility(View.GONE);
                btSmsAction.setBntEnable(R.color.colorAssistWindowButtonNormal);
                phoneValid = true;
            } else {
                btSmsAction.disable();
                inputPhoneError.setText(R.string.login_input_phone_error);
                inputPhoneError.setVisibility(View.VISIBLE);
                phoneValid = false;
            }
        }
        if (this.mode == LoginMode.PASSWORD) {
            if (StringUtils2.isEmpty(inputPassword.getEditTextView().getText())) {
                inputPasswordError.setVisibility(View.GONE);
            } else {
                // The password must fit the 6-to-16 letters-or-digits pattern. Otherwise flag
                // stays false even with a valid phone, and the password error shows.
                if (RegexUtils.matches("([a-zA-Z0-9]{6,16})$", inputPassword.getEditTextView().getText())) {
                    // The result is just phoneValid, taken only once the password has passed.
                    flag = phoneValid & true;
                    inputPasswordError.setVisibility(View.GONE);
                } else {
                    inputPasswordError.setText(R.string.login_input_password_error);
                    inputPasswordError.setVisibility(View.VISIBLE);
                }
            }
        } else if (this.mode == LoginMode.SMS) {
            if (StringUtils2.isEmpty(inputSMS.getEditTextView().getText())) {
                // SMS mode reuses inputPasswordError for code errors; the holder binds no separate
                // SMS error label.
                inputPasswordError.setVisibility(View.GONE);
            } else {
                // The code must be exactly four digits, in line with the 4-character filter on the
                // SMS input.
                if (RegexUtils.matches("\\d{4}", inputSMS.getEditTextView().getText())) {
                    flag = phoneValid & true;
                    inputPasswordError.setVisibility(View.GONE);
                } else {
                    inputPasswordError.setText(R.string.login_input_sms_error);
                    inputPasswordError.setVisibility(View.VISIBLE);
                }
            }
        } else {
            flag = phoneValid;
        }
        return flag;
    }

    /**
     * Tab taps only. The constructor replaced the tab ids with action_sms and action_password so
     * this switch can tell them apart. Any other id is ignored, and each switch re-runs
     * updateTabState and validateInput.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_sms:
                mode = LoginMode.SMS;
                updateTabState();
                validateInput(null);
                break;
            case R.id.action_password:
                mode = LoginMode.PASSWORD;
                updateTabState();
                validateInput(null);
                break;
        }
    }

    /**
     * ButterKnife.bind must run first so the annotated fields are non-null. The tabs must be found
     * and given their new ids before updateTabState and the onClick switch can use them.
     */
    public LoginViewHolder(LoginActivity activity, View view) {
        ButterKnife.bind(this, view);
        // Phone keypad with an 11-character cap, matching the upper bound of the \d{8,11} check.
        inputPhone.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);
        inputPhone.getEditTextView().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });
        inputSMS.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);
        inputSMS.getEditTextView().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4)
        });

        // Mode-aware watcher. In SMS mode the login button needs both phone and SMS code;
        // otherwise it needs phone and password.
        inputPhone.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (LoginViewHolder.this.mode == LoginMode.SMS) {
                    if (!(inputPhone.getEditTextView().getText().toString().equals("") || inputSMS.getEditTextView().getText().toString().equals(""))) {
                        btLoginAction.setBntActionEnable(true);
                    } else {
                        btLoginAction.setBntActionEnable(false);
                    }
                } else {
                    if (!(inputPhone.getEditTextView().getText().toString().equals("") || inputPassword.getEditTextView().getText().toString().equals(""))) {
                        btLoginAction.setBntActionEnable(true);
                    } else {
                        btLoginAction.setBntActionEnable(false);
                    }
                }
            }
        });
        // Compares only phone and SMS code without checking mode; the SMS input is visible only in
        // SMS mode.
        inputSMS.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!(inputPhone.getEditTextView().getText().toString().equals("") || inputSMS.getEditTextView().getText().toString().equals(""))) {
                    btLoginAction.setBntActionEnable(true);
                } else {
                    btLoginAction.setBntActionEnable(false);
                }
            }
        });
        inputPassword.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!(inputPhone.getEditTextView().getText().toString().equals("") || inputPassword.getEditTextView().getText().toString().equals(""))) {
                    btLoginAction.setBntActionEnable(true);
                } else {
                    btLoginAction.setBntActionEnable(false);
                }
            }
        });

        // setFilters replaces the earlier filter array rather than adding to it, so the caps stay
        // 11 and 4.
        inputPhone.getEditTextView().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });

        inputSMS.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);
        inputSMS.getEditTextView().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4)
        });

        // Both balloon layouts contain a child with id iv_area, so each lookup is scoped to its
        // own layout to get two distinct views.
        leftBalloonIcon = layoutLeftballoon.findViewById(R.id.iv_area);
        rightBalloonIcon = layoutRightballoon.findViewById(R.id.iv_area);
        leftBalloonIcon.setBackgroundResource(R.mipmap.img_hongqiqiu);
        rightBalloonIcon.setBackgroundResource(R.mipmap.img_lanqiqiu);

        // Both tab layouts share the child id bt_login_tap. Re-id'ing each one is what lets
        // onClick tell SMS from password.
        smsTab = btLoginSms.findViewById(R.id.bt_login_tap);
        smsTab.setId(R.id.action_sms);

        passwordTab = btLoginPassword.findViewById(R.id.bt_login_tap);
        passwordTab.setId(R.id.action_password);
        inputForgot.getTextView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Forgot-password link. After permissions are granted, an 8-to-11-digit phone opens
        // LoginActivity2 with a JSON holding the phone and the FIND type. Any other phone shows
        // the phone error and disables the SMS button.
        inputForgot.setBntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.requestPermissions(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (inputPhone.getEditTextView().getText().toString().matches("\\d{8,11}")) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("phone", inputPhone.getEditTextView().getText().toString());
                            jsonObject.put("type", ForgotType.FIND.getType());
                            activity.startWorkFragment(LoginActivity2.class, jsonObject);
                        } else {
                            inputPhoneError.setVisibility(View.VISIBLE);
                            btSmsAction.disable();
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });

        // 初始化选项卡状态
        this.mode = LoginMode.PASSWORD;
        // The tab labels and text size are set before updateTabState first applies colours and
        // visibility.
        smsTab.setKlzzTextSize(18);
        smsTab.setText(R.string.login_msm_type);
        passwordTab.setKlzzTextSize(18);
        passwordTab.setText(R.string.login_password_type);

        updateTabState();

        smsTab.setOnClickListener(this);
        passwordTab.setOnClickListener(this);


        // Each action listener gets this holder and the activity; the login, register and SMS ones
        // use them to read the inputs and countryCode held here.
        textLoginRegister.setBntOnClickListener(new RegisterClickListener(this, activity));
        btSmsAction.setBntOnClickListener(new SmsClickListener(this, activity));

        mIvWeChat.getContainer().setOnClickListener(new WeChatLoginClickListener(this,activity));
        btLoginAction.setBntOnClickListener(new LoginClickListener(this,activity));
        // Closing the keyboard resets serverDialogShown so quick taps can reach the server dialog
        // again, then revalidates the form.
        closeImboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverDialogShown=false;
                KeyboardUtils.hideKeyboard(inputPhone.getEditTextView(), AppContext.get());
                validateInput(null);
            }
        });

        // Masks the password through MaskedCharSequence, which reads passwordVisible on each
        // charAt.
        inputPassword.getEditTextView().setTransformationMethod(new HiddenPasswordTransformation());
        inputPassword.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                // Re-setting the same text makes the EditText read the transformed characters
                // again, so the new passwordVisible value shows. The cursor is then moved back to
                // the end, since setText moves it.
                inputPassword.getEditTextView().setText(inputPassword.getEditTextView().getText());
                inputPassword.getEditTextView().setSelection(inputPassword.getEditTextView().length());
                if (passwordVisible) {
                    inputPassword.setSwitchBackground(R.mipmap.icon_switch_hidden);

                } else {
                    inputPassword.setSwitchBackground(R.mipmap.icon_switch_show);
                }
            }
        });
        inputPhoneError.setVisibility(View.GONE);
        inputPasswordError.setVisibility(View.GONE);
        // Starts disabled; the watchers enable it once the phone and the active field both hold
        // text.
        btLoginAction.disable();
        inputPhone.getEditTextView().addTextChangedListener(inputWatcher);
        inputPhone.setEditTextFocusChangeListener(focusListener);

        inputPassword.getEditTextView().addTextChangedListener(inputWatcher);
        inputPassword.setEditTextFocusChangeListener(focusListener);

        inputSMS.getEditTextView().addTextChangedListener(inputWatcher);
        inputSMS.setEditTextFocusChangeListener(focusListener);
        checkArea.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap more than 1000 ms after lastTapTime resets the count and opens a new
                // window. Later taps do not move lastTapTime, so the window runs 1000 ms from the
                // first tap. Example: taps at 0, 300, 600 and 900 ms give counts 0, 1, 2 and 3.
                // The fourth builds a ServerDialog.Builder and calls h, once until
                // serverDialogShown is cleared.
                if (System.currentTimeMillis() - lastTapTime > 1000) {
                    tapCount = 0;
                    lastTapTime = System.currentTimeMillis();
                } else {
                    tapCount++;
                    if (tapCount >= 3 && !serverDialogShown) {
                        serverDialogShown = true;
                        new ServerDialog.Builder(activity).h();
                    }
                }
            }
        });
        EditText editTextView = inputPhone.getEditTextView();
        // Adds 35 dp of left padding, converted to pixels with the display metrics. For example,
        // at density 2.0 that is 70 px on top of the existing left padding.
        int padding = (int) (editTextView.getPaddingLeft() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, activity.getResources().getDisplayMetrics()));
        editTextView.setPadding(padding, editTextView.getPaddingTop(), editTextView.getPaddingRight(), editTextView.getPaddingBottom());
        // Tapping the country-code label fetches the prefix list; the chosen code comes back into
        // countryCode and this label.
        mGlobalView.getTextView().setOnClickListener(new CountryCodeClickListener(this, activity));

    }

    /**
     * Read by MaskedCharSequence on every charAt, so a change shows only once the text is set
     * again.
     */
    boolean passwordVisible = false;

    /**
     * Password masking that can be switched off by passwordVisible, without swapping the
     * transformation method.
     */
    public class HiddenPasswordTransformation extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        /**
         * Wraps the real text. length and subSequence pass straight through, and only charAt
         * masks, so a 5-character password displays as *****.
         */
        private class MaskedCharSequence implements CharSequence {
            private CharSequence text;

            public MaskedCharSequence(CharSequence text) {
                this.text = text;
            }

            @Override
            public char charAt(int i) {
                if (passwordVisible) {
                    return text.charAt(i);
                } else {
                    return '*';
                }
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return text.subSequence(start, end);
            }
        }
    }

    enum LoginMode {
        SMS,
        PASSWORD,
    }
}
