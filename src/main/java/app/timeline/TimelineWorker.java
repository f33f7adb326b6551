/*
 * Tracks which 12-hour slices of the timeline, from now back to an earliest time, have been
 * loaded, keeping separate lists for recording sections and for events. It requests missing slices
 * through TimelineDataWorker. Completion and data callbacks are packed into Messages and handled
 * on the main looper, where slice status becomes FINISHED and results go on to
 * TimelineDataManager; errors reset status to INITIAL directly in the callback. start() must run
 * first to create the handler, which also drives a periodic refresh every REFRESH_GAP_MS through
 * refreshTask. stop() clears the queue and release() shuts down the requester.
 */
package app.timeline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.data.ArchiveRecord;
import com.priberio.main.data.ObjectsRoster;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;

import app.brivetro.CloudEventApi;
import app.device.preview.TimelineDataManager;
import app.util2.TimeFormatter;
import app.util2.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimelineWorker implements TimelineDataWorker.TimelineListener, Handler.Callback{

    private static final String TAG = "CLTimelineWorker";

    /**
     * Null until start(). While it is null, onCompleted and onDataChanged drop their results and
     * scheduleRefresh posts nothing.
     */
    private Handler handler;
    private CloudEventApi host;
    /**
     * Slices ordered newest first by initSections; pendingSections relies on this order to stop
     * early. getSections returns this same list.
     */
    private ArrayList<Section> sections=new ArrayList<>();
    /**
     * Holds clones of the section slices, so event status changes independently of section status.
     */
    private ArrayList<Section> historySections=new ArrayList<>();
    private TimelineDataWorker requester;
    private boolean shared;
    private boolean fromCloud = true;
    private CameraDevice device;
    /**
     * Serializes dispatchObjects, so the roster add and its change notification stay paired.
     */
    private Object lock;
    /**
     * Each run sends a refresh and reposts itself, forming the periodic chain.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            scheduleRefresh(true);
        }
    };

    public TimelineWorker(CloudEventApi host, CLXDeviceSession deviceSession, CameraDevice device,
                          boolean fromCloud, boolean shared, long earliestTime) {
        this.device = device;
        this.host = host;
        requester = new TimelineDataWorker(host, deviceSession, device, this);
        lock = new Object();
        this.fromCloud = fromCloud;
        this.shared=shared;
        initSections(earliestTime);
    }

    /**
     * The newList case always forwards, even when result is null or empty, and it passes the
     * refresh flag through. The other two cases forward only non-empty results with the roster
     * flags (true, false) or (false, false), so an empty refresh or append is dropped.
     */
    private <T> void dispatchObjects(final List<T> result, boolean refresh, boolean newList,
                               boolean increment, final boolean hasMore) {
        synchronized (lock) {
            if (newList) {
                TimelineDataManager.getInstance().addRoster(new ObjectsRoster(shared, result,
                        false, true), refresh, true);
                TimelineDataManager.getInstance().notifyDataChanged(result, refresh, increment, hasMore);
                return;
            }
            if(refresh && result !=null && result.size()>0){
                TimelineDataManager.getInstance().addRoster(new ObjectsRoster(shared, result,
                        true, false), true, false);
                TimelineDataManager.getInstance().notifyDataChanged(result, true, increment,hasMore);
                return;
            }
            if(result !=null && result.size()>0){
                TimelineDataManager.getInstance().addRoster(new ObjectsRoster(shared,result, false, false), false, false);
                TimelineDataManager.getInstance().notifyDataChanged(result, false, increment, hasMore);
            }
        }
    }

    private void fetchEvents(long startTime) {
        // pendingSections marks what it returns as LOADING before the request goes out. The
        // section stays LOADING until onCompleted sets FINISHED or onError resets it to INITIAL.
        List<Section> prepareList = pendingSections(historySections , startTime);
        if (prepareList.size() <= 0) {
            CLLog.d(TAG, "fetchEvent prepareList size is 0");
            return;
        }

        // Sends one event request per pending slice, always with increase false.
        for (int i = 0; i < prepareList.size(); i++) {
            Log.i(TAG, String.format(Locale.getDefault(), "prepareRequestList startTime = %s, endTime = %s", TimeUtils.formatTime(prepareList.get(i).start), TimeUtils.formatTime(prepareList.get(i).end)));
            CLLog.d(TAG, "fetchHistory prepareRequestList size is " + prepareList.size());
            requestEventData(prepareList.get(i).start, prepareList.get(i).end, false);
        }
    }

    private void fetchSections(long startTime) {
        List<Section> prepareList = pendingSections(sections , startTime);
        if (prepareList.size() <= 0) {
            CLLog.d(TAG, "fetchSection prepareList size is 0");
            return;
        }

        for (Section section : prepareList) {
            Log.i(TAG, String.format(Locale.getDefault(), "prepareRequestList startTime = %s, endTime = %s", TimeUtils.formatTime(section.start), TimeUtils.formatTime(section.end)));
        }

        // Sends one section request per pending slice. Their statuses were already set to LOADING
        // by pendingSections.
        for (int i = 0; i < prepareList.size(); i++) {
            CLLog.d(TAG, "fetchHistory prepareRequestList size is " + prepareList.size());
            requestSectionData(prepareList.get(i).start, prepareList.get(i).end, false);
        }
    }

    private void requestTimeline(){
        // Both anchors default to 12 hours before now. TimelineDataManager's first event end and
        // first section end replace them when they are not -1.
        long startTime = System.currentTimeMillis() - TimelineWorker.TIMELINE_DATA_TIME_GAP_MS;
        long endTime;
        if(TimelineDataManager.getInstance().getFirstEventEnd()==-1){
            endTime = startTime;
        }else{
            endTime = TimelineDataManager.getInstance().getFirstEventEnd();
        }
        Log.i(TAG, String.format(Locale.getDefault(), "lastEventTimeStamp == -1 ? %s, eventStart = %s",TimelineDataManager.getInstance().getFirstEventEnd()==-1, TimeUtils.formatTime(endTime)));
        long sectionTime = startTime;
        if(TimelineDataManager.getInstance().getFirstSectionEnd()!=-1){
            sectionTime = TimelineDataManager.getInstance().getFirstSectionEnd();
        }

        Log.i(TAG, String.format(Locale.getDefault(), "lastSectionTimeStamp == -1 ? %s, sectionStart = %s",TimelineDataManager.getInstance().getFirstSectionEnd()==-1, TimeUtils.formatTime(sectionTime)));
        // For a private share with view level at most 1, or an offline device that plays records
        // from SD card, no request is sent. Slices lying wholly between sectionTime and its end of
        // day are marked FINISHED, and completion is reported for both sections (false) and events
        // (true).
        if((device.isPrivateShare() && device.getPrivView()<=1)||(!device.isOnline() && device.isPlayRecordWithSDCard())){
            markSectionStatus(sectionTime, TimeFormatter.endOfDay(sectionTime), Section.FINISHED);
            markHistoryStatus(sectionTime, TimeFormatter.endOfDay(sectionTime), Section.FINISHED);
            TimelineDataManager.getInstance().notifyDataCompleted(sectionTime, TimeFormatter.endOfDay(sectionTime), false,false);
            TimelineDataManager.getInstance().notifyDataCompleted(sectionTime, TimeFormatter.endOfDay(sectionTime), true,false);
        }else{
            // Cloud mode sends one combined timeline request; otherwise only SD-card sections are
            // requested for the day of sectionTime.
            if(fromCloud){
                requester.requestTimelineData(endTime, sectionTime, device.getRegion(), false);
            }else{
                requester.requestSdCardData(sectionTime, TimeFormatter.endOfDay(sectionTime), true);
            }
        }
    }

    /**
     * Counts INITIAL slices as complete; only a slice still LOADING makes this false.
     */
    public boolean isHistoryComplete(){
        if(historySections!=null){
            for(Section section : historySections){
                if(section.status==Section.LOADING){
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Compares against the latest end of any slice. With no slices the bound stays 0, so any
     * positive timestamp counts as beyond.
     */
    public boolean isBeyondSections(long timestamp) {
        long lastSectionTime=0;
        for (int i = 0; sections != null && i < sections.size(); i++) {
            lastSectionTime = Math.max(lastSectionTime, sections.get(i).end);
        }
        return timestamp > lastSectionTime;
    }

    /**
     * The first slice containing timestamp decides the answer. Bounds are inclusive, and the list
     * is newest first, so a timestamp on a shared boundary is judged by the newer slice.
     */
    public boolean isTimeLoaded(long timestamp) {
        for (int i = 0; sections != null && i < sections.size(); i++) {
            long startTime = sections.get(i).start;
            long endTime = sections.get(i).end;
            int status = sections.get(i).status;
            if(timestamp >= startTime && timestamp <= endTime){
                if(status==Section.FINISHED){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Marks the initial sections that contain startTime or the hour before or after it as loading
     * and returns them; stops at sections older than one gap before that hour.
     */
    private List<Section> pendingSections(ArrayList<Section> check, long startTime){
        ArrayList<Section> result = new ArrayList<>();
        for (int i = 0; check != null && i < check.size(); i++) {
            long sectionStartTime = check.get(i).start;
            long sectionEndTime = check.get(i).end;
            int sectionStatus = check.get(i).status;
            // Example: startTime 10:00 gives lastHour 09:00 and a cutoff of 21:00 the day before.
            // Because the list is newest first, the loop stops at the first slice starting before
            // that cutoff.
            long lastHour = startTime-3600000;
            long lastTwelveHour= lastHour-TIMELINE_DATA_TIME_GAP_MS;
            if (sectionStartTime < lastTwelveHour) {
                break;
            }

            if ( (startTime >= sectionStartTime && startTime <= sectionEndTime)
                    || (startTime+3600000 >= sectionStartTime && startTime+3600000 <= sectionEndTime)
                    || ( (lastHour >= sectionStartTime) && (lastHour <= sectionEndTime) )) {
                // Only INITIAL slices are taken, so repeated calls never re-request slices that
                // are LOADING or FINISHED.
                if(sectionStatus==Section.INITIAL){
                    check.get(i).status = Section.LOADING;
                    result.add(check.get(i));
                }
            }
        }
        return result;
    }


    /**
     * Walks back from ten seconds past now in 12-hour steps and clips the last slice at the
     * adjusted lower bound. Example: now+10s at 20:00 with a bound of 02:00 gives [08:00, 20:00]
     * then [02:00, 08:00]. Adjacent slices share their boundary time.
     */
    private void initSections(long endTime){
        ArrayList<Section> result = new ArrayList<>();
        CLLog.d(TAG, "initRequestTime(), earliestTime = " + TimeUtils.formatTime(endTime));
        endTime = endTime - 3600;
        long now = System.currentTimeMillis() + 10 * 1000;
        while(now > endTime){
            Section section = new Section();
            section.start = now-TIMELINE_DATA_TIME_GAP_MS;
            if(section.start < endTime){
                section.start = endTime;
            }
            section.end = now;
            section.status = Section.INITIAL;
            result.add(section);
            sections.add(section);
            // The event list gets its own copy of each slice, so marking one list leaves the other
            // untouched.
            historySections.add(section.clone());
            now = section.start;
        }
        for(Section section : result){
            Log.i(TAG, String.format(Locale.getDefault(), "mSectionOriginList startTime = %s, endTime = %s", TimeUtils.formatTime(section.start), TimeUtils.formatTime(section.end)));
        }
    }

    /**
     * Changes only slices lying wholly inside [startTime, endTime]. Example: range 06:00–20:00
     * marks [08:00, 20:00] but not [02:00, 08:00]. markSectionStatus applies the same rule to
     * section slices.
     */
    private void markHistoryStatus(long startTime, long endTime, int status){
        if(historySections!=null && historySections.size()>0){
            for(int i=0;i<historySections.size();i++){
                if(historySections.get(i).start >= startTime && historySections.get(i).end<=endTime){
                    historySections.get(i).status = status;
                }
            }
        }
    }

    private void markSectionStatus(long startTime, long endTime, int status){
        if(sections!=null && sections.size()>0){
            for(int i=0;i<sections.size();i++){
                if(sections.get(i).start >= startTime && sections.get(i).end <= endTime){
                    sections.get(i).status = status;
                }
            }
        }
    }

    /**
     * Resetting to INITIAL lets a later fetchHistory or fetchNextRegion pick the slice up again.
     * Unlike completion, this runs on the caller's thread without going through the handler.
     */
    @Override
    public void onError(long startTime, long endTime, int error , boolean isEvent, boolean increase) {
        if(!isEvent){
            markSectionStatus(startTime, endTime, Section.INITIAL);
        }else {
            markHistoryStatus(startTime, endTime, Section.INITIAL);
        }

        TimelineDataManager.getInstance().notifyProgress(startTime, endTime,  error , isEvent, increase);
    }

    /**
     * The status change is deferred to handleMessage (MSG_COMPLETED); increase travels in arg1 and
     * the range in the bundle.
     */
    @Override
    public void onCompleted(long startTime, long endTime, boolean isEvent, boolean increase) {
        if(handler!=null){
            Message msg = new Message();
            msg.what = MSG_COMPLETED;
            msg.arg1 = increase?1:0;
            Bundle bundle = new Bundle();
            bundle.putLong("start",startTime);
            bundle.putLong("end",endTime);
            bundle.putBoolean("is_event", isEvent);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * The list is passed by reference in msg.obj, and refresh and newList travel in arg1 and arg2.
     */
    @Override
    public <T> void onDataChanged(List<T> objects, boolean refresh, boolean newList, boolean increment, boolean hasMore) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_DATA_CHANGED;
            msg.obj = objects;
            msg.arg1 = (refresh ? 1 : 0);
            msg.arg2 = (newList ? 1 : 0);
            Bundle bundle = new Bundle();
            bundle.putBoolean(".Increment", increment);
            bundle.putBoolean(".HasMore", hasMore);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    public void release(){
        if(requester!=null){
            requester.release();
            requester =null;
        }
    }


    /**
     * Sections are fetched before events; each call marks only its own list.
     */
    public void fetchHistory(long startTime) {
        CLLog.d(TAG, "fetchHistory startTime is : " + startTime);
        fetchSections(startTime);
        fetchEvents(startTime);
    }


    /**
     * Posts a refresh message and, if requested, schedules the next periodic refresh.
     */
    public void scheduleRefresh(boolean schedule) {
        // Returns before re-posting refreshTask, which ends the periodic chain until onResume or
        // another scheduleRefresh call.
        if (device != null && !device.isOnline()) {
            // There's no need to refresh timeline offline
            return;
        }

        // Removing any pending refreshTask and MSG_REFRESH first leaves at most one of each
        // queued, however often this is called.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(MSG_REFRESH);
            handler.sendEmptyMessage(MSG_REFRESH);
        }

        if (schedule && handler != null) {
            handler.postDelayed(refreshTask, REFRESH_GAP_MS);
        }
    }

    /**
     * Takes the first INITIAL event slice that ends at or before endTime, which is the newest such
     * slice given the list order. It requests both sections and events for that one range through
     * requestRange. Section slices are not marked LOADING here.
     */
    public void fetchNextRegion(long endTime) {
        ArrayList<Section> prepareList=new ArrayList<>();
        for (int i = 0; historySections != null && i < historySections.size(); i ++) {
            if (historySections.get(i).status==Section.INITIAL && historySections.get(i).end <= endTime) {
                historySections.get(i).status = Section.LOADING;
                Log.i(TAG, TimeUtils.formatTime(historySections.get(i).start)+"---"+TimeUtils.formatTime(historySections.get(i).end)+"---"+TimeUtils.formatTime(endTime));
                prepareList.add(historySections.get(i));
                break;
            }
        }

        if (prepareList.size()<=0) {
            CLLog.d(TAG, "fetchHistory size is 0, return ");
            return;
        }

        for (int i = 0; i < prepareList.size(); i++) {
            CLLog.d(TAG, "fetchNextRegion prepareRequestList size is " + prepareList.size());
            requestRange(prepareList.get(i).start, prepareList.get(i).end, false);
        }
    }


    /**
     * Returning false lets Handler's own handleMessage run as well, and its default does nothing.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_REFRESH:
                requestTimeline();
                break;
            case MSG_DATA_CHANGED:
                boolean refresh = (message.arg1 == 1);
                boolean newList = (message.arg2 == 1);
                boolean increment = message.getData().getBoolean(".Increment");
                boolean hasMore = message.getData().getBoolean(".HasMore");
                // newList takes precedence over refresh, so a message with both flags set is
                // dispatched as a new list.
                if (newList) {
                    dispatchObjects((List) message.obj, false, true, increment, hasMore);
                } else if (refresh) {
                    dispatchObjects((List) message.obj, true, false, increment, hasMore);
                } else {
                    dispatchObjects((List) message.obj, false, false, increment, hasMore);
                }
                break;
            case MSG_COMPLETED:
                boolean isIncrement = message.arg1 == 1;
                Bundle bundle = message.getData();
                boolean isEvent = bundle.getBoolean("is_event");
                long startTime = bundle.getLong("start");
                long endTime = bundle.getLong("end");
                // Completion marks only the list it concerns; the notification still carries
                // isEvent so listeners can tell the two apart.
                if (isEvent) {
                    markHistoryStatus(startTime, endTime, Section.FINISHED);
                } else {
                    markSectionStatus(startTime, endTime, Section.FINISHED);
                }
                TimelineDataManager.getInstance()
                        .notifyDataCompleted(startTime, endTime, isEvent,isIncrement);
                if (isEvent) {
                    CLLog.d(TAG, "TimelineEventData TimelineEventDataCompleted time is " + System.currentTimeMillis());
                } else {
                    CLLog.d(TAG, "TimelineEventData TimelineSectionDataCompleted time is " + System.currentTimeMillis());
                }
                break;
        }
        return false;
    }

    public void requestEventData(long startTime, long endTime, boolean increase) {
        // Uses the same skip rule as requestTimeline, but marks up to the end of the day of
        // endTime, which is wider than the requested slice.
        if((device.isPrivateShare() && device.getPrivView()<=1)||(!device.isOnline() && device.isPlayRecordWithSDCard())){
            markHistoryStatus(startTime, TimeFormatter.endOfDay(endTime), Section.FINISHED);
            TimelineDataManager.getInstance().notifyDataCompleted(startTime, TimeFormatter.endOfDay(endTime), false, increase);
            TimelineDataManager.getInstance().notifyDataCompleted(startTime, TimeFormatter.endOfDay(endTime), true, increase);
        }else{
            // When data does not come from the cloud, no event request is sent.
            if (fromCloud) {
                requester.requestEventList(startTime, endTime, device.getRegion(), increase);
            }
        }
    }

    public ArrayList<Section> getHistorySections() {
        return historySections;
    }

    /**
     * Returns curTimelineMax if a section covers it (plus one second), otherwise the earliest
     * section start after it, or -1 if there is none.
     */
    public long findNextSectionStart(long curTimelineMax) {
        ObjectsRoster roster = TimelineDataManager.getInstance().getRoster();
        if (roster == null) {
            return -1;
        }
        long startTime = -1;
        List<ArchiveRecord> objectSections = roster.objectSections(TimelineDataManager.getInstance().isEnabled());
        for (int i = 0; objectSections != null && i < objectSections.size(); i++) {
            ArchiveRecord record = objectSections.get(i);
            if (record.getSectionInfo() != null) {
                long sectionStart = record.getSectionInfo().getStartTime();
                long sectionEnd = record.getSectionInfo().getEndTime();
                if (sectionStart <= curTimelineMax + 1000 && curTimelineMax + 1000 < sectionEnd) {
                    startTime = curTimelineMax;
                    break;
                }

                if (sectionStart > curTimelineMax + 1000) {
                    if (startTime == -1) {
                        startTime = sectionStart;
                    } else {
                        startTime = Math.min(startTime, sectionStart);
                    }
                }
            }
        }
        return startTime;
    }

    public void requestSectionData(long startTime, long endTime, boolean increase) {
        // Uses the same skip rule as requestEventData; otherwise it picks the cloud section list
        // or SD-card data according to fromCloud.
        if ( (device.isPrivateShare() && device.getPrivView()<=1)||(!device.isOnline() && device.isPlayRecordWithSDCard())) {
            markSectionStatus(startTime, TimeFormatter.endOfDay(endTime), Section.FINISHED);
            TimelineDataManager.getInstance().notifyDataCompleted(startTime, TimeFormatter.endOfDay(endTime), false, increase);
            TimelineDataManager.getInstance().notifyDataCompleted(startTime, TimeFormatter.endOfDay(endTime), true, increase);
        } else {
            if (fromCloud){
                requester.requestSectionList(startTime, endTime, increase);
            } else {
                requester.requestSdCardData(startTime, endTime, increase);
            }
        }
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    /**
     * isSelectRangeSearch is forwarded as the increase flag to both requests.
     */
    public void requestRange(long startTime, long endTime, boolean isSelectRangeSearch) {
        Log.i(TAG, String.format(Locale.getDefault(), "startTime = %s, endTime = %s, bGetTimelineDataFromCloud = %s", TimeUtils.formatTime(startTime), TimeUtils.formatTime(endTime), fromCloud));
        requestSectionData(startTime, endTime, isSelectRangeSearch);
        requestEventData(startTime, endTime, isSelectRangeSearch);
    }

    private static final int MSG_REFRESH = 102;

    private static final int MSG_DATA_CHANGED = 103;

    private static final int MSG_COMPLETED = 104;

    /**
     * Width of one slice in initSections and the look-back in requestTimeline and pendingSections.
     */
    private static final long TIMELINE_DATA_TIME_GAP_MS = 43200000L;    //12 * 60 * 60 * 1000
    /**
     * Delay between periodic refreshes, and before the first one after start or onResume.
     */
    private static final long REFRESH_GAP_MS = 15 * 1000;

    /**
     * Status moves from INITIAL to LOADING when requested, then to FINISHED on completion or back
     * to INITIAL on error.
     */
    public static class Section implements Cloneable {

        public long start;
        public long end;
        public int status;
        public static final int FINISHED = 2;
        public static final int LOADING = 1;
        public static final int INITIAL = 0;

        /**
         * A shallow copy is enough because every field is a primitive; a failed clone returns
         * null.
         */
        @Override
        protected Section clone() {
            try {
                return (Section) super.clone();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Creating the handler only once makes repeat calls harmless. The first refresh comes after
     * REFRESH_GAP_MS rather than immediately.
     */
    public void start(){
        if(handler !=null){
            return;
        }
        handler =new Handler(Looper.getMainLooper(), this);
        handler.postDelayed(refreshTask, REFRESH_GAP_MS);
    }

    /**
     * Removes all pending callbacks and messages.
     */
    public void stop() {
        // The handler stays non-null, so a later start() does nothing; onResume or
        // scheduleRefresh(true) restarts the periodic chain.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Restarts the 15-second countdown without sending an immediate refresh.
     */
    public void onResume() {
        CLLog.d(TAG, "onResume(): " + handler);
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, REFRESH_GAP_MS);
        }
    }

}
