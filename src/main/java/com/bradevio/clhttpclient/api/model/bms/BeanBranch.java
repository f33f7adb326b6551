/*
 * Models one node of a branch tree: childList nests further BeanBranch nodes and parentId refers
 * to a parent by its String id. Beyond the tree links, each node holds counts, coordinates, a
 * level, an order value and a status, tag and tag chain. Getters and setters only read and write
 * the public fields. clone gives a shallow copy, so the copy and the original share the same child
 * list.
 */
package com.bradevio.clhttpclient.api.model.bms;

import java.util.List;

public class BeanBranch implements Cloneable {

    /**
     * childCount and childDeviceCount are stored as given and are never worked out from childList
     * here, so they can differ from childList.size().
     */
    public int childCount;
    public int childDeviceCount;
    /**
     * Null unless set, so a leaf may have either a null or an empty list, and code that walks the
     * tree must handle both.
     */
    public List<BeanBranch> childList;
    public int deviceCount;
    /**
     * Branch ids are Strings, while orgId is an int, so the two kinds of id cannot be compared
     * directly.
     */
    public String id;
    public String lastUpdateTime;
    public double latitude;
    public int level;
    public String location;
    public double longitude;
    public String name;
    /**
     * order is a long, not an int, so sort code should compare it as a long rather than cast it to
     * int.
     */
    public long order;
    public int orgId;
    public String parentId;
    public int status;
    public int tag;
    public String tagChain;

    /**
     * The copy points at the same childList object as the original, so adding or removing children
     * through either one changes both. Copy the list too if the two must differ.
     */
    @Override
    public BeanBranch clone() {
        // The class implements Cloneable, so super.clone() does not throw
        // CloneNotSupportedException here. The catch only turns an unexpected exception into a
        // null result instead of a thrown one.
        try {
            return (BeanBranch) super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    public int getChildCount() {
        return childCount;
    }

    public int getChildDeviceCount() {
        return childDeviceCount;
    }

    public List<BeanBranch> getChildList() {
        return childList;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public long getOrder() {
        return order;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getParentId() {
        return parentId;
    }

    public int getStatus() {
        return status;
    }

    public int getTag() {
        return tag;
    }

    public String getTagChain() {
        return tagChain;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setChildDeviceCount(int childDeviceCount) {
        this.childDeviceCount = childDeviceCount;
    }

    public void setChildList(List<BeanBranch> childList) {
        this.childList = childList;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTagChain(String tagChain) {
        this.tagChain = tagChain;
    }
}
