package dalrenor;

/**
 * Why the native side could not take a message from the page.
 */
public enum ResultCode {
    ReceiveSuccessButNativeNotListen,
    ReceiveSuccessButNativeNotAllowEmptyValue,
    ReceiveSuccessButNativeHappenError
}
