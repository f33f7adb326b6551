/*
 * A process-wide registry that fans each received SDK message out to every registered listener;
 * ImWrapper's receive callback calls dispatch for each non-null message.
 */
package device.protocol;

import bribedor.im.sdk.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher {

    private static volatile MessageDispatcher instance;
    private final List<MessageListener> listeners;

    private MessageDispatcher() {
        listeners = new ArrayList<>();
    }

    /**
     * Duplicates by equals are ignored, so a listener is called once per message however often it
     * is added.
     */
    public void addListener(MessageListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Copies the list under the lock and calls listeners outside it, so a listener can add or
     * remove listeners during its callback without disturbing this loop.
     */
    public void dispatch(Message message) {
        if (listeners != null && !listeners.isEmpty()) {
            int size;
            MessageListener[] array;
            synchronized (listeners) {
                size = this.listeners.size();
                array = new MessageListener[size];
                this.listeners.toArray(array);
            }
            for (int i = 0; i < size; i++) {
                MessageListener listener = array[i];
                if (listener != null) {
                    listener.onMessage(message);
                }
            }
        }
    }

    public void removeListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    public interface MessageListener {
        void onMessage(Message message);
    }
}
