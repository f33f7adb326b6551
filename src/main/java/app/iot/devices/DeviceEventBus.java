/*
 * Process-wide registry that maps string keys to listener lists and delivers change events to
 * them; DeviceManagerImpl uses device ids as keys. Subscribing puts a listener under each given
 * key and also under one random session key made when the class loads. Because of that session
 * key, getActiveListeners can find every subscriber for broadcasts that belong to no single
 * device. Keyed events go through dispatch, which is synchronized so only one dispatch runs at a
 * time.
 */
package app.iot.devices;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceEventBus {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    private static volatile DeviceEventBus instance;

    // every subscribed listener is also registered under this key
    private static String sessionId = UUID.randomUUID().toString();
    /**
     * Maps each key to its subscribers; the copy-on-write lists let dispatch iterate while other
     * threads subscribe or unsubscribe.
     */
    private Map<String, CopyOnWriteArrayList<DeviceManager.DeviceListener>>listenersByKey=new ConcurrentHashMap<>();
    private DeviceEventBus() {
    }

    public static DeviceEventBus getInstance() {
        if (null == instance) {
            synchronized (DeviceEventBus.class) {
                if (null == instance) {
                    instance = new DeviceEventBus();
                }
            }
        }
        return instance;
    }




    public void subscribe(String key,DeviceManager.DeviceListener listener) {
        List<String> keys=new ArrayList<>();
        keys.add(key);
        subscribeAll(keys,listener);
    }

    /**
     * A null list subscribes the listener under the session key alone. The caller's list is
     * changed: the session key is appended to it before the loop. A listener already present under
     * a key is not added a second time.
     */
    public void subscribeAll(List<String> keys,DeviceManager.DeviceListener listener) {
        if(keys==null){
            keys=new ArrayList<>();
        }
        keys.add(sessionId);
        for(String k:keys){
            CopyOnWriteArrayList<DeviceManager.DeviceListener> li = listenersByKey.get(k);
            if(li==null){
                li= new CopyOnWriteArrayList<DeviceManager.DeviceListener>();
            }
            if(!li.contains(listener)){
                li.add(listener);
            }
            listenersByKey.put(k,li);
        }
    }

    /**
     * Returns the live map, not a copy; dispatch reads it through here.
     */
    public Map<String,CopyOnWriteArrayList<DeviceManager.DeviceListener>> getListeners(){
        return listenersByKey;
    }



    /**
     * Gathers active listeners from all keys into a set, so a listener subscribed under several
     * keys appears once. Insert and remove broadcasts use this, since they have no single device
     * key.
     */
    public Set<DeviceManager.DeviceListener> getActiveListeners(){
        Set<DeviceManager.DeviceListener> li=new HashSet<DeviceManager.DeviceListener>();
        for(String key:listenersByKey.keySet()){
            CopyOnWriteArrayList<DeviceManager.DeviceListener> listeners =listenersByKey.get(key);
            if(listeners!=null){
                for(DeviceManager.DeviceListener e:listeners){
                    if(e.isActive()){
                        li.add(e);
                    }
                }
            }
        }
        return li;
    }

    /**
     * Calls only the listeners under exactly this key, in subscription order, on the calling
     * thread; an unknown key does nothing. An exception from a listener stops delivery to the
     * rest.
     */
    public synchronized void dispatch(String key,DeviceChangeType changeType, Object data) {
        CopyOnWriteArrayList<DeviceManager.DeviceListener> listeners = getInstance().getListeners().get(key);
        if(listeners!=null){
            for(DeviceManager.DeviceListener e:listeners){
                e.onDeviceChanged(changeType,data);
            }
        }
    }

    /**
     * Drops the whole list for the key; those listeners stay under the session key and under any
     * other keys they hold.
     */
    public void removeListeners(String key) {
        listenersByKey.remove(key);
    }

    public void unsubscribe(String key, DeviceManager.DeviceListener listener) {
        List<String> keys=new ArrayList<>();
        keys.add(key);
        unsubscribeAll(keys,listener);
    }

    /**
     * Null or empty keys do nothing. An active listener keeps its sessionId entry, so it still gets
     * insert and remove broadcasts; an inactive one leaves it once it is under no other key.
     * Unknown keys end up mapped to an empty list.
     */
    public void unsubscribeAll(List<String> keys, DeviceManager.DeviceListener listener) {
        if(keys==null||keys.size()==0){
            return;
        }
        for(String k:keys){
            CopyOnWriteArrayList<DeviceManager.DeviceListener> li = listenersByKey.get(k);
            if(li==null){
                li= new CopyOnWriteArrayList<DeviceManager.DeviceListener>();
            }
            li.remove(listener);
            listenersByKey.put(k,li);
        }
        // Active listeners keep their session entry regardless of other keys.
        if(listener.isActive()){
            return;
        }
        // Any remaining non-session key also keeps the session entry.
        for(Map.Entry<String,CopyOnWriteArrayList<DeviceManager.DeviceListener>> e:listenersByKey.entrySet()){
            if(!sessionId.equals(e.getKey())&&e.getValue().contains(listener)){
                return;
            }
        }
        CopyOnWriteArrayList<DeviceManager.DeviceListener> session = listenersByKey.get(sessionId);
        if(session!=null){
            session.remove(listener);
        }

    }
}
