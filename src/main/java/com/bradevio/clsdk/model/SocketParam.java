/*
 * Session parameters plus a lookup server and port; the second constructor copies only the three
 * identity fields from a given SessionParam.
 */
package com.bradevio.clsdk.model;

/**
 * @Description: Socket参数
 */

public class SocketParam extends SessionParam {

    //SocketServer IP
    public String lookupServer;

    //SocketServer端口
    public int lookupServerPort;

    public SocketParam() {
        super();
    }

    public SocketParam(SessionParam sessionParam, String lookupServer, int lookupServerPort) {
        super(sessionParam.androidSrcId, sessionParam.productKey, sessionParam.iniFilePath);
        this.lookupServer = lookupServer;
        this.lookupServerPort = lookupServerPort;
    }

    /**
     * Returns the same constant for every instance, independent of any field.
     */
    public int getSocketFlag() {
        return 16422;
    }
}
