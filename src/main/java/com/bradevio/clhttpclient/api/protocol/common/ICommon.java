/*
 * Merges three parent interfaces into one type without declaring members.
 */
package com.bradevio.clhttpclient.api.protocol.common;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;

public interface ICommon extends IBaseConfig, IInfo, IUpdate {

}
