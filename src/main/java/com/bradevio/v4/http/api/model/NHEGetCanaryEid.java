/*
 * Models a settings response in which BeanData carries an entity identifier, a type, a latest
 * update time, a raw attribute list and a map of UserCanary entries. EntityId pairs two int ids,
 * and each UserCanary holds an id, a priority and a string value. It is the result type that
 * IOAuth.getUserDeviceSettings delivers to its callback.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

import java.util.Map;

public class NHEGetCanaryEid extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        /**
         * Kept as a Gson JsonElement so its shape is not fixed here; it has a getter but no
         * setter, so only code inside this class or reflection-based mapping can fill it.
         */
        private JsonElement attributeList;
        private EntityId entityId;
        private long maxUpdateTimeValue;
        private int type;
        /**
         * Keyed by Integer, so a lookup with an int autoboxes the key; the map is null until set.
         */
        private Map<Integer, UserCanary> userCanary;

        public JsonElement getAttributeList() {
            return this.attributeList;
        }

        public EntityId getEntityId() {
            return this.entityId;
        }

        public long getMaxUpdateTimeValue() {
            return this.maxUpdateTimeValue;
        }

        public int getType() {
            return this.type;
        }

        public Map<Integer, UserCanary> getUserCanary() {
            return this.userCanary;
        }

        public void setEntityId(EntityId entityId) {
            this.entityId = entityId;
        }

        public void setMaxUpdateTimeValue(long maxUpdateTimeValue) {
            this.maxUpdateTimeValue = maxUpdateTimeValue;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserCanary(Map<Integer, UserCanary> userCanary) {
            this.userCanary = userCanary;
        }
    }

    public static class EntityId {
        private int did;
        private int uid;

        public int getDid() {
            return this.did;
        }

        public int getUid() {
            return this.uid;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public static class UserCanary {
        private int id;
        /**
         * Priority is a plain int with no ordering applied in this class, so any ranking of
         * entries is left to the caller.
         */
        private int priority;
        private String value;

        public int getId() {
            return this.id;
        }

        public int getPriority() {
            return this.priority;
        }

        public String getValue() {
            return this.value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
