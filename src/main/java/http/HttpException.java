/*
 * Exception carrying a numeric code, message and cause, used for HTTP call failures.
 */
package http;

public class HttpException extends ApiException2 {
    public HttpException(int code, String msg, Throwable throwable) {
        super(code, msg, throwable);
        this.cause = throwable;
        this.code = code;
    }
}
