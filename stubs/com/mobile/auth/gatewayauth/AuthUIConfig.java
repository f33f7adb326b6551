// Stand-in for the one-tap phone sign-in SDK's AuthUIConfig (com.mobile.auth.gatewayauth, not served by Maven Central).
package com.mobile.auth.gatewayauth;

import android.os.Bundle;

/**
 * Look of the sign-in page: each builder setter records one setting under its name without "set"
 * (pairs as name.1 and name.2). The stand-in service shows no page, so nothing reads them.
 */
public class AuthUIConfig {
    /**
     * The SDK's AuthUIConfig has a getter for each setting and many more setters than this stub,
     * while here the settings live only in this Bundle with no getter, so a built config cannot be
     * read back.
     */
    private final Bundle values;

    private AuthUIConfig(Bundle values) {
        this.values = values;
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder setNavHidden(boolean value) {
            values.putBoolean("navHidden", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            values.putInt("statusBarColor", value);
            return this;
        }

        public Builder setLightColor(boolean value) {
            values.putBoolean("lightColor", value);
            return this;
        }

        public Builder setAuthPageActIn(String first, String second) {
            values.putString("authPageActIn.1", first);
            values.putString("authPageActIn.2", second);
            return this;
        }

        public Builder setAuthPageActOut(String first, String second) {
            values.putString("authPageActOut.1", first);
            values.putString("authPageActOut.2", second);
            return this;
        }

        public Builder setLogoImgPath(String value) {
            values.putString("logoImgPath", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.putInt("logoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.putInt("logoHeight", value);
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            values.putInt("logoOffsetY", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            values.putInt("numberColor", value);
            return this;
        }

        public Builder setNumberSize(int value) {
            values.putInt("numberSize", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            values.putInt("numFieldOffsetY", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.putInt("sloganTextColor", value);
            return this;
        }

        public Builder setSloganTextSize(int value) {
            values.putInt("sloganTextSize", value);
            return this;
        }

        public Builder setSloganText(String value) {
            values.putString("sloganText", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            values.putInt("sloganOffsetY", value);
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            values.putInt("privacyOffsetY", value);
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            values.putInt("privacyTextSize", value);
            return this;
        }

        public Builder setAppPrivacyColor(int first, int second) {
            values.putInt("appPrivacyColor.1", first);
            values.putInt("appPrivacyColor.2", second);
            return this;
        }

        public Builder setPrivacyBefore(String value) {
            values.putString("privacyBefore", value);
            return this;
        }

        public Builder setPrivacyEnd(String value) {
            values.putString("privacyEnd", value);
            return this;
        }

        public Builder setAppPrivacyOne(String first, String second) {
            values.putString("appPrivacyOne.1", first);
            values.putString("appPrivacyOne.2", second);
            return this;
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            values.putString("appPrivacyTwo.1", first);
            values.putString("appPrivacyTwo.2", second);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            values.putString("vendorPrivacyPrefix", value);
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            values.putString("vendorPrivacySuffix", value);
            return this;
        }

        public Builder setPrivacyMargin(int value) {
            values.putInt("privacyMargin", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            values.putString("uncheckedImgPath", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            values.putString("checkedImgPath", value);
            return this;
        }

        public Builder setCheckBoxWidth(int value) {
            values.putInt("checkBoxWidth", value);
            return this;
        }

        public Builder setCheckBoxHeight(int value) {
            values.putInt("checkBoxHeight", value);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean value) {
            values.putBoolean("logBtnToastHidden", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            values.putString("logBtnText", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            values.putInt("logBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
            values.putInt("logBtnTextSize", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            values.putInt("logBtnHeight", value);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            values.putInt("logBtnMarginLeftAndRight", value);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String value) {
            values.putString("logBtnBackgroundPath", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            values.putInt("logBtnOffsetY", value);
            return this;
        }

        public Builder setSwitchAccText(String value) {
            values.putString("switchAccText", value);
            return this;
        }

        public Builder setSwitchAccTextSize(int value) {
            values.putInt("switchAccTextSize", value);
            return this;
        }

        public Builder setSwitchAccTextColor(int value) {
            values.putInt("switchAccTextColor", value);
            return this;
        }

        public Builder setSwitchOffsetY(int value) {
            values.putInt("switchOffsetY", value);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new Bundle(values));
        }
    }
}
