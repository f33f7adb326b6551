/*
 * Keeps the query window for one camera's event list and turns data-source answers into view
 * updates. setCamera picks the data source, and loadEvents asks it for a first page from startTime
 * to the end of that day, or for a further page that ends just before the last event. Each answer
 * is posted through a WeakHandler as a page message followed by a what-2 message, and
 * messageHandler passes both to the MessageView. isValidEvent is the filter the cloud path uses.
 * setCamera must come before loading; setView must come before any answer arrives.
 */
package app.eventlist;

import app.util.WeakHandler;
import app.util2.GsonUtils2;
import app.util2.TimeUtils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priberio.devicecomponents.CameraDevice;
import com.example.widget.Calendar.view.CLCalendar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clsdk.model.CameraModel;
import com.v2.nhe.common.CLLog;

import http.ApiException2;
import http.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventModel implements EventModelApi {
    /**
     * startTime is the start of the selected day, dayEndTime is the end of its window, and
     * queryEndTime is the inclusive end for the next page.
     */
    private long startTime, dayEndTime, queryEndTime;
    private MessageView view;
    private boolean hasMore;
    private CameraDevice camera;
    private EventListContract dataSource;
    /**
     * Message codes: 0 gives the first page, 1 gives a further page, 2 gives the flag in arg1, and
     * 3 clears the view; other codes are ignored.
     */
    private Handler.Callback messageHandler = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    view.onFirstPage((List<EventInfo>) msg.obj);
                    break;
                case 1:
                    view.onMorePage((List<EventInfo>) msg.obj);
                    break;
                case 2:
                    view.onHasMore(msg.arg1 == 1);
                    break;
                case 3:
                    view.onClear();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    private WeakHandler handler = new WeakHandler(messageHandler);

    /**
     * Starts on the current day, with the window running from the start of the day up to now.
     */
    public EventModel() {
        startTime = TimeUtils.getDayStart(System.currentTimeMillis());
        dayEndTime = computeDayEnd();
    }

    /**
     * Both sets the field and returns it. For example, a past day starting at T ends at T +
     * 86,399,999 ms, its last millisecond; for today the end is the current time.
     */
    private long computeDayEnd() {
        //当天结束时间
        dayEndTime = startTime + 86400000L - 1;
        //超过当前时间，使用当前时间
        if (dayEndTime > System.currentTimeMillis())
            dayEndTime = System.currentTimeMillis();
        return dayEndTime;
    }

    /**
     * Two messages are queued in order: the page under the given what first, then the what-2 flag
     * message.
     */
    private <T> void postResult(List<T> list, int what, boolean getFaceMode) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = list;
        handler.sendMessage(message);

        Message flagMessage = handler.obtainMessage();
        flagMessage.what = 2;
        // arg1 carries getFaceMode, and case 2 passes it to onHasMore.
        flagMessage.arg1 = (getFaceMode ? 1 : 0);
        handler.sendMessage(flagMessage);
        // Logs the call stack at info level on every post.
        Log.i("MessageModel", Log.getStackTraceString(new Throwable()));
    }


    @Override
    public void setStartTime(long time) {
        this.startTime = time;
    }

    @Override
    public void setLastEventTime(long endTime) {
        // The next page ends one millisecond before the given time, so the event at that time is
        // not fetched again; for example, 5000 gives 4999.
        this.queryEndTime = endTime - 1;
    }

    @Override
    public void deleteEvents(List<EventInfo> filteredList, final int did, final int index, final ResultCallback<CloudRequestResult> callback) {
        // With no data source nothing is sent and callback is never called.
        if (dataSource != null) {
            // The code and error from the data source are wrapped in a new CloudRequestResult for
            // the caller.
            dataSource.groupEvents(filteredList, new EventListContract.TypeAndIdCallback() {
                @Override
                public void onTypeAndId(int code, String error) {
                    if (callback != null) {
                        CloudRequestResult result = new CloudRequestResult();
                        result.setCode(code);
                        result.setError(error);
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(ApiException2 e) {
                    if (callback != null) callback.onError(e);
                }
            });
        }
    }

    @Override
    public void loadEvents(final int what, int eventType, boolean faceMode, final boolean getFaceMode) {
        if (camera == null) return;
        // What 0 always queries, and what 1 queries only if the last page reported more. Any other
        // case, for example what 1 with hasMore false, posts an empty list under that what. With
        // no data source nothing is posted.
        if (what == 0 || (what == 1 && hasMore)) {
            if (dataSource != null) {
                // The first page recomputes the day end so today's window reaches the current
                // time; later pages end at queryEndTime.
                long endTime = (what == 0) ? computeDayEnd() : queryEndTime;
                // The page size is 1000 in face mode and 100 otherwise.
                dataSource.loadEvents(startTime, endTime, faceMode ? 1000 : 100, eventType, new EventListContract.EventsCallback() {
                    @Override
                    public void onEventsLoaded(List<EventInfo> datas, boolean hasMore) {
                        // The stored flag decides whether the next what-1 call queries at all.
                        EventModel.this.hasMore = hasMore;
                        postResult(datas, what, getFaceMode);
                    }

                    @Override
                    public void onError(ApiException2 e) {
                        CLLog.i("MessageModel", "error = " + e.getCode());
                        // An error becomes an empty page, so the view still gets both messages.
                        postResult(new ArrayList<EventInfo>(), what, getFaceMode);
                    }
                });
            }
        } else {
            postResult(new ArrayList<EventInfo>(), what, getFaceMode);
        }
    }

    @Override
    public void loadFaceEvents(String fileId) {
        if (dataSource != null)
            dataSource.loadFacePics(new ResultCallback<FacePicList>() {
                @Override
                public void onResult(FacePicList result) {
                    // The data is parsed by Gson into a map from string to PicInfo lists, and
                    // GsonUtils2 receives both the raw text and that map.
                    if (result.getData() != null) {
                        Type type = new TypeToken<HashMap<String, List<FacePicList.PicInfo>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        HashMap facePics = GsonUtils2.parseFacePicMap(result.data.toString(), (HashMap) gson.fromJson(result.data, type));
                        view.onFaceEvents(facePics);
                    } else {
                        view.onFaceError();
                    }
                }

                @Override
                public void onError(ApiException2 e) {
                    view.onFaceError();
                }
            });
    }

    @Override
    public void setCamera(CameraDevice camera) {
        this.camera = camera;
        // SIM_IPC cameras read events from the SD card and all others from the cloud; each call
        // replaces the data source, and a null camera throws here.
        if (camera.getCameraType() == CameraModel.CameraType.SIM_IPC) {
            dataSource = new SdCardEventModel(camera, this);
        } else {
            dataSource = new CloudEventModel(camera, this);
        }
    }

    @Override
    public void setView(MessageView messageView) {
        this.view = messageView;
    }

    @Override
    public void querySummary(final int did, final int index, final String tag, final String date) {
        if (dataSource != null) {
            // The static calendar fields are written here, and both success and error end in
            // onSummaryUpdated so the view always refreshes.
            CLCalendar.selectedDate = date;
            dataSource.loadPersonIds(new EventListContract.PersonIdsCallback() {
                @Override
                public void onPersonsFound(String srcId, List<String> data) {
                    // The event dates are stored per src id in a static map that CLCalendar
                    // shares.
                    CLCalendar.eventDates.put(srcId, data);
                    CLLog.d("MessageModel", "query event summary:" + GsonUtils2.toJson(data));
                    view.onSummaryUpdated();
                }

                @Override
                public void onError(ApiException2 e) {
                    CLLog.i("MessageModel", "queryEventSummary error code = " + e.getCode() + ", msg = " + e.getMessage());
                    view.onSummaryUpdated();
                }
            });
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * An event is rejected if it starts before startTime or after dayEndTime, or if its end time
     * is 0; otherwise only the listed type codes pass. dayEndTime is the value from the last
     * computeDayEnd call.
     */
    public boolean isValidEvent(EventInfo event) {
        if (event.getStartTime() < startTime) return false;
        if (event.getEndTime() == 0) return false;
        if (event.getStartTime() > dayEndTime) return false;
        return (
                1 == event.getEventType() ||
                        2 == event.getEventType() ||
                        3 == event.getEventType() ||
                        4 == event.getEventType() ||
                        13 == event.getEventType() ||
                        18 == event.getEventType() ||
                        56 == event.getEventType() ||
                        15 == event.getEventType() ||
                        19 == event.getEventType() ||
                        57 == event.getEventType() ||
                        28 == event.getEventType() ||
                        38 == event.getEventType() ||
                        72 == event.getEventType()

        );
    }
}
