/*
 * Holds one shared NotificationService, a NotificationServiceImpl wrapped by VIoTProxyFactory,
 * created when getInstance first loads InstanceHolder.
 */
package notification2;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class NotificationServiceProvider {

    private static class InstanceHolder {
        private static NotificationService instance;

        static {
            instance = (NotificationService) new VIoTProxyFactory().newInstance(new NotificationServiceImpl());
        }
    }

    public static NotificationService getInstance(){
        return InstanceHolder.instance;
    }
}
