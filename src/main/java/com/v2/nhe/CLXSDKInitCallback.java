package com.v2.nhe;

import com.v2.nhe.model.DnsDomain;

import java.util.List;

/**
 * Result of the automatic DNS update that CLSDK runs at start (see CLSDK.enableAutoDns): whether
 * the server domains were refreshed, and the domains received (null on failure).
 */
public interface CLXSDKInitCallback {
    void onResult(boolean success, List<DnsDomain> list);
}
