/*
 * Connection identity for a session, with a source id, product key, ini path and credentials held
 * per instance.
 */
package com.bradevio.clsdk.model;

/**
 * @Description: 会话参数
 */
public class SessionParam {

    /**
     * These four server settings are static and public, so one assignment changes them for every
     * instance and every subclass in the process.
     */
    public static String turnServer = "203.0.113.11";
    public static int turnServerPort = 5000;
    public static String stunServer = "203.0.113.10";
    public static int stunServerPort = 19302;
    public String androidSrcId;                          // Android的发送Id
    public String productKey;                            // 产品Key
    public String iniFilePath;                           // ini文件路径
    public String token;
    public String account;
    public String password;
    public String unifiedId;

    public SessionParam() {

    }

    public SessionParam(String androidSrcId, String productKey, String iniFilePath) {
        this.androidSrcId = androidSrcId;
        this.productKey = productKey;
        this.iniFilePath = iniFilePath;
    }
}
