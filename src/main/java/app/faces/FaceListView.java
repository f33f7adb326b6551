/*
 * Contract for a face list view that shows, appends, removes or clears faces, shows events by day
 * and progress, and acts as a Callback2 of EventListView.
 */
package app.faces;

import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;

import app.base.Callback2;

import java.util.HashMap;
import java.util.List;

public interface FaceListView extends Callback2<EventListView> {

    void showFaceList(List<GetDeviceFaceResult.DataBean.FaceListBean> data);

    void showPersonName(String name, String id);

    void showEventsByDay(List<EventsEachDay> events);

    void showProgress();

    void hideProgress();

    void showAllFaces();

    void removeFace(int position);

    void appendFaceList(List<GetDeviceFaceResult.DataBean.FaceListBean> data);

    void showEventInfos(List<EventInfo> eventInfos);

    void showFace(GetDeviceFaceResult.DataBean.FaceListBean face);

    void clearFaces();

    void setSelectedPersonId(String personId);

    /**
     * A raw HashMap, so no key or value types are checked for callers.
     */
    void showFaceMap(HashMap faceMap);

    void showEmptyFaces();
}
