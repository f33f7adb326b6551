/*
 * Contract, on top of Startable, for a view that loads a device's per-day events, its face map and
 * named faces, and shows a day's event time or face item.
 */
package app.faces;

import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;

import app.base.Startable;

import java.util.ArrayList;

public interface EventListView extends Startable {
    void loadFaceMap(String srcId, int serviceDays, ArrayList<EventsEachDay> detailEachDay);
    void loadNamedFaces();
    void showEmpty();
    void destroy();
    void showEventTime(int day,long time);
    void loadDayEvents(long time);
    void mergeFace(String personId, String toPersonId, int faceItemPos);
    void showFaceItem(int day ,GetDeviceFaceResult.DataBean.FaceListBean face);

}
