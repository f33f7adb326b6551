/*
 * Joins the v4 device, GB and security protocol interfaces into one type.
 */
package com.v2.proxy.nhe;

import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.http.api.protocol.gb.IGb;
import com.bradevio.v4.http.api.protocol.security.ISecurity;

public interface IBaseApiV4 extends IDevice, IGb, ISecurity {


}
