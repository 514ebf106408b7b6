/*
 * Binds the holder's view fields by id from a source view and clears them again. The constructor
 * looks up each of the ten views, with a type check for the nine typed ones. ButterKnife's Utils
 * throws if a required view is missing from the layout. unbind nulls the fields so the holder no
 * longer refers to the views, and it can succeed only once per binding.
 */
package com.fendadex.pad.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignInput;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class ForgotPasswordViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the binding as cleared.
     */
    private ForgotPasswordViewHolder target;

    @UiThread
    public ForgotPasswordViewHolder_ViewBinding(ForgotPasswordViewHolder target, View source) {
        this.target = target;

        // Lookups go through source, so the ids must exist in the view given to the constructor;
        // each string names the field in the error message.
        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", DesignInput.class);
        target.inputPhoneError = Utils.findRequiredViewAsType(source, R.id.input_phone_error, "field 'inputPhoneError'", DesignText.class);
        target.inputSMS = Utils.findRequiredViewAsType(source, R.id.input_sms, "field 'inputSMS'", DesignInput.class);
        target.inputSmsError = Utils.findRequiredViewAsType(source, R.id.input_sms_error, "field 'inputSmsError'", DesignText.class);
        target.btSmsAction = Utils.findRequiredViewAsType(source, R.id.bt_login_sms_action, "field 'btSmsAction'", DesignButton.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", DesignInput.class);
        target.inputPasswordError = Utils.findRequiredViewAsType(source, R.id.input_password_error, "field 'inputPasswordError'", DesignText.class);
        target.btChangeAction = Utils.findRequiredViewAsType(source, R.id.bt_change_action, "field 'btChangeAction'", DesignButton.class);
        target.closeImboard = Utils.findRequiredView(source, R.id.close_im_board, "field 'closeImboard'");
        target.mGlobalView = Utils.findRequiredViewAsType(source, R.id.input_phone_global,"field 'mGlobalView'",DesignText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding also drops its reference to the holder.
        this.target = null;

        target.inputPhone = null;
        target.inputPhoneError = null;
        target.inputSMS = null;
        target.inputSmsError = null;
        target.btSmsAction = null;
        target.inputPassword = null;
        target.inputPasswordError = null;
        target.btChangeAction = null;
        target.closeImboard = null;
        target.mGlobalView = null;
    }
}
