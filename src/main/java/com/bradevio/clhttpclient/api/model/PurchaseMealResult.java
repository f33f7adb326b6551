/*
 * Carries a purchase response: an int code, memo and msg strings, and a data object wrapping a
 * list of goods detail records. Every field is public and also has a getter and setter, so direct
 * assignment and the setter write the same storage, and neither path checks values. The nested
 * record holds order, payment, device and service fields plus several long times and int flags,
 * all stored exactly as set.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Description:购买湖哪个结果返回code码
 */
public class PurchaseMealResult {
    public int code;
    public String memo;
    public String msg;
    /**
     * Null until set; reaching the goods list takes two null checks, one here and one on
     * goodsDetailList.
     */
    public BeanData data;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMemo() {
        return memo;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Wrapper whose only content is the goods list, adding one more level of nesting before the
     * records.
     */
    public static class BeanData {
        /**
         * May be null or empty; nothing here tells the two apart.
         */
        public List<BeanGoodDetail> goodsDetailList;

        public List<BeanGoodDetail> getGoodsDetailList() {
            return goodsDetailList;
        }

        /**
         * Stores the given list reference itself, so later changes to that list show through
         * getGoodsDetailList.
         */
        public void setGoodsDetailList(List<BeanGoodDetail> goodsDetailList) {
            this.goodsDetailList = goodsDetailList;
        }
    }

    /**
     * One goods detail record; numeric fields are 0 and object fields null until assigned.
     */
    public static class BeanGoodDetail {
        public String actTag;
        /**
         * A long, like createTime and endTime, while nextPaymentTime and serviceTime are Strings,
         * so comparing those times needs conversion by the caller; the unit of the long values is
         * not fixed by this class.
         */
        public long activeTime;
        public String alexaModel;
        public long createTime;
        public String detailType;
        public String deviceId;
        /**
         * duration, dvrday and saveClips are held as text, so any arithmetic on them requires
         * parsing first and handling values that do not parse.
         */
        public String duration;
        public String dvrday;
        public long endTime;
        public String faceModel;
        /**
         * Plain int; this class assigns no meaning to particular values.
         */
        public int goodsType;
        public String groupId;
        public String iconTags;
        /**
         * isActivate, isAutorenew and isRelevance are ints rather than booleans, so any integer is
         * kept as received, and nothing here decides which values count as true.
         */
        public int isActivate;
        public int isAutorenew;
        public int isRelevance;
        public String nextPaymentTime;
        public String orderId;
        public String payChannel;
        /**
         * A double, so fractional amounts are subject to binary floating-point rounding; summing
         * or comparing prices exactly needs rounding to a fixed number of decimals. For example,
         * 0.1 plus 0.2 yields 0.30000000000000004.
         */
        public double payPrice;
        public String recordingModel;
        public String relayNumber;
        public String saveClips;
        public String serviceFrequency;
        public String serviceId;
        public String serviceName;
        public String serviceTime;
        public String serviceType;
        public int status;
        /**
         * A long, so identifiers beyond the int range are kept intact.
         */
        public long userGoodsId;


        public String getActTag() {
            return actTag;
        }

        public long getActiveTime() {
            return activeTime;
        }

        public String getAlexaModel() {
            return alexaModel;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDetailType() {
            return detailType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDuration() {
            return duration;
        }

        public String getDvrday() {
            return dvrday;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getFaceModel() {
            return faceModel;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getIconTags() {
            return iconTags;
        }

        /**
         * Returns the raw int; callers decide how to read it.
         */
        public int getIsActivate() {
            return isActivate;
        }

        public int getIsAutorenew() {
            return isAutorenew;
        }

        public int getIsRelevance() {
            return isRelevance;
        }

        public String getNextPaymentTime() {
            return nextPaymentTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPayChannel() {
            return payChannel;
        }

        /**
         * Returns the stored double unchanged; no currency handling or rounding is applied.
         */
        public double getPayPrice() {
            return payPrice;
        }

        public String getRecordingModel() {
            return recordingModel;
        }

        public String getRelayNumber() {
            return relayNumber;
        }

        public String getSaveClips() {
            return saveClips;
        }

        public String getServiceFrequency() {
            return serviceFrequency;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getServiceType() {
            return serviceType;
        }

        public int getStatus() {
            return status;
        }

        public long getUserGoodsId() {
            return userGoodsId;
        }

        public void setActTag(String actTag) {
            this.actTag = actTag;
        }

        public void setActiveTime(long activeTime) {
            this.activeTime = activeTime;
        }

        public void setAlexaModel(String alexaModel) {
            this.alexaModel = alexaModel;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setDvrday(String dvrday) {
            this.dvrday = dvrday;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFaceModel(String faceModel) {
            this.faceModel = faceModel;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIconTags(String iconTags) {
            this.iconTags = iconTags;
        }

        public void setIsActivate(int isActivate) {
            this.isActivate = isActivate;
        }

        public void setIsAutorenew(int isAutorenew) {
            this.isAutorenew = isAutorenew;
        }

        public void setIsRelevance(int isRelevance) {
            this.isRelevance = isRelevance;
        }

        public void setNextPaymentTime(String nextPaymentTime) {
            this.nextPaymentTime = nextPaymentTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public void setRecordingModel(String recordingModel) {
            this.recordingModel = recordingModel;
        }

        public void setRelayNumber(String relayNumber) {
            this.relayNumber = relayNumber;
        }

        public void setSaveClips(String saveClips) {
            this.saveClips = saveClips;
        }

        public void setServiceFrequency(String serviceFrequency) {
            this.serviceFrequency = serviceFrequency;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stores the value with no range check, so zero or negative identifiers are accepted.
         */
        public void setUserGoodsId(long userGoodsId) {
            this.userGoodsId = userGoodsId;
        }
    }
}
