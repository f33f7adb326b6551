package com.v4.nhe.ads.cas.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.google.gson.JsonElement;

/**
 * Answer of /nothingConf/get: the configuration for a device model and detail type, kept as
 * the JSON the server sent.
 */
public class VIoTNothingConfigModel extends NHEBaseModel {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
