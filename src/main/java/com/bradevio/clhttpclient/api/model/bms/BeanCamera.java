/*
 * Describes one camera record: a name, several int and String identifiers, coordinates, share
 * fields and an attachment string. Serializable lets an instance pass through Java serialization.
 * clone returns a shallow copy, which here acts as a full copy because every field is a primitive
 * or an immutable String.
 */
package com.bradevio.clhttpclient.api.model.bms;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field then changes that id, and forms serialized earlier will no longer read back.
 */
public class BeanCamera implements Serializable, Cloneable {

    public String attachment;
    public String branchId;
    /**
     * cameraId, cloudDid, webcamDid, orgId, starId and virtualUserId are separate int ids, and
     * each reads 0 when never set.
     */
    public int cameraId;
    public String cameraName;
    public int cloudDid;
    public double latitude;
    public double longitude;
    public String mac;
    public int orgId;
    public String serialNo;
    /**
     * shareId is a String, while the related shareStatus is an int.
     */
    public String shareId;
    public int shareStatus;
    public int starId;
    public int type;
    public int virtualUserId;
    public int webcamDid;

    /**
     * super.clone() copies every field value, which is enough here because no field refers to a
     * mutable object.
     */
    @Override
    @NonNull
    public BeanCamera clone() {
        // Because the class implements Cloneable, this call does not throw in practice. If
        // anything does fail, the stack trace is printed and the method falls through to the null
        // return below.
        try {
            return (BeanCamera) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getBranchId() {
        return branchId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getCloudDid() {
        return cloudDid;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getShareId() {
        return shareId;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getStarId() {
        return starId;
    }

    public int getType() {
        return type;
    }

    public int getVirtualUserId() {
        return virtualUserId;
    }

    public int getWebcamDid() {
        return webcamDid;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setCloudDid(int cloudDid) {
        this.cloudDid = cloudDid;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVirtualUserId(int virtualUserId) {
        this.virtualUserId = virtualUserId;
    }

    public void setWebcamDid(int webcamDid) {
        this.webcamDid = webcamDid;
    }
}
