// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.RxPermissions (library not served by Maven Central).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.functional.ThrowingConsumer;

/**
 * Asks Android for runtime permissions on behalf of an activity and reports what it answers.
 * requestEach(...) asks for several permissions and gives one answer a permission, in the order
 * asked (the callers read each answer's name); subscribe(...) receives them.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ComponentActivity activity;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    /** Request all the permissions; each gets its own answer. */
    public Request requestEach(String... permissions) {
        return new Request(permissions);
    }

    boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A pending combined request, started when its consumer is given. */
    public class Request {
        private final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        /** Starts the request; the consumer gets each permission's answer. */
        public void subscribe(ThrowingConsumer<Permission> consumer) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                deliverEach(consumer, java.util.Collections.emptyMap());
                return;
            }
            final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = activity.getActivityResultRegistry().register(TAG + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        holder[0].unregister();
                        deliverEach(consumer, result);
                    });
            holder[0].launch(missing.toArray(new String[0]));
        }

        private void deliverEach(ThrowingConsumer<Permission> consumer, Map<String, Boolean> result) {
            for (String permission : permissions) {
                boolean ok = isGranted(permission) || Boolean.TRUE.equals(result.get(permission));
                deliver(consumer, new Permission(permission, ok, !ok && activity.shouldShowRequestPermissionRationale(permission)));
            }
        }

        private void deliver(ThrowingConsumer<Permission> consumer, Permission permission) {
            try {
                consumer.accept(permission);
            } catch (Exception e) {
                Log.e(TAG, "permission consumer failed", e);
            }
        }
    }
}
