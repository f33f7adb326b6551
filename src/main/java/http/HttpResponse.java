/*
 * Result of a synchronous call. sdkCode stays -1 unless an HTTP response arrived (then 0); code is
 * the HTTP status; message is the body or an error JSON.
 */
package http;

public class HttpResponse {
    int sdkCode = -1;
    int code;
    String message;

    public String getMessage() {
        return message;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }

    @Override
    public String toString() {
        return String.format("[sdkCode=[%s], code=%d, message=%s]",
                sdkCode, code, message);
    }
}
