package com.v2.nhe;

/**
 * 隐私配置回调，决定SDK的行为
 */
public interface NHEPrivacyConfigCallback {

    /**
     * 是否允许SDK获取MAC地址
     *
     * true - 允许
     * false - 不允许
     */
    boolean isCanUseMacAddress();


}
