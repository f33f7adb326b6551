/*
 * Fetches the face list of each camera that supports face recognition and is not a private share.
 * It stores the faces and per-person picture data in FaceDataManager, then reports the finished
 * srcId to a listener. processItems sets the listener and starts one request per
 * CameraServiceItem. Each response arrives on its own, so the listener fires once per successful
 * device, in any order.
 */
package app.device.preview;

import com.priberio.devicecomponents.CameraDevice;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;

import java.util.List;

import app.face2.FaceDataManager;
import app.services.Services;
import model.CameraDeviceItem;
import item.CameraServiceItem;
import app.ui.DialogUtils;
import http.ApiException2;
import http.ResultCallback;

public class FaceListLoader {

    /**
     * Replaced on every processItems call, so responses from an earlier batch report to the latest
     * listener.
     */
    private FaceSyncListener listener;

    public void processItems(List<CameraDeviceItem> items,FaceSyncListener listener) {
        this.listener = listener;
        for (CameraDeviceItem item : items) {
            if (item instanceof CameraServiceItem) {
                fetchFaces(item);
            }
        }
    }

    /**
     * When called directly, item must be a CameraServiceItem or the cast throws. Devices that are
     * privately shared or lack face recognition are skipped without any callback.
     */
    public void fetchFaces(CameraDeviceItem item) {
        final CameraDevice device = ((CameraServiceItem) item).device;
        if (!device.isPrivateShare() && device.isFaceRecognitionSupported()) {

            String mServiceDays = String.valueOf(device.getServiceDays());
            final String src = device.getSrcId();
            Services.getFaceApi().getDeviceFaceList(src, mServiceDays, -1, "", new ResultCallback<GetDeviceFaceResult>() {
                @Override
                public void onResult(GetDeviceFaceResult result) {
                    DialogUtils.dismissLoading();
                    // Missing data returns before the listener is called. The loading dialog has
                    // already been dismissed at this point, as it also is on error.
                    if (result.getData()==null||result.getData().getFaceList()==null) return;
                    FaceDataManager.getInstance().putFaceList(src, result.getData().getFaceList());
                    for (GetDeviceFaceResult.DataBean.FaceListBean faceListBean : result.getData().getFaceList()) {
                        FaceDataManager.getInstance().putCachedString(
                                faceListBean.getPersonId(),
                                faceListBean.getHeaderPicUrl(),
                                faceListBean.getModifyTime()
                        );
                    }
                    if(listener!=null){
                        listener.onFacesLoaded(device.getSrcId());
                    }

                }

                @Override
                public void onError(ApiException2 e) {
                    DialogUtils.dismissLoading();
                }
            });
        }
    }

    public interface FaceSyncListener {
        void onFacesLoaded(String src);
    }
}
