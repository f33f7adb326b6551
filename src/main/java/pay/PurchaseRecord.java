package pay;

/**
 * One Google Play purchase kept in the ".googlepayInfoList" preference (as JSON) until the server
 * has confirmed it. productType 1 is a subscription, other values an in-app product. payType 1
 * needs no replenishing once the server has confirmed it.
 */
public class PurchaseRecord {
    public String orderId;
    public String productId;
    public String purchaseToken;
    public int productType;
    public int payType;
}
