/*
 * Adds a lookup server host and port to the shared session values for a websocket session.
 */
package com.bradevio.clsdk.model;

public class WebsocketParam extends SessionParam{

    public String lookupServer;
    public int lookupServerPort;

    public WebsocketParam(){}

    public WebsocketParam(SessionParam sessionParam,
                          String lookupserver,
                          int lookupServerPort){
        super(sessionParam.androidSrcId,sessionParam.productKey,sessionParam.iniFilePath);
        this.lookupServer       = lookupserver;
        this.lookupServerPort   = lookupServerPort;
    }

    /**
     * Both flag getters return fixed values, 166 (0xA6) and 65574 (0x10026), whatever the instance
     * holds.
     */
    public int getWebsocketFlags(){
        return 166;
    }

    public int getWebsocketLogFlags(){
        return 65574;
    }
}
