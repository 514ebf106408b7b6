/*
 * Runs after LoginActivity's permission request is granted. Login proceeds only when validateInput
 * passes for the current mode; otherwise the login button is disabled. A denial does nothing.
 */
package com.fendadex.pad.login;

import com.fendadex.utils.PermissionUtils;

class LoginPermissionCallback implements PermissionUtils.PermissionCallback {
    final LoginClickListener listener;

    LoginPermissionCallback(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        if (listener.holder.validateInput(null)) {
            listener.activity.login();
        } else {
            listener.holder.btLoginAction.disable();
        }
    }

    @Override
    public void onDenied() {

    }
}
