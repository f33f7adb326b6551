/*
 * Declares the presenter of the event list screen, attached to a FaceEventView through Callback2.
 * It covers choosing the date, filter, event type and camera, editing and multi-selection, paging
 * through resetPaging, loadInitial and loadMore, and the points where summary dates, face info and
 * loaded or removed events come back. It also covers showing the no-device state and releasing
 * resources.
 */
package app.eventlist;

import app.base.Callback2;

import com.priberio.devicecomponents.CameraDevice;
import com.bradevio.clhttpclient.api.model.EventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface EventListPresenter extends Callback2<FaceEventView> {
    void setSelectedDate(String deviceName);

    void setEditing(boolean editing);

    ArrayList<EventInfo> getEvents();

    void setFilter(String person);

    void setHasMore(boolean hasMore);

    void setEventType(int eventType);

    void setCamera(CameraDevice camera);

    void resetPaging();

    void selectAll();

    void showNoDeviceState();

    void switchCamera(CameraDevice camera);

    void onSummaryRefresh();

    void setDeleting(boolean isDeleting, int refreshCloudDelay);

    void onFaceInfo(HashMap faceInfo);

    boolean isEditing();

    void loadMore();

    void showSummary(List<String> result, int delay);

    void removeEvents(List<EventInfo> selectItems);

    void showEvents(List<String> result, boolean fromCloud, int refreshDelay);

    void refreshEvents();

    void addEvents(List<EventInfo> events);

    void loadInitial();

    void clearSelection();

    void setDate(String date);

    void releaseResources();
}
