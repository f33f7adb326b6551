// Stand-in for the one-tap phone sign-in SDK's TokenResultListener (com.mobile.auth.gatewayauth, not served by Maven Central).
package com.mobile.auth.gatewayauth;

/** Receives each answer of the sign-in service as a JSON string (see model.TokenRet). */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
