package com.bradevio.clsdk;

/**
 * enum class for zoom type
 */
public enum VIoTZoomType {
    ONCE, // 单次变倍
    CONTINUES  // 连续变倍
}
