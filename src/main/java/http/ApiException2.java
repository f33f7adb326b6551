/*
 * A checked exception carrying an integer code, with its message formatted as [code] message, e.g.
 * code 404 and Not Found give [404] Not Found.
 */
package http;

public class ApiException2 extends Exception {
    protected Throwable cause;

    protected int code = -1;

    public ApiException2(int code, String message) {
        super(formatMessage(code, message));
        this.code = code;
    }

    public ApiException2(int code, String message, Throwable cause) {
        super(formatMessage(code, message), cause);
        this.cause = cause;
        this.code = code;
    }

    private static String formatMessage(int code, String message) {
        return "[" + code + "]" + " " + message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the field, which only the three-argument constructor sets, so the two-argument form
     * reports a null cause.
     */
    @Override
    public Throwable getCause() {
        return cause;
    }
}
