package com.bradevio.cldevicedata;

/**
 * @Description 云服务器类型
 */
public enum CdsType {
    /**
     * Reordering the constants changes their ordinal() values.
     */
    DYNAMIC, //无磁盘
    VRS, //虚拟录像
    EDGE //边缘计算云存
}
