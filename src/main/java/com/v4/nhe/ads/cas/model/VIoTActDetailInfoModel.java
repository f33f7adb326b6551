/*
 * Holds detail data for a set of acts: the model wraps one BeanData, and its list of ServiceConf
 * entries pairs an act id and a find flag with an ActModel and a ServiceModel. None of the types
 * computes or checks anything; they only store values through getters and setters. Callers read
 * data, then serviceConf, then each entry's two sub-models, and must check each level for null,
 * because reference fields stay null until set.
 */
package com.v4.nhe.ads.cas.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTActDetailInfoModel extends NHEBaseModel {
    /**
     * Starts null, and getData returns it as stored, so callers must check it before reading the
     * service list.
     */
    private VIoTActDetailInfoModel.BeanData data;

    public VIoTActDetailInfoModel.BeanData getData() {
        return data;
    }

    public void setData(VIoTActDetailInfoModel.BeanData data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to an outer model and can be built on its own.
     */
    public static class BeanData {
        private List<ServiceConf> serviceConf;

        /**
         * Returns the stored list reference itself, so edits through it change this bean; it is
         * null until setServiceConf is called.
         */
        public List<ServiceConf> getServiceConf() {
            return serviceConf;
        }

        public void setServiceConf(List<ServiceConf> serviceConf) {
            this.serviceConf = serviceConf;
        }
    }

    public static class ServiceConf {
        /**
         * Held as an int here, while VIoTCheckZeroBatchResult and VIoTDeviceServiceInfo keep act
         * ids as String, so matching act 12 against "12" needs a conversion such as
         * String.valueOf.
         */
        private int actId;
        private ActModel actModel;
        /**
         * Defaults to false when never set, which cannot be told apart from an explicit false.
         */
        private boolean find;
        /**
         * Like actModel, this is null until set, so an entry can carry an act without service
         * details.
         */
        private ServiceModel serviceModel;

        public int getActId() { return actId; }

        public ActModel getActModel() { return actModel; }

        public ServiceModel getServiceModel() { return serviceModel; }

        public boolean isFind() { return find; }

        public void setActId(int actId) { this.actId = actId; }

        public void setActModel(ActModel actModel) { this.actModel = actModel; }

        public void setFind(boolean find) { this.find = find; }

        public void setServiceModel(ServiceModel serviceModel) { this.serviceModel = serviceModel; }
    }

    public static class ServiceModel {
        /**
         * The billing cycle count, frequency string and interval are stored separately; nothing
         * here combines or validates them into a billing period.
         */
        private int billingCycles;
        private String billingFrequency;
        private int billingFrequencyInterval;
        private int count;
        private int currency;
        private String detailConf;
        /**
         * The price fields are doubles, so a sum such as 0.1 plus 0.2 gives 0.30000000000000004
         * and needs rounding before display or comparison.
         */
        private double firstPrice;
        private String iconTags;
        private int id;
        private double price;
        private double renewPrice;
        private int seq;
        private String serviceFrequency;
        private int serviceFrequencyInterval;
        private int type;

        public int getBillingCycles() { return billingCycles; }

        public String getBillingFrequency() { return billingFrequency; }

        public int getBillingFrequencyInterval() { return billingFrequencyInterval; }

        public int getCount() { return count; }

        public int getCurrency() { return currency; }

        public String getDetailConf() { return detailConf; }

        public double getFirstPrice() { return firstPrice; }

        public String getIconTags() { return iconTags; }

        public int getId() { return id; }

        public double getPrice() { return price; }

        public double getRenewPrice() { return renewPrice; }

        public int getSeq() { return seq; }

        public String getServiceFrequency() { return serviceFrequency; }

        public int getServiceFrequencyInterval() { return serviceFrequencyInterval; }

        public int getType() { return type; }

        public void setBillingCycles(int billingCycles) { this.billingCycles = billingCycles; }

        public void setBillingFrequency(String billingFrequency) { this.billingFrequency = billingFrequency; }

        public void setBillingFrequencyInterval(int billingFrequencyInterval) { this.billingFrequencyInterval = billingFrequencyInterval; }

        public void setCount(int count) { this.count = count; }

        public void setCurrency(int currency) { this.currency = currency; }

        public void setDetailConf(String detailConf) { this.detailConf = detailConf; }

        public void setFirstPrice(double firstPrice) { this.firstPrice = firstPrice; }

        public void setIconTags(String iconTags) { this.iconTags = iconTags; }

        public void setId(int id) { this.id = id; }

        public void setPrice(double price) { this.price = price; }

        public void setRenewPrice(double renewPrice) { this.renewPrice = renewPrice; }

        public void setSeq(int seq) { this.seq = seq; }

        public void setServiceFrequency(String serviceFrequency) { this.serviceFrequency = serviceFrequency; }

        public void setServiceFrequencyInterval(int serviceFrequencyInterval) { this.serviceFrequencyInterval = serviceFrequencyInterval; }

        public void setType(int type) { this.type = type; }
    }

    public static class ActModel {
        /**
         * Duplicates ServiceConf's actId, and nothing keeps the two equal, so setting one does not
         * update the other.
         */
        private int actId;
        /**
         * Unlike ServiceModel, the act carries actPrice alongside firstPrice and renewPrice; all
         * three are doubles with the same rounding caveat.
         */
        private double actPrice;
        private String action;
        private double firstPrice;
        private String iconTags;
        private double renewPrice;
        private int seq;
        private int type;

        public int getActId() { return actId; }

        public double getActPrice() { return actPrice; }

        public String getAction() { return action; }

        public double getFirstPrice() { return firstPrice; }

        public String getIconTags() { return iconTags; }

        public double getRenewPrice() { return renewPrice; }

        public int getSeq() { return seq; }

        public int getType() { return type; }

        public void setActId(int actId) { this.actId = actId; }

        public void setActPrice(double actPrice) { this.actPrice = actPrice; }

        public void setAction(String action) { this.action = action; }

        public void setFirstPrice(double firstPrice) { this.firstPrice = firstPrice; }

        public void setIconTags(String iconTags) { this.iconTags = iconTags; }

        public void setRenewPrice(double renewPrice) { this.renewPrice = renewPrice; }

        public void setSeq(int seq) { this.seq = seq; }

        public void setType(int type) { this.type = type; }
    }
}
