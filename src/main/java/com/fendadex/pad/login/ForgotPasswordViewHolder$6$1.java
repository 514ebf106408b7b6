/*
 * Permission callback for the change button: once permissions are granted it re-validates the form
 * and submits the SMS code, phone and new password, choosing findPassword or setPassword by the
 * presenter's forgotType.
 */
package com.fendadex.pad.login;

import com.fendadex.pad.model.ForgotType;
import com.fendadex.util.PermissionUtils;

class ForgotPasswordViewHolder$6$1 implements PermissionUtils.PermissionCallback {
    final ForgotPasswordViewHolder$6 listener;

    ForgotPasswordViewHolder$6$1(ForgotPasswordViewHolder$6 forgotPasswordViewHolder) {
        this.listener = forgotPasswordViewHolder;
    }

    @Override
    public void onGranted() {
        // validateInputs also refreshes the error hints; a false result submits nothing.
        if (this.listener.holder.validateInputs(null)) {
            String sms = this.listener.holder.inputSMS.getEditTextView().getText().toString();
            String phone = this.listener.holder.inputPhone.getEditTextView().getText().toString();
            String password = this.listener.holder.inputPassword.getEditTextView().getText().toString();
            if (this.listener.presenter.forgotType == ForgotType.FIND) {
                // By this point the SMS text has passed the four-digit check, so parsing succeeds;
                // "0123" becomes 123.
                this.listener.presenter.accountModel.findPassword(Integer.valueOf(sms).intValue(), phone, password, this.listener.holder.countryCode);
            } else {
                this.listener.presenter.accountModel.setPassword(Integer.valueOf(sms), phone, password, this.listener.holder.countryCode);
            }
        }
    }

    @Override
    public void onDenied() {
    }
}
