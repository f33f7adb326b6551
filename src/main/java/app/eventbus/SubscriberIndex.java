/*
 * Index entry giving a subscriber class, its SubscriberMethods and parent index.
 */
package app.eventbus;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberIndex {
    SubscriberMethod[] getSubscriberInfos();

    Class<?> getSubscriberClass();

    SubscriberIndex getSuperIndex();
}
