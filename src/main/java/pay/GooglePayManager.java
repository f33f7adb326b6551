package pay;

import android.content.Context;

/**
 * Stand-in for the Google Play billing client (not available in this build). Purchases are
 * answered as unpaid: startPurchase reports "billing unavailable", there are no purchases to
 * query or consume, and no order can be replenished.
 */
public class GooglePayManager {

    /** Google Play's code for "billing unavailable". */
    public static final int BILLING_UNAVAILABLE = 3;

    private static final GooglePayManager INSTANCE = new GooglePayManager();

    private Context context;

    public interface PurchaseListener {
        void onError(int code, String msg);

        void onCancel();

        void onPurchased(String purchaseToken, int purchaseState);

        void onQueryPurchases();

        void onConsumed(String purchaseToken);
    }

    public interface ReplenishCallback {
        /** orderStatus 1 means the order was delivered. */
        void onReplenishResult(int orderStatus, String orderId);
    }

    private GooglePayManager() {
    }

    public static GooglePayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startPurchase(Context context, String productId, String orderId, int productType,
                              String developerPayload, PurchaseListener listener) {
        if (listener != null) {
            listener.onError(BILLING_UNAVAILABLE, "Google Play billing is not available");
        }
    }

    /** productType "INAPP" or "SUBS"; there are never any purchases to report. */
    public void queryPurchases(String productType) {
    }

    public void consumePurchase(String purchaseToken, PurchaseListener listener) {
        if (listener != null) {
            listener.onError(BILLING_UNAVAILABLE, "Google Play billing is not available");
        }
    }

    public void replenishOrder(String orderId, ReplenishCallback callback) {
        if (callback != null) {
            callback.onReplenishResult(0, orderId);
        }
    }
}
