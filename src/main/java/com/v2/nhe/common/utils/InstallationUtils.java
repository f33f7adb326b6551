/*
 * Provides a per-install device id that persists across runs, and a MAC-address-shaped string
 * derived from it. getDeviceId keeps the id in a static cache. On the first call with a context it
 * loads the id from a file named after TAG in NHEDirectoryUtils.getCacheDir, or it creates one
 * with DeviceUuidFactory and saves it there. getFadeMacAddress hashes that id into
 * xx:xx:xx:xx:xx:xx form.
 */
package com.v2.nhe.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallationUtils {

    private static final String TAG = "INSTALLATIONUTILS";
    /**
     * Cached device id.
     */
    private static String deviceId;

    private static String readFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }

    private static void writeFile(String id, File installation) throws IOException {
        File p = new File(installation.getParent());
        if (!p.exists()) {
            // mkdir creates only the last directory level; missing directories above it are not
            // created.
            p.mkdir();
        }
        FileOutputStream out = new FileOutputStream(installation);
        out.write(deviceId.getBytes());
        out.close();
    }

    private static void writeRandomUuid(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().getBytes());
        out.close();
    }

    /**
     * Get device id.
     *
     * @param context context of activity
     * @return device id, read from the cache file or generated and stored there
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            // Without a context, only the cached value is returned, which is null before the first
            // successful call.
            return deviceId;
        }
        if (deviceId == null) {
            File installation = new File(NHEDirectoryUtils.getCacheDir(), TAG);
            if (installation.exists()) {
                try {
                    deviceId = readFile(installation);
                    CLLog.i(TAG, String.format("read from file: %s", deviceId));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // An unreadable or empty file falls through to generating a new id.
            if (TextUtils.isEmpty(deviceId)) {
                DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
                deviceId = deviceUuidFactory.getDeviceUuid().toString();
            }

            // An existing file is never overwritten, even if its content was empty and a new id
            // was generated above.
            if (!installation.exists()) {
                try {
                    writeFile(deviceId, installation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return deviceId;
    }

    /**
     * Get mac address like router.
     *
     * @param context context of application
     * @return mac address like router
     */
	public static String getFadeMacAddress(Context context) {
		// format like: xx:xx:xx:xx:xx:xx (17)
		String md5 = MD5Utils.md5(getDeviceId(context)).substring(0, 12);
		// 17 = 6 pairs of two characters plus 5 colons.
		char[] chars = new char[17];
		for (int i=0; i<6; i++) {
			// Pair i goes to positions i*3 and i*3+1 and the colon to i*3+2, so "0123456789ab"
			// becomes "01:23:45:67:89:ab".
			md5.getChars(i*2, i*2+2, chars, i*3);
			if (i < 5) {
				chars[i*3 + 2] = ':';
			}
		}
		String mac = new String(chars);
		CLLog.d(TAG, String.format("mac=[%s]", mac));
		return mac;
	}
}
