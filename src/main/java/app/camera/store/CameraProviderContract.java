/*
 * Holds the provider authority, the camera URIs and the column names shared by the store classes.
 * Authority and URIs stay null until setPackageName runs, so it has to be called before any
 * CameraInfoHelper method.
 */
package app.camera.store;

import android.net.Uri;

public final class CameraProviderContract {
    public static Uri cameraUri;
    public static Uri cameraIdUri;
    public static String packageName = "";

    /**
     * The order matches the table definition and the positions that cursorToCamera reads.
     */
    public static final String[] cameraColumns = { "_id", "email", "name", "resourceid", "online",
            "thumbnailurl", "feature", "timezone", "dvrdays", "dvrstatus",
            "timestamp", "hdvideo", "sharestatus", "shareid", "supportLiveCtrl",
            "supportViewTimeline", "model", "deviceAbilities", "webCamDId" };
    public static String authority = null;

    public static void setPackageName(String s) {
        packageName = s;
        authority = packageName + ".com.priberio.provider";
        cameraUri = Uri.parse("content://" + authority + "/" + "camera");
        cameraIdUri = Uri.parse("content://" + authority + "/" + "camera" + "/id/");
    }
}
