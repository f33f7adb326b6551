/*
 * Session parameters plus a lookup server, its port, a config path and flow info. The token,
 * account, password and unifiedId fields declared here hide SessionParam's fields of the same
 * names, so code holding a SessionParam reference reads the parent's copies, not these.
 */
package com.bradevio.clsdk.model;

public class RouterParam extends SessionParam{

    public String account;

    public String password;

    public String token;

    public String unifiedId;

    // Arc配置文件路径
    public String arcConfigFilePath;

    // 查找服务器
    public String lookupServer;

    // 查找服务器端口
    public int lookupServerPort;

    // 流信息
    public String flowInfo;

    public RouterParam() {
        super();
    }

    /**
     * Takes only the three identity fields from sessionParam; a null sessionParam throws
     * NullPointerException.
     */
    public RouterParam(SessionParam sessionParam, String arcConfigFilePath, String lookupServer,
                       int lookupServerPort, String flowInfo) {
        super(sessionParam.androidSrcId, sessionParam.productKey, sessionParam.iniFilePath);
        this.arcConfigFilePath = arcConfigFilePath;
        this.lookupServer = lookupServer;
        this.lookupServerPort = lookupServerPort;
        this.flowInfo = flowInfo;
    }
}
