/*
 * Mutable holder that pairs an id and a type with a raw Gson JsonElement attribute list and a long
 * maxUpdateTimeValue; NHEDeviceCanaryResult exposes it as its data.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

public class BeanSettingList {
    /**
     * Kept as an untyped JsonElement, so callers must inspect it as a JSON object or array
     * themselves; the fields are public, so the getters are optional.
     */
    public JsonElement attributeList;
    public String id;

    public long maxUpdateTimeValue;

    public int type;

    public JsonElement getAttributeList() {
        return this.attributeList;
    }

    public String getId() {
        return this.id;
    }

    public long getMaxUpdateTimeValue() {
        return this.maxUpdateTimeValue;
    }

    public int getType() {
        return this.type;
    }

    public void setAttributeList(JsonElement attributeList) {
        this.attributeList = attributeList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxUpdateTimeValue(long maxUpdateTimeValue) {
        this.maxUpdateTimeValue = maxUpdateTimeValue;
    }

    public void setType(int type) {
        this.type = type;
    }
}
