package com.v4.nhe.storage.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.ts.fullrelayjni.SDCardInfo;

/**
 * SD card state of a camera, read over the device session.
 */
public class VIoTSdCardInfoModel extends NHEBaseModel {

    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private SDCardInfo.SDCardUsage sdCardInfo;

        public SDCardInfo.SDCardUsage getSdCardInfo() {
            return sdCardInfo;
        }

        public void setSdCardInfo(SDCardInfo.SDCardUsage sdCardInfo) {
            this.sdCardInfo = sdCardInfo;
        }
    }
}
