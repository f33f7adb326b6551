package pay;

/**
 * A Google Play purchase kept (as JSON, under ".googlepayInfoList") until the server has
 * confirmed it. payType 1 needs no replenishing after the check.
 */
public class PurchaseRecord {
    public String orderId;
    public String productId;
    public String purchaseToken;
    public int productType;
    public int payType;
}
