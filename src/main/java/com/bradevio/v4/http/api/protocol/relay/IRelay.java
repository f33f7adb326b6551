package com.bradevio.v4.http.api.protocol.relay;

import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.v4.http.api.model.LookupAddressResult;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEGetRelayIpListResult;

/**
 * The IRelay relay Related interface
 *
 */
public interface IRelay {

    /**
     * <p>
     * Get relay IP list.
     *
     * @param appKey Appkey.
     * @param token token.
     * @param authModelCode auth Model Code.
     * @param appId App Id.
     * @return A NHEGetRelayIpListResult instance.
     */
    NHEGetRelayIpListResult getRelayIpList(String appKey, String token, String authModelCode, String appId);

    /**
     * <p>
     * Get device extra info.
     *
     * @param deviceId device Id.
     * @param channelId channel Id.
     * @param sessionToken session token.
     * @return A NHEDeviceInfo instance.
     */
    NHEDeviceInfo getDeviceExtraInfo(String deviceId, String channelId, String sessionToken);

    /**
     * <p>
     * Get region info.
     *
     * @return A RegionDescResult instance.
     */
    RegionDescResult getRegionInfo();

    /**
     * <p>
     * Achieve log IM address , This method returns its result directly instead of through a callback.
     *
     * @param pToken  token.
     * @param pAppKey App Key .
     * @return An LookupAddressResult instance.
     */
    LookupAddressResult assignLogImAddress(String pToken, String pAppKey);

    /**
     * <p>
     * Achieve log IM address without login , This method returns its result directly instead of through a callback.
     *
     * @param pToken  token.
     * @param pAppKey App Key .
     * @return An LookupAddressResult instance.
     */
    LookupAddressResult assignUnLoginLogImAddress(String pToken, String pAppKey);


    /**
     * <p>
     * Achieve IM address , This method returns its result directly instead of through a callback.
     *
     * @param pToken  token.
     * @param pAppKey App Key .
     * @param pRegion Region code.
     * @param pImType  IM type.
     * @return An LookupAddressResult instance.
     */
    LookupAddressResult assignImAddress(String pToken, String pAppKey, String pRegion, int pImType);
}
