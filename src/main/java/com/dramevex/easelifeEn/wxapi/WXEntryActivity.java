package com.dramevex.easelifeEn.wxapi;

/**
 * WeChat's login reply for this package (WeChat answers <package>.wxapi.WXEntryActivity): handled
 * as the easelife copy handles it, through the third-party login.
 */
public class WXEntryActivity extends com.dramevex.easelife.wxapi.WXEntryActivity {
}
