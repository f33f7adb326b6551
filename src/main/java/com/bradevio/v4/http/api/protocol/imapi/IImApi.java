package com.bradevio.v4.http.api.protocol.imapi;

import com.bradevio.v4.http.api.model.NHEGetImConnectorResult;

/**
 * The interface I CONNECTOR API TOKEN.
 */
public interface IImApi {
    /**
     * <p>
     * Achieve I CONNECTOR API TOKEN , This method returns its result directly instead of through a callback.
     *
     * @param pAppId  app Id.
     * @param pAppKey App Key.
     * @return An NHEGetImConnectorResult instance.
     */
    NHEGetImConnectorResult getImConnectorResult(String pAppId, String pAppKey);
}
