/*
 * Merges six interfaces into one type that implementers must satisfy entirely.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;

public interface IDevice extends IBaseConfig, IBinder, IData, IIot, IOption, IUpdate {
}
