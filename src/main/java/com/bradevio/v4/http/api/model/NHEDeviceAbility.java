/*
 * Extends NHEBaseModel with a single data field typed as Gson's raw LinkedTreeMap, so its keys and
 * values come back as Object and need casts.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.internal.LinkedTreeMap;

public class NHEDeviceAbility extends NHEBaseModel {

    public LinkedTreeMap data;

    public LinkedTreeMap getData() {
        return data;
    }

    public void setData(LinkedTreeMap data) {
        this.data = data;
    }
}
