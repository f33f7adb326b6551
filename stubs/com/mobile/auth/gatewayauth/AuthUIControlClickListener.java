// Stand-in for the one-tap phone sign-in SDK's UI click listener (com.mobile.auth.gatewayauth, not served by Maven Central).
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Told of taps on the sign-in page's controls: a code, the page context and a JSON detail. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
