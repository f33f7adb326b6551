/*
 * Keeps one lazily created manager that holds a static list of permission listeners and launches
 * MainActivity with the requested permissions. Callers register listeners with addListener, start
 * the activity with startPermissionActivity, and can later take a copy of the listeners through
 * getListeners.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;

import com.example.permissionlib.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PermissionManager {
    private volatile static PermissionManager instance = null;
    /**
     * Static, so every reference to the manager shares it; addListener does no duplicate check, so
     * one listener can appear twice.
     */
    static List<PermissionListener2> listeners = new ArrayList<>();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public List<PermissionListener2> getListeners() {
        // Collections.copy needs a destination at least as long as the source, so the list is
        // first filled with nulls of the same size.
        List<PermissionListener2> list = new ArrayList<PermissionListener2>(Arrays.asList(new PermissionListener2[listeners.size()]));
        Collections.copy(list, listeners);
        return list;
    }


    public synchronized PermissionManager addListener(PermissionListener2 listener) {
        listeners.add(listener);
        return instance;
    }

    public void startPermissionActivity(Context context, String... permissions) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.permissionsExtraKey, permissions);
        // This flag is required when the context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public synchronized PermissionManager removeListener(PermissionListener2 listener) {
        if (listeners.contains(listener)) listeners.remove(listener);
        return instance;
    }

}
