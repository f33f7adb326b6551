/*
 * Implements IOpenModule over BaseRequestWrapper, keeping the DNS source it is created with and
 * using it to build device-data objects. Instances come only from the static createRequest
 * factory, since the constructor is private.
 */
package com.v2.proxy.nhe;

import androidx.annotation.NonNull;

import com.bradevio.cldevicedata.CLDeviceData;
import com.bradevio.cldevicedata.CdsType;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.IDns;

public class CLOpenModule extends BaseRequestWrapper implements IOpenModule {

    private CLOpenModule(IDns mDns) {
        this.mDns = mDns;
    }

    public static CLOpenModule createRequest(@NonNull IDns mDns) {
        return new CLOpenModule(mDns);
    }


    @Override
    public IDeviceData createDeviceData() {
        // Each call builds a new handler from the cldevicedata library, not this package's
        // CLInvocationHandler, and a new CLDeviceData of type CdsType.VRS bound to mDns; nothing
        // is cached.
        return new com.bradevio.cldevicedata.impl.CLInvocationHandler().createInstance(CLDeviceData.class, mDns, CdsType.VRS);
    }
}
