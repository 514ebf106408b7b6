/*
 * Drives the forgot-password form: phone, SMS code and new password inputs, each with an error
 * hint, plus the SMS button, the change button and a country prefix label. The constructor binds
 * views, sets input types and length limits, pre-fills and locks the phone field from the
 * presenter, and attaches listeners. The numbered listener classes read and write this holder's
 * package-private fields and countryCode. validateInputs is the one check used on focus loss, on
 * keyboard close and before submission; it updates the hints and returns whether all fields are
 * valid.
 */
package com.fendadex.pad.login;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.AppContext;
import com.fendadex.util.KeyboardUtils;
import com.fendadex.util.RegexUtils;
import com.fendadex.util.StringUtils2;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignInput;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class ForgotPasswordViewHolder {
    /**
     * The presenter supplies the phone, accountModel, permission requests and toasts that the
     * listeners use.
     */
    private final LoginActivity2 presenter;
    @BindView(R.id.input_phone_global)
    DesignText mGlobalView;
    @BindView(R.id.input_phone)
    DesignInput inputPhone;
    @BindView(R.id.input_phone_error)
    DesignText inputPhoneError;
    @BindView(R.id.input_sms)
    DesignInput inputSMS;
    @BindView(R.id.input_sms_error)
    DesignText inputSmsError;
    @BindView(R.id.bt_login_sms_action)
    DesignButton btSmsAction;
    @BindView(R.id.input_password)
    DesignInput inputPassword;
    @BindView(R.id.input_password_error)
    DesignText inputPasswordError;
    @BindView(R.id.bt_change_action)
    DesignButton btChangeAction;
    @BindView(R.id.close_im_board)
    View closeImboard;

    /**
     * Area code sent with SMS and password requests; the country picker overwrites it.
     */
    String countryCode = "86";

    public ForgotPasswordViewHolder(LoginActivity2 presenter, View v) {
        this.presenter = presenter;
        // Must run first, because every bound field is null until ButterKnife fills it.
        ButterKnife.bind(this, v);
        this.inputPhone.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);

        // Phone input is limited to 11 characters, matching the 11-digit upper bound in
        // validateInputs.
        InputFilter[] filter1 = {new InputFilter.LengthFilter(11)};
        this.inputPhone.getEditTextView().setFilters(filter1);

        this.inputSMS.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);
        // SMS code is limited to 4 characters, the length validateInputs requires.
        InputFilter[] filter2 = {new InputFilter.LengthFilter(4)};
        this.inputSMS.getEditTextView().setFilters(filter2);
        this.inputPhone.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the change button only while all three fields are non-empty; this checks
                // emptiness only, not validity.
                if (!inputPhone.getEditTextView().getText().toString().equals("") && !inputSMS.getEditTextView().getText().toString().equals("") && !inputPassword.getEditTextView().getText().toString().equals("")) {
                    btChangeAction.enable();
                } else {
                    btChangeAction.setBntActionEnable(false);
                }
            }
        });
        // Same rule as the phone watcher, so editing any of the three fields re-evaluates the
        // change button.
        this.inputSMS.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!inputPhone.getEditTextView().getText().toString().equals("") && !inputSMS.getEditTextView().getText().toString().equals("") && !inputPassword.getEditTextView().getText().toString().equals("")) {
                    btChangeAction.enable();
                } else {
                    btChangeAction.setBntActionEnable(false);
                }
            }
        });
        this.inputPassword.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!inputPhone.getEditTextView().getText().toString().equals("") && !inputSMS.getEditTextView().getText().toString().equals("") && !inputPassword.getEditTextView().getText().toString().equals("")) {
                    btChangeAction.enable();
                } else {
                    btChangeAction.setBntActionEnable(false);
                }
            }
        });
        this.inputSMS.setInputBackground(com.hjq.library.R.color.white);
        this.btSmsAction.setBntBackground(R.color.colorAssistWindowButton);

        // All hints start hidden and the change button starts disabled until the watchers see
        // three filled fields.
        this.inputPhoneError.setVisibility(View.GONE);
        this.inputSmsError.setVisibility(View.GONE);
        this.inputPasswordError.setVisibility(View.GONE);
        this.btSmsAction.disable();
        this.btChangeAction.disable();
        // The phone comes from the presenter and the field is made non-editable, so the number
        // cannot be changed on this form.
        this.inputPhone.getEditTextView().setText(presenter.phone);
        this.inputPhone.getEditTextView().setEnabled(false);
        this.btSmsAction.setBntEnable(R.color.colorAssistWindowButton);
        this.closeImboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the keyboard also validates, so hints appear without leaving a field.
                KeyboardUtils.hideKeyboard(inputPhone.getEditTextView(), AppContext.getContext());
                validateInputs(null);
            }
        });

        this.inputSMS.getEditTextView().addTextChangedListener(this.inputWatcher);

        // Leaving the SMS or password field runs validateInputs, which updates the hints of all
        // three fields at once.
        this.inputSMS.setEditTextFocusChangeListener(this.focusListener);

        this.inputPassword.getEditTextView().addTextChangedListener(this.inputWatcher);

        this.inputPassword.setEditTextFocusChangeListener(this.focusListener);

        // Each listener gets this holder and the presenter; the network check, permission request
        // and single-click filter live in those classes.
        this.btSmsAction.setBntOnClickListener(new ForgotPasswordViewHolder$5(this, presenter));

        this.btChangeAction.setBntOnClickListener(new ForgotPasswordViewHolder$6(this, presenter));

        this.mGlobalView.getTextView().setOnClickListener(new ForgotPasswordViewHolder$7(this, presenter));
    }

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

    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean has) {
            // Only losing focus validates; gaining focus does nothing.
            if (!has) {
                validateInputs(null);
            }
        }
    };

    // Shows error hints for phone, password and SMS code; true only when all three are filled in and valid.
    final boolean validateInputs(String validate) {
        // Starts true and is cleared by any empty or invalid field; an empty field hides its hint,
        // so a blank field is not flagged but still makes the result false.
        boolean isFull = true;
        if (!StringUtils2.isEmpty(this.inputPhone.getEditTextView().getText())) {
            // String.matches needs the whole text to be 8 to 11 digits: "12345678" passes and
            // re-enables the SMS button, while "1234567" shows the phone error and disables it.
            if (this.inputPhone.getEditTextView().getText().toString().matches("\\d{8,11}")) {
                this.inputPhoneError.setVisibility(View.GONE);
                this.btSmsAction.setBntEnable(R.color.colorAssistWindowButton);
            } else {
                this.btSmsAction.disable();
                this.inputPhoneError.setText(R.string.login_input_phone_error);
                this.inputPhoneError.setVisibility(View.VISIBLE);
                isFull = false;
            }
        } else {
            this.inputPhoneError.setVisibility(View.GONE);
            this.btSmsAction.disable();
            isFull = false;
        }

        if (!StringUtils2.isEmpty(this.inputPassword.getEditTextView().getText())) {
            // A five-character password such as "abc12" is too short for the 6-to-16 alphanumeric
            // pattern and shows the password error.
            if (RegexUtils.isMatch("([a-zA-Z0-9]{6,16})$", this.inputPassword.getEditTextView().getText())) {
                isFull &= true;
                this.inputPasswordError.setVisibility(View.GONE);
            } else {
                this.inputPasswordError.setText(R.string.login_input_password_error);
                this.inputPasswordError.setVisibility(View.VISIBLE);
                isFull = false;
            }
        } else {
            this.inputPasswordError.setVisibility(View.GONE);
            isFull = false;
        }
        if (!StringUtils2.isEmpty(this.inputSMS.getEditTextView().getText())) {
            // The SMS check touches no button; only its hint and the result change.
            if (RegexUtils.isMatch("\\d{4}", this.inputSMS.getEditTextView().getText())) {
                isFull &= true;
                this.inputSmsError.setVisibility(View.GONE);
            } else {
                this.inputSmsError.setText(R.string.login_input_sms_error);
                this.inputSmsError.setVisibility(View.VISIBLE);
                isFull = false;
            }
        } else {
            this.inputSmsError.setVisibility(View.GONE);
            isFull = false;
        }
        // Callers submit only on true, and the permission callback relies on this before parsing
        // the SMS code.
        return isFull;
    }
}
