/*
 * Lazily builds one shared OtaService, an OtaServiceImpl passed through VIoTProxyFactory, when
 * getInstance first loads SingletonHolder.
 */
package app.ota;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class OtaServiceHolder {
    public static OtaService getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static OtaService instance = (OtaService) new VIoTProxyFactory().newInstance(new OtaServiceImpl());
    }
}
