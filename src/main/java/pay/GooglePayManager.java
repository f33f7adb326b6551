package pay;

import android.content.Context;
import android.util.Log;

/**
 * The app's side of Google Play billing. Play billing itself is a store service that cannot be
 * had here, so this is a plain stand-in for it: a store on which nothing can be bought and
 * nothing has been paid. Purchases fail with "billing unavailable", there are no purchases to
 * query or consume, and replenished orders stay unpaid.
 */
public final class GooglePayManager {

    private static final String TAG = "GooglePayManager";

    /** Play Billing's response code for "billing unavailable". */
    public static final int BILLING_UNAVAILABLE = 3;
    /** Play Billing's response code for "item not owned". */
    public static final int ITEM_NOT_OWNED = 8;
    /** Order status of an order whose payment was not found. */
    public static final int ORDER_UNPAID = 0;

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
        Log.i(TAG, "startPurchase productId=" + productId + ", orderId=" + orderId);
        if (listener != null) {
            listener.onError(BILLING_UNAVAILABLE, "Google Play billing is unavailable");
        }
    }

    /**
     * type is "SUBS" or "INAPP". No purchase is owned, so nothing is reported.
     */
    public void queryPurchases(String type) {
        Log.i(TAG, "queryPurchases " + type + ": none");
    }

    public void consumePurchase(String purchaseToken, PurchaseListener listener) {
        if (listener != null) {
            listener.onError(ITEM_NOT_OWNED, "no purchase for this token");
        }
    }

    public void replenishOrder(String orderId, ReplenishCallback callback) {
        if (callback != null) {
            callback.onReplenishResult(ORDER_UNPAID, orderId);
        }
    }
}
