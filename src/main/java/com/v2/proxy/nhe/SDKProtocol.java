package com.v2.proxy.nhe;

/**
 * Everything the SDK proxy (CLInvocationHandler) answers: the v3 and v4 cloud APIs and the open
 * module. CameraSdk adds the app's own parts on top.
 */
public interface SDKProtocol extends IBaseApiV3, IBaseApiV4, SDKProtocolBase {
}
