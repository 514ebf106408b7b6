/*
 * Connects LoginViewHolder's fields to views in an inflated layout and releases them again. The
 * constructor looks up seventeen views by resource id in source and assigns each to its field, and
 * unbind sets the same seventeen fields back to null. The holder is the only shared state. target
 * is cleared on unbind, so a second call fails loudly instead of running again.
 */
package com.fendadex.pad.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignInput;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class LoginViewHolder_ViewBinding implements Unbinder {
    private LoginViewHolder target;

    /**
     * Each lookup throws an exception naming the quoted field if the id is absent from source or
     * the view has another type. A layout missing any of these views therefore breaks construction
     * rather than leaving a field null.
     */
    @UiThread
    public LoginViewHolder_ViewBinding(LoginViewHolder target, View source) {
        this.target = target;

        target.layoutLeftballoon = Utils.findRequiredViewAsType(source, R.id.layout_leftballoon, "field 'layoutLeftballoon'", KlzzConstraintLayout.class);
        target.layoutRightballoon = Utils.findRequiredViewAsType(source, R.id.layout_rightballoon, "field 'layoutRightballoon'", KlzzConstraintLayout.class);
        target.btLoginSms = Utils.findRequiredViewAsType(source, R.id.bt_login_sms, "field 'btLoginSms'", KlzzConstraintLayout.class);
        target.btLoginPassword = Utils.findRequiredViewAsType(source, R.id.bt_login_password, "field 'btLoginPassword'", KlzzConstraintLayout.class);
        target.btLoginAction = Utils.findRequiredViewAsType(source, R.id.bt_login_action, "field 'btLoginAction'", DesignButton.class);
        target.textLoginRegister = Utils.findRequiredViewAsType(source, R.id.text_login_register, "field 'textLoginRegister'", DesignText.class);
        target.inputForgot = Utils.findRequiredViewAsType(source, R.id.input_forgot, "field 'inputForgot'", DesignText.class);
        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", DesignInput.class);
        target.inputSMS = Utils.findRequiredViewAsType(source, R.id.input_sms, "field 'inputSMS'", DesignInput.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", DesignInput.class);
        target.mIvWeChat = Utils.findRequiredViewAsType(source, R.id.iv_we_chat_login, "field 'mIvWeChat'", KlzzConstraintLayout.class);
        target.btSmsAction = Utils.findRequiredViewAsType(source, R.id.bt_login_sms_action, "field 'btSmsAction'", DesignButton.class);
        // closeImboard is looked up without a type, so no cast is applied to the view it receives.
        target.closeImboard = Utils.findRequiredView(source, R.id.close_im_board, "field 'closeImboard'");
        target.inputPhoneError = Utils.findRequiredViewAsType(source, R.id.input_phone_error, "field 'inputPhoneError'", DesignText.class);
        target.inputPasswordError = Utils.findRequiredViewAsType(source, R.id.input_password_error, "field 'inputPasswordError'", DesignText.class);
        // The field name and the id differ here, so search by input_phone_global when tracing
        // where mGlobalView comes from.
        target.mGlobalView = Utils.findRequiredViewAsType(source, R.id.input_phone_global, "field 'mGlobalView'", DesignText.class);
        target.checkArea = Utils.findRequiredViewAsType(source, R.id.check_area, "field 'checkArea'", KlzzConstraintLayout.class);
    }

    /**
     * CallSuper means a subclass overriding unbind must still call this so the fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginViewHolder target = this.target;
        // Because target is set to null right after this check, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of the holder's bound views sees null.
        target.layoutLeftballoon = null;
        target.layoutRightballoon = null;
        target.btLoginSms = null;
        target.btLoginPassword = null;
        target.btLoginAction = null;
        target.textLoginRegister = null;
        target.inputForgot = null;
        target.inputPhone = null;
        target.inputSMS = null;
        target.inputPassword = null;
        target.mIvWeChat = null;
        target.btSmsAction = null;
        target.closeImboard = null;
        target.inputPhoneError = null;
        target.inputPasswordError = null;
        target.mGlobalView = null;
        target.checkArea = null;
    }
}
