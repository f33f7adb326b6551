/*
 * Creates the SD storage implementation for a camera; a null cameraInfo throws
 * NullPointerException.
 */
package camera.sdstorage;

import com.v2.nhe.model.CameraInfo;
import com.v4.nhe.storage.IVIoTSdStorage;

public class SdStorageFactory {

    public static IVIoTSdStorage create(CameraInfo cameraInfo){
        return new CameraSdStorage(cameraInfo);
    }
}
