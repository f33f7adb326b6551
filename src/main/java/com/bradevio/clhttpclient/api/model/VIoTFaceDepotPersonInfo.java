/*
 * Holds one person record from a face depot: identifiers, name, label, person type, a main image
 * URL, owner uid and a list of per-picture entries. The class and its nested PicInfoDTO both
 * implement Serializable. Java serialization of a record therefore also writes the picture list,
 * which works only if the List instance it holds is itself serializable, as ArrayList is. Every
 * accessor stores or returns the reference it is given, with no copying or checks.
 */
package com.bradevio.clhttpclient.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares no serialVersionUID, so Java serialization computes one from the class shape.
 * Adding or removing members changes it and breaks reading of previously serialized instances.
 */
public class VIoTFaceDepotPersonInfo implements Serializable {
    private String clientId;
    private String faceSource;
    private String groupId;
    /**
     * Two identifiers coexist: this int id and the String personId. Nothing here keeps them
     * consistent with each other.
     */
    private int id;
    private String imageUrl;
    private String label;
    private String personId;
    private String personName;
    private int personType;
    /**
     * Null when never set or absent from the source data. The getter returns this same list, so a
     * caller's edits change the record.
     */
    private List<PicInfoDTO> picInfos;
    private long uid;

    /**
     * Each picture entry has its own image URL, separate from the record-level imageUrl. Nothing
     * here keeps the two in step.
     */
    public static class PicInfoDTO implements Serializable {
        private String featureId;
        private String imageUrl;
        /**
         * A primitive long, so a missing value reads as 0 rather than null.
         */
        private long modifyTime;

        public String getFeatureId() {
            return this.featureId;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public long getModifyTime() {
            return this.modifyTime;
        }

        public void setFeatureId(String featureId) {
            this.featureId = featureId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getFaceSource() {
        return this.faceSource;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public int getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPersonId() {
        return this.personId;
    }

    public String getPersonName() {
        return this.personName;
    }

    public int getPersonType() {
        return this.personType;
    }

    public List<PicInfoDTO> getPicInfos() {
        return this.picInfos;
    }

    public long getUid() {
        return this.uid;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setFaceSource(String faceSource) {
        this.faceSource = faceSource;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up here.
     */
    public void setPicInfos(List<PicInfoDTO> list) {
        this.picInfos = list;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
