package com.v2.nhe.ap.protocol;

import com.v2.nhe.ap.model.VIoTSearchInfo;

/**
 * Ap Device Link I/O Operation
 */
public interface IApLink {

    /**
     * Search Device
     *
     * @return device searched which is ready for connecting
     */
    VIoTSearchInfo searchApDevice();

    /**
     * close link
     */
    void stop();

}
