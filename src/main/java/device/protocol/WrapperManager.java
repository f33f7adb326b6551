/*
 * Supplies the shared protocol base with its log tag and a client built on an address looked up at
 * creation time. createClient asks the relay for an "im" address on the calling thread, using the
 * user token, no device id and 4.
 */
package device.protocol;

import android.text.TextUtils;

import bribedor.im.sdk.IMClient;

import com.bradevio.v4.http.api.model.LookupAddressResult;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.proxy.nhe.CLInvocationHandler;

public class WrapperManager extends AbstractNheQuicProtocol {
    private static volatile WrapperManager instance;

    private WrapperManager() {
    }

    @Override
    String getTag() {
        return "NHEQuicWrapper";
    }

    @Override
    IMClient createClient() {
        IRelay relay = CLInvocationHandler.getRelay();
        LookupAddressResult result = relay.assignImAddress("im", VIoTUserInfoCenter.getInstance().getToken(), "", 4);
        // Returns null when the lookup yields no data or an empty address. Otherwise the client is
        // created there for identity "2:<uid in hex>"; for example, uid 255 gives "2:ff".
        if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().getImEntryAddress())) {
            return null;
        }
        return IMClient.create(result.getData().getImEntryAddress(),
                String.format("2:%s", Long.toHexString(VIoTUserInfoCenter.getInstance().getUid())));
    }

    /**
     * Double-checked locking on the volatile instance field.
     */
    public static WrapperManager getInstance() {
        if (instance == null) {
            synchronized (WrapperManager.class) {
                if (instance == null) {
                    instance = new WrapperManager();
                }
            }
        }
        return instance;
    }
}
