package com.bradevio.v4.http.api.protocol.security;

import com.bradevio.v4.http.api.model.NHEDeviceAbility;

import java.util.List;

import http.ResultCallback;

/**
 * The interface Security.
 *
 */
public interface ISecurity {

    /**
     * <p>
     * Get latest device ability.
     *
     * @param deviceId device Id.
     * @param channelId channel Id.
     * @param abilityArray ability array.
     * @param callback result callback.
     */
    void getLatestDeviceAbility(String deviceId, String channelId, List<Integer> abilityArray, ResultCallback<NHEDeviceAbility> callback);

}
