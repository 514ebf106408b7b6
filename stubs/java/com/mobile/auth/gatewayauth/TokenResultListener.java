// Stand-in for the Aliyun number-auth (one-key login) SDK (com.mobile.auth.gatewayauth): the result of an environment check or a token request (JSON text).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
