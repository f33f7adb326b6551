/*
 * Supplies the shared protocol base with a log tag and with a client made by IMClient.instance for
 * identity "2:<uid in hex>". It also registers a callback that answers the SDK's requests for a
 * device's address. That callback resolves the address through the relay on a worker thread while
 * the SDK's thread waits.
 */
package device.protocol;

import android.text.TextUtils;

import bribedor.im.sdk.IMAddressInfo;
import bribedor.im.sdk.IMClient;
import bribedor.im.sdk.UpdateDeviceRelatedIMAddressCallback;

import com.bradevio.v4.http.api.model.LookupAddressResult;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLInvocationHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QuicManager extends AbstractNheQuicProtocol {
    private static volatile QuicManager instance;

    private QuicManager() {

    }

    @Override
    String getTag() {
        return "NHEQuicManager";
    }

    @Override
    IMClient createClient() {
        // For example, uid 4096 gives "2:1000".
        IMClient client = IMClient.instance(String.format("2:%s",
                Long.toHexString(VIoTUserInfoCenter.getInstance().getUid())));
        client.SetOnUpdateDeviceRelatedIMAddress(new UpdateDeviceRelatedIMAddressCallback() {
            @Override
            public IMAddressInfo OnUpdateDeviceRelatedIMAddress(IMClient imClient, String deviceId) {
                // The latch lets the SDK's calling thread block until the worker fills the
                // one-slot array, which carries the result out of the inner Runnable.
                final CountDownLatch latch = new CountDownLatch(1);
                final com.bradevio.v4.http.api.model.IMAddressInfo[] regionIDAndIMEntryAddress = {null};
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        IRelay relay = CLInvocationHandler.getRelay();
                        // Asks first for the device-specific address (device id, 3). A null
                        // result, missing data or a code other than 200 or 0 falls back to a
                        // request with no device id and 4.
                        LookupAddressResult result = relay.assignImAddress("im", VIoTUserInfoCenter.getInstance().getToken(), deviceId, 3);
                        if (result == null || result.getData() == null || (result.getCode() != 200 && result.getCode() != 0)) {
                            result = relay.assignImAddress("im", VIoTUserInfoCenter.getInstance().getToken(), "", 4);
                        }
                        // Missing region or address become empty strings, so a finished lookup
                        // always leaves a non-null object with both fields set.
                        com.bradevio.v4.http.api.model.IMAddressInfo imAddressInfo = new com.bradevio.v4.http.api.model.IMAddressInfo();
                        imAddressInfo.setAddress("");
                        imAddressInfo.setRegionId("");
                        if (result != null && result.getData() != null) {
                            imAddressInfo.setRegionId(!TextUtils.isEmpty(result.getData().getRegion()) ? result.getData().getRegion() : "");
                            imAddressInfo.setAddress(!TextUtils.isEmpty(result.getData().getImEntryAddress()) ? result.getData().getImEntryAddress() : "");
                        }
                        regionIDAndIMEntryAddress[0] = imAddressInfo;
                        latch.countDown();
                    }
                });

                try {
                    // Waits at most 15 s and ignores whether the count reached zero. After a
                    // timeout or interrupt the slot may still be null, and the conversion then
                    // returns an empty IMAddressInfo.
                    latch.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return toImAddressInfo(regionIDAndIMEntryAddress[0]);
            }
        });
        return client;
    }

    /**
     * Copies address and region into the SDK type; a null input yields a new IMAddressInfo with
     * neither field set.
     */
    private IMAddressInfo toImAddressInfo(com.bradevio.v4.http.api.model.IMAddressInfo imAddressInfo) {
        IMAddressInfo result = new IMAddressInfo();
        if (imAddressInfo != null) {
            result.setImAddress(imAddressInfo.getAddress());
            result.setRegionId(imAddressInfo.getRegionId());
        }
        return result;
    }

    /**
     * Double-checked locking on the volatile instance field.
     */
    public static QuicManager getInstance() {
        if (instance == null) {
            synchronized (QuicManager.class) {
                if (instance == null) {
                    instance = new QuicManager();
                }
            }
        }
        return instance;
    }
}
