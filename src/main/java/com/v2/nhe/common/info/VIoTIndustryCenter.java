/*
 * Process-wide holder for a virtual token and an industry token. It uses the same lazy
 * holder-class pattern as the other info centres, and both tokens stay null until a setter is
 * called.
 */
package com.v2.nhe.common.info;

public class VIoTIndustryCenter {
    private String virtualToken;

    private String industryToken;

    private VIoTIndustryCenter() {

    }

    public static VIoTIndustryCenter getInstance() {
        return IndustryCenterHolder.INSTANCE;
    }

    private static class IndustryCenterHolder {
        private static final VIoTIndustryCenter INSTANCE = new VIoTIndustryCenter();
    }

    public String getVirtualToken() {
        return virtualToken;
    }

    public void setVirtualToken(String virtualToken) {
        this.virtualToken = virtualToken;
    }

    public String getIndustryToken() {
        return industryToken;
    }

    public void setIndustryToken(String industryToken) {
        this.industryToken = industryToken;
    }
}
