/*
 * Returns the device UUID that DeviceUuidFactory produces for the given context, as a string.
 */
package app.util;

import android.content.Context;

import com.v2.nhe.common.utils.DeviceUuidFactory;

public class DeviceUuidHelper {

    public static String getDeviceUuidString(Context context) {
        return new DeviceUuidFactory(context).getDeviceUuid().toString();
    }
}
