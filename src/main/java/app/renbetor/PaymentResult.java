/*
 * Payment outcome copied as is by H5Protocol.buildResultJson into its data object; unset ints read
 * as 0 and unset strings as null.
 */
package app.renbetor;

public class PaymentResult {
    private int code;
    private String msg;
    private String activity;
    private int paymentType;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getActivity() {
        return activity;
    }
}
