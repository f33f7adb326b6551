/*
 * Lazily builds one proxied AudioApiClient on the first getInstance call; class initialization
 * ensures this happens once.
 */
package audio2;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class AudioApiHolder {

    private static class SingletonHolder {

        private static AudioApi instance =
                (AudioApi) new VIoTProxyFactory().newInstance(new AudioApiClient());
    }

    public static AudioApi getInstance() {
        return SingletonHolder.instance;
    }

}
