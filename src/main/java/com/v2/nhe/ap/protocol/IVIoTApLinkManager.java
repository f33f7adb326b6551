package com.v2.nhe.ap.protocol;

import com.v2.nhe.ap.model.VIoTSearchInfo;

/**
 * Ap Device Communication interface
 */
public interface IVIoTApLinkManager {

    /**
     * search device
     */
    void searchApDevice();

    /**
     * stop search device
     */
    void stopSearch();

    /**
     * Connect to ap device
     *
     * @param info          connection info
     * @param apPassword    password
     * @param clearPassword if ap device allow login without password, set this value true.
     */
    void connectApDevice(VIoTSearchInfo info, String apPassword, boolean clearPassword);

    /**
     * disconnect
     */
    void disconnectApDevice();

    void release();

    /**
     * set callback interface
     *
     * @param listener callback
     */
    void setApDeviceReceiveListener(VIoTApDeviceReceiveListener listener);
}
