/*
 * Joins the base configuration interface with the clhttpclient common, device, settings and SMB
 * request interfaces into one type.
 */
package com.v2.proxy.nhe;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.protocol.common.ICommon;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;

public interface IBaseApiV3 extends IBaseConfig, ICommon, IDevice, ISettings, ISmb {
}
