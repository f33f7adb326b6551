/*
 * Merges five parent interfaces into a single account type and declares no members of its own.
 */
package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.protocol.common.IGateWay;

public interface IAccount extends IBaseConfig, IHistory, IOption, ISession, IGateWay {

}
