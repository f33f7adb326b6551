package app.payment;

/** Answers of an Alipay payment started from a web page. */
public interface AlipayRedirectCallback {
    /** The page to load next in the web view. */
    void onRedirect(String url);

    /** The payment's result code. */
    void onResult(String resultCode);
}
