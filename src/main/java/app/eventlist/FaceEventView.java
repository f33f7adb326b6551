/*
 * Declares what a presenter drives on the face event screen: loading and refresh indicators, time
 * and page changes, selection by position, the camera list with its storage type, empty and retry
 * states, and face picture clicks.
 */
package app.eventlist;

import app.base.Startable;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.StorageType;
import com.bradevio.clhttpclient.api.model.FacePicList;

import java.util.List;

public interface FaceEventView extends Startable {
    void onTimeChanged(long time);

    void setSelected(final int position, boolean selected);

    void onStartTime(long time);

    void onDataReady();

    void hideLoading();

    void onPageChanged(int page);

    void showLoading();

    void setRefreshing(boolean refreshing);

    void showCameras(List<CameraDevice> devices, StorageType normal);

    void onEmpty();

    void onProgress(int deviceProgress);

    void destroy();

    void showFaceMessage(String srcId, String deviceName);

    void onPicClicked(int position, FacePicList.PicInfo pic);

    void onRetry();
}
