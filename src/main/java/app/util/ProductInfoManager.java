/*
 * Lazily created singleton that requests product-key info from the server and keeps the purchase
 * URL and idle times parsed from its JSON attributes. fetchProductKeyInfo sends the request while
 * infoLoaded is false; the callback parses the response and sets infoLoaded from the parse result.
 * The idle times and the override are static fields, shared by every caller. getRefreshInterval
 * returns the override or a default.
 */
package app.util;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult;
import com.bradevio.iot.IOT;
import com.v2.nhe.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppConfig;

public class ProductInfoManager {

    private static ProductInfoManager instance;

    private boolean infoLoaded;
    private String purchaseUrl;
    private static int playIdleTime;
    private static int vipPlayIdleTime;
    private static int overrideIdleTime = -1;
    private ProductInfoManager() {

    }

    /**
     * Missing keys fall back to "" for the URL and 0 for both times. Empty or malformed JSON
     * returns false, which keeps infoLoaded false so a later fetch sends the request again.
     */
    private boolean parseProductInfo(String productInfo) {
        CLLog.i("ProductInfoManager", "getProductKeyInfo is " + productInfo);
        if (!TextUtils.isEmpty(productInfo)) {
            try {
                JSONObject object = new JSONObject(productInfo);
                purchaseUrl = object.optString("PURCHASE_URL");
                playIdleTime = object.optInt("playIdleTime", 0);
                vipPlayIdleTime = object.optInt("vipPlayIdleTime",0);
                CLLog.i("ProductInfoManager","mVipRefreshTime = " + vipPlayIdleTime);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
    public int getRefreshInterval(){

        // -1 marks that no override has been set, giving the default of 16.
        if(overrideIdleTime==-1) {
            return 16;
        }
       return overrideIdleTime;
    }
    /**
     * Returns infoLoaded as it stands when this method exits; the callback updates the field
     * whenever it runs. Only a non-null result with failflag 0 and non-null attributes is parsed;
     * other responses leave infoLoaded unchanged.
     */
    public boolean fetchProductKeyInfo() {
        synchronized (instance) {
            if (!infoLoaded) {
                IOT.getInstance().getProductKeyInfoT(AppConfig.serverUrl, new CLCallback<GetProductKeyInfoResult>() {
                    @Override
                    public void onResponse(GetProductKeyInfoResult result) {
                        if (result != null) {
                            if (result.getFailflag() == 0) {
                                if (result.getAttributes() != null) {
                                    String info = result.getAttributes().getAsJsonObject().toString();
                                    CLLog.i("ProductInfoManager", "info = " + info);
                                    infoLoaded = parseProductInfo(info);

                                }
                            }
                        }
                    }
                });
            }
        }
        return infoLoaded;
    }

    public static ProductInfoManager getInstance() {
        if (instance == null) {
            instance = new ProductInfoManager();
        }
        return instance;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public int getPlayIdleTime() {
        return playIdleTime;
    }

    public int getVipPlayIdleTime(){return vipPlayIdleTime;}

    public void setOverrideIdleTime(int overrideIdleTime) {
        // This writes the static field, so the override applies to every caller of
        // getRefreshInterval.
        this.overrideIdleTime = overrideIdleTime;
    }
}
