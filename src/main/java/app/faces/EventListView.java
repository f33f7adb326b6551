package app.faces;

import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;

import app.base.Startable;

import java.util.ArrayList;

/**
 * Calls a presenter makes on the event list screen, covering loading, empty, day, time, event and
 * face rows.
 */
public interface EventListView extends Startable {
    void showEventList(String personName, int personId, ArrayList<EventsEachDay> events);
    void showLoading();
    void showEmpty();
    void destroy();
    void showEventTime(int day,long time);
    void showEventDay(long time);
    void showEventItem(String faceUrl, String tag, int pos);
    void showFaceItem(int day ,GetDeviceFaceResult.DataBean.FaceListBean face);

}
