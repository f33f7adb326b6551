package app.payment;

import android.app.Activity;

/**
 * Plain stand-in for the Alipay payment service: the Alipay SDK is not part of this build, so no
 * pay URL is taken over. The web view keeps the page, nothing is paid and no result is reported.
 */
public final class AlipayHelper {
    public static final AlipayHelper INSTANCE = new AlipayHelper();

    private AlipayHelper() {
    }

    /** Whether the Alipay app took over the payment page at url: never here. */
    public boolean interceptPayUrl2(Activity activity, String url, AlipayRedirectCallback callback) {
        return false;
    }
}
