// Stand-in for the one-tap phone sign-in SDK's PreLoginResultListener (com.mobile.auth.gatewayauth, not served by Maven Central).
package com.mobile.auth.gatewayauth;

/** Answer of accelerateLoginPage (pre-fetching the sign-in page for a carrier). */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String msg);
}
