package com.bradevio.clsdk.model;

/**
 * <p>Description: 设备配网返回结果 </p>
 */
public class ApDeviceConfigResult {

}
