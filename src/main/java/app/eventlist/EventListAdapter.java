/*
 * Backs a RecyclerView of camera events with the full loaded list and two lists derived from it:
 * events of the chosen type, and of those, events whose people match a comma-separated person
 * filter. getCurrentCount, getEvent and getItemCount choose the active list by the same rule, so
 * rows, counts and selection index one list, plus a footer row when that list is non-empty.
 * Loading new events, or changing the type or the person filter, rebuilds the derived lists and
 * reports empty or finished states to the FacePicListener. Select mode keeps chosen events and
 * their row positions side by side and tells the listener whether any rows, and whether all rows,
 * are chosen.
 */
package app.eventlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CloudEventManager;
import app.brivetro.CloudEventApi;
import app.services.Services;
import app.util.NetworkMonitor;
import app.util2.TimeUtils;
import cloud.melsatia.FacePicListener;
import app.storage.EventFiles;
import image.ImageLoaderFactory;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.message.detail.MessageDetailActivity;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clsdk.model.CameraModel;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isSelectMode;
    private Activity activity;
    private FacePicListener listener;

    /**
     * allEvents holds every loaded event, newest first; typeEvents holds those matching eventType;
     * personEvents holds those of typeEvents that match personIdFilter.
     */
    private ArrayList<EventInfo> allEvents;
    private ArrayList<EventInfo> typeEvents;
    private ArrayList<EventInfo> personEvents;
    /**
     * selectedEvents and selectedPositions change together, and positions are row indexes into the
     * active list; removeSelected, selectAll and setSelectMode clear both at once.
     */
    private ArrayList<EventInfo> selectedEvents;
    private ArrayList<Integer> selectedPositions;
    private ImageView selectAllView;

    private static final int ITEM_VIEW_TYPE_FOOTER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private static final int LIST_VIEW_MODE = 1;
    private static final int GRID_VIEW_MODE = 2;
    /**
     * EVENT_ALL turns type filtering off; EVENT_FACE is the only type the person filter applies
     * to.
     */
    private static final int EVENT_ALL = -1;
    private static final int EVENT_FACE = 3;
    private static final String TAG = "MessageAdapter";

    private CameraDevice camera;
    private CloudEventApi eventQuery;
    private int viewMode = LIST_VIEW_MODE;
    private int eventType = EVENT_ALL;
    private String personIdFilter;

    EventListAdapter(Activity activity, CameraDevice camera, FacePicListener listener) {
        this.camera = camera;
        allEvents = new ArrayList<>();
        typeEvents = new ArrayList<>();
        personEvents = new ArrayList<>();
        selectedEvents = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
        eventQuery = Services.getCloudEventApi(camera.isVEntry(), camera.getShareId());
    }


    /**
     * personIdFilter must be non-null because it is split directly. Rebuilds personEvents from
     * typeEvents by comparing trimmed ids without regard to case, so for the filter "a, B" an
     * event with people id "b" matches the second entry. The labeled continue moves on after the
     * first hit, so each event is added at most once; events with no people ids are skipped.
     */
    private void filterByPersonIds() {
        personEvents.clear();
        CLLog.i(TAG, "mPersonIdList = " + personIdFilter);
        String[] personIds = personIdFilter.split(",");
        nextEvent:
        for (EventInfo eventInfo : typeEvents) {
            if (eventInfo.getPeopleIds() == null)
                continue;
            for (String ids : eventInfo.getPeopleIds()) {
                for (String personId : personIds) {
                    CLLog.i(TAG, "eventInfo person = " + personId);
                    if (ids.trim().equalsIgnoreCase(personId.trim())) {
                        CLLog.i(TAG, "eventInfo personIds = " + eventInfo.getPersonIds());
                        personEvents.add(eventInfo);
                        continue nextEvent;
                    }
                }
            }
        }
        Collections.sort(personEvents, new StartTimeComparator());
    }

    /**
     * Appends to typeEvents rather than replacing it, so a caller that wants a fresh result clears
     * it first, as setEventType does. The ids list drops repeated event ids only within the given
     * list, not against events already in typeEvents.
     */
    private void filterByEventType(List<EventInfo> allEvents) {
        ArrayList<String> ids = new ArrayList<>();
        for (EventInfo eventInfo : allEvents) {
            if (ids.contains(eventInfo.getEventId()))
                continue;
            if (eventInfo.getEventType() == eventType) {
                typeEvents.add(eventInfo);
            }
            ids.add(eventInfo.getEventId());
        }
        // Sorting the whole list again keeps appended batches in newest-first order.
        Collections.sort(typeEvents, new StartTimeComparator());
        // The person list is derived only for face events with a filter set, which matches how
        // getCurrentCount chooses its list.
        if (!TextUtils.isEmpty(personIdFilter) && eventType == EVENT_FACE) {
            filterByPersonIds();
        }
    }

    /**
     * Without a validated network, the click only asks the listener to retry. In select mode it
     * toggles the row's checkbox and its selection; otherwise it opens the detail screen for the
     * event.
     */
    private void onItemClick(EventViewHolder eventViewHolder, RecyclerView.ViewHolder holder, EventInfo event, View view) {
        if (!NetworkMonitor.isNetworkValidated(IPCamApplication.getContext())) {
            listener.onRetry();
            return;
        }
        if (isSelectMode) {
            if (eventViewHolder.editCheckBox.isChecked()) {
                eventViewHolder.editCheckBox.setChecked(false);
                // Integer.valueOf makes this remove the stored position value rather than the
                // element at that index.
                selectedPositions.remove(Integer.valueOf(holder.getAdapterPosition()));
                selectedEvents.remove(event);
            } else {
                eventViewHolder.editCheckBox.setChecked(true);
                selectedEvents.add(event);
                selectedPositions.add(holder.getAdapterPosition());
            }
            // The arguments are whether any row is selected and whether every row of the active
            // list is, so 3 of 3 selected gives true, true.
            listener.setLoading(selectedEvents.size() > 0, selectedEvents.size() == getCurrentCount());
        } else {
            Intent intent = new Intent(activity, MessageDetailActivity.class);
            intent.putExtra(".EVENTID", event.getEventId());
            intent.putExtra(".src", camera.getSrcId());
            intent.putExtra(".starttime", event.getStartTime());
            intent.putExtra(".endtime", event.getEndTime());
            intent.putExtra(".region", event.getRealServer());
            intent.putExtra(".isEdge", event.isEdge());

            // Face events also pass the people ids resolved against the listener's face pictures.
            if (event.getEventType() == EVENT_FACE) {
                intent.putStringArrayListExtra(".personid_list", getMatchedPersonIds(listener.getPicList(), event));
            }
            activity.startActivity(intent);
        }
    }

    class EventViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView startTimeText;
        ImageView typeIcon;
        ImageView downloadedIcon;
        CheckBox editCheckBox;

        EventViewHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            downloadedIcon = (ImageView) itemView.findViewById(R.id.iv_download_done);
            thumbnail = (ImageView) itemView.findViewById(R.id.siv_thumbnail);
            startTimeText = (TextView) itemView.findViewById(R.id.tv_start_time);
            editCheckBox = (CheckBox) itemView.findViewById(R.id.iv_edit);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * For face events this only reports an empty filtered result. For other types, an empty list
     * reports cancel when unfiltered or filtered-empty when a type is set, and a non-empty list is
     * redrawn.
     */
    void updateEmptyState() {
        if (eventType == EVENT_FACE) {
            if ((TextUtils.isEmpty(personIdFilter) && typeEvents.size() == 0)
                    || (!TextUtils.isEmpty(personIdFilter) && personEvents.size() == 0)
                    ) {
                listener.onFilteredEmpty();
            }
        } else {
            if (getCurrentCount() == 0) {
                if (eventType == EVENT_ALL) {
                    listener.onCancel();
                } else {
                    listener.onFilteredEmpty();
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * New events are merged into allEvents and sorted newest first. With a type set, only this new
     * batch is filtered into typeEvents, so earlier batches are not filtered again.
     */
    void addEvents(List<EventInfo> events) {
        allEvents.addAll(events);
        Collections.sort(allEvents, new StartTimeComparator());
        if (allEvents.size() > 0) {
            listener.onFinish();
            if (eventType != EVENT_ALL) {
                filterByEventType(events);
                if (typeEvents.size() == 0) {
                    listener.onFilteredEmpty();
                }
            }
        } else {
            if (eventType != EVENT_ALL) {
                listener.onFilteredEmpty();
            } else {
                listener.onCancel();
            }
        }

        // While the select-all control is on, selecting all again also covers the rows just
        // loaded.
        if (selectAllView != null && selectAllView.isSelected()) {
            selectAll(true);
        }
        notifyDataSetChanged();
    }

    public void clearEvents() {
        allEvents.clear();
        typeEvents.clear();
    }

    /**
     * Removes the chosen events from all three lists so every list stays consistent, then clears
     * the selection and reports that nothing is selected.
     */
    void removeSelected() {
        allEvents.removeAll(selectedEvents);
        typeEvents.removeAll(selectedEvents);
        personEvents.removeAll(selectedEvents);
        selectedEvents.clear();
        selectedPositions.clear();
        listener.setLoading(false, false);
        notifyDataSetChanged();
    }

    ArrayList<EventInfo> getSelectedEvents() {
        return selectedEvents;
    }

    /**
     * Chooses the list the same way getCurrentCount does and returns null for a position past its
     * end, which includes the footer row.
     */
    public EventInfo getEvent(int position) {
        if (eventType == EVENT_ALL && position < allEvents.size()) {
            return allEvents.get(position);
        }
        if (eventType == EVENT_FACE && !TextUtils.isEmpty(personIdFilter) && position < personEvents.size()) {
            return personEvents.get(position);
        }
        if (eventType != EVENT_ALL && position < typeEvents.size()) {
            return typeEvents.get(position);
        }
        return null;
    }

    public int getCurrentCount() {
        if (eventType == EVENT_ALL) {
            return allEvents.size();
        }
        if (eventType == EVENT_FACE && !TextUtils.isEmpty(personIdFilter)) {
            return personEvents.size();
        }
        return typeEvents.size();
    }

    public CameraDevice getCamera() {
        return camera;
    }

    public boolean isGridMode() {
        return viewMode == GRID_VIEW_MODE;
    }

    /**
     * In a grid, event rows take one span each and the footer takes two.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case ITEM_VIEW_TYPE_ITEM:
                            return 1;
                        case ITEM_VIEW_TYPE_FOOTER:
                            return 2;
                        default:
                            return 0;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // event is null at the footer position, which sends that holder to the else branch below.
        final EventInfo event = getEvent(position);
        if (holder instanceof EventViewHolder && event != null) {
            final EventViewHolder eventViewHolder = (EventViewHolder) holder;
            String startTime = TimeUtils.formatTime(event.getStartTime(), camera.getTimeZone(IPCamApplication.getContext()));
            eventViewHolder.startTimeText.setText(startTime);
            // The thumbnail is held to a 16:9 ratio in both list and grid mode.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) eventViewHolder.thumbnail.getLayoutParams();
            params.dimensionRatio = "16:9";
            eventViewHolder.thumbnail.setLayoutParams(params);
            // The doorbell or camera placeholder is shown both while the image loads and if
            // loading fails.
            int typeIcon = R.drawable.image_common_placeholder_cameraevent;
            if (camera.isDoorbell()) {
                typeIcon = R.drawable.image_common_placeholder_doorbellevent;
            }
            // SIM_IPC cameras use a thumbnail bitmap cached by CloudEventManager, and fall back to
            // the loader with the placeholder icons when nothing is cached.
            if (camera.getCameraType() == CameraModel.CameraType.SIM_IPC) {
                Bitmap bitmap = CloudEventManager.getInstance().getThumbnailBitmap(event.getEventId());
                if (bitmap != null) {
                    eventViewHolder.thumbnail.setImageBitmap(bitmap);
                } else {
                    ImageLoaderFactory.Companion.getInstance().getLoader().loadCrossFade(activity,
                            "", eventViewHolder.thumbnail, typeIcon, typeIcon,
                            activity.getResources().getDimensionPixelSize(R.dimen.dp_8),
                            true);
                }
            } else {
                // In local, AP, LAN or offline mode the thumbnail URL comes from
                // CloudEventManager; otherwise a URL is built from the event and the camera ids
                // and loaded with rounded corners.
                if (TimeUtils.isLocalMode()
                        || TimeUtils.isApMode()
                        || TimeUtils.isLanMode()
                        || TimeUtils.isOfflineMode()) {
                    String apiUrl = CloudEventManager.getInstance().getThumbnailUrl(event.getEventId());
                    Log.d(TAG, "onBindViewHolder: url：" + apiUrl + ",startTime:" + startTime);
                    ImageLoaderFactory.Companion.getInstance().getLoader().loadCrossFade(activity,
                            apiUrl, eventViewHolder.thumbnail, typeIcon, typeIcon,
                            activity.getResources().getDimensionPixelSize(R.dimen.dp_8),
                            true);
                } else {
                    String imageUrl = TimeUtils.buildThumbnailUrl(event, camera.getSrcId(), camera.getShareId(), camera.getCloudDid());
                    ImageLoaderFactory.Companion.getInstance().getLoader().loadRounded(activity, imageUrl, eventViewHolder.thumbnail, typeIcon, typeIcon,
                            activity.getResources().getDimensionPixelSize(R.dimen.dp_8));
                }
            }

            if (isSelectMode)
                eventViewHolder.editCheckBox.setVisibility(View.VISIBLE);
            else
                eventViewHolder.editCheckBox.setVisibility(View.GONE);
            // The downloaded icon shows when a video file already exists at the event's local
            // path.
            String filePath = EventFiles.getVideoPath(event.getEventId(), event.getStartTime());
            File file = new File(filePath);
            if (file.exists())
                eventViewHolder.downloadedIcon.setVisibility(View.VISIBLE);
            else
                eventViewHolder.downloadedIcon.setVisibility(View.GONE);
            // This listener is set before the checked state is restored below. The isPressed check
            // ignores setChecked calls made in code, here and in onItemClick, so only a tap on the
            // checkbox changes the selection and nothing is added twice.
            eventViewHolder.editCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isSelectMode || !buttonView.isPressed()) {
                        return;
                    }
                    if (isChecked) {
                        selectedEvents.add(event);
                        selectedPositions.add(holder.getAdapterPosition());
                    } else {
                        selectedPositions.remove(Integer.valueOf(holder.getAdapterPosition()));
                        selectedEvents.remove(event);
                    }
                    listener.setLoading(selectedEvents.size() > 0, selectedEvents.size() == getCurrentCount());
                }
            });
            eventViewHolder.thumbnail.setOnClickListener(view -> onItemClick(eventViewHolder, holder, event, view));
            eventViewHolder.typeIcon.setImageResource(EventTypeHelper.getTypeIconRes(event.getEventType()));
            // Holders are reused across rows, so the checked state is restored from
            // selectedPositions for this position.
            if (selectedPositions.contains(position) && isSelectMode) {
                eventViewHolder.editCheckBox.setChecked(true);
            } else {
                eventViewHolder.editCheckBox.setChecked(false);
            }
        } else {
            // The footer row is hidden in list mode and shown in grid mode.
            if (viewMode == LIST_VIEW_MODE && holder instanceof LoadMoreViewHolder) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A non-empty active list gets one extra footer row and an empty list gets none, so 5 events
     * give 6 rows.
     */
    @Override
    public int getItemCount() {
        if (eventType == EVENT_ALL) {
            return allEvents.size() == 0 ? 0 : allEvents.size() + 1;
        }
        if ((eventType == EVENT_FACE) && !TextUtils.isEmpty(personIdFilter)) {
            return personEvents.size() == 0 ? 0 : personEvents.size() + 1;
        }
        return typeEvents.size() == 0 ? 0 : typeEvents.size() + 1;
    }

    /**
     * The last row is the footer: with 6 rows, position 5 gives 5 + 1 == 6.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return ITEM_VIEW_TYPE_FOOTER;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_list, parent, false);
            return new EventViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_foot, parent, false);
            return new LoadMoreViewHolder(itemView);
        }
    }

    /**
     * For each people id of the event, scans the face pictures. A match on the picture's person
     * id, ignoring case, adds that id; otherwise an exact match inside the picture's
     * comma-separated person list adds the picture's person id instead. Each id stops at its first
     * added hit, ids already in the result are not added again, and a null input gives an empty
     * list.
     */
    public ArrayList<String> getMatchedPersonIds(List<FacePicList.PicInfo> faceList, EventInfo eventInfo) {
        ArrayList<String> idList = new ArrayList<>();
        List<String> ids = eventInfo.getPeopleIds();
        if (ids == null || faceList == null)
            return idList;
        nextId:
        for (String id : ids) {
            for (FacePicList.PicInfo picInfo : faceList) {
                if (TextUtils.isEmpty(picInfo.getPersonId())) {
                    continue;
                }
                if (picInfo.getPersonId().equalsIgnoreCase(id) && !idList.contains(picInfo.getPersonId())) {
                    idList.add(id);
                    break;
                } else if (!TextUtils.isEmpty(picInfo.getPersonList())) {
                    String[] personIds = picInfo.getPersonList().split(",");
                    for (String personId : personIds) {
                        if (personId.equals(id)) {
                            if (!idList.contains(picInfo.getPersonId()))
                                idList.add(picInfo.getPersonId());
                            continue nextId;
                        }
                    }
                }
            }
        }
        return idList;
    }

    /**
     * Finds the last row of the active list whose event id matches and refreshes it; if none
     * matches, position stays 0 and row 0 is refreshed.
     */
    public void refreshEvent(String eventId) {
        int position = 0;
        if (eventType == EVENT_ALL) {
            for (int i = 0; i < allEvents.size(); i++) {
                if (eventId.equals(allEvents.get(i).getEventId())) {
                    position = i;
                }
            }
        } else if (eventType == EVENT_FACE && !TextUtils.isEmpty(personIdFilter)) {
            for (int i = 0; i < personEvents.size(); i++) {
                if (eventId.equals(personEvents.get(i).getEventId())) {
                    position = i;
                }
            }
        } else if (eventType != EVENT_ALL) {
            for (int i = 0; i < typeEvents.size(); i++) {
                if (eventId.equals(typeEvents.get(i).getEventId())) {
                    position = i;
                }
            }
        }
        notifyItemChanged(position);
    }


    /**
     * Clears the selection, then when isAll is true selects every event of the active list, with
     * positions 0 to n-1 matching their row indexes.
     */
    public void selectAll(boolean isAll) {
        selectedPositions.clear();
        selectedEvents.clear();
        if (isAll) {
            List<EventInfo> itemList = new ArrayList<>();
            if (eventType == EVENT_ALL) {
                itemList.addAll(allEvents);
            } else if (eventType == EVENT_FACE && !TextUtils.isEmpty(personIdFilter)) {
                itemList.addAll(personEvents);
            } else if (eventType != EVENT_ALL) {
                itemList.addAll(typeEvents);
            }
            for (int i = 0; i < itemList.size(); i++) {
                selectedEvents.add(itemList.get(i));
                selectedPositions.add(i);
            }
        }
        listener.setLoading(selectedEvents.size() > 0 ? true : false, isAll);
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving select mode drops any selection, so the second listener argument is true
     * only when the active list is empty.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        selectedPositions.clear();
        selectedEvents.clear();
        listener.setLoading(selectedEvents.size() > 0 ? true : false, (selectedEvents.size() == getCurrentCount()) ? true : false);
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the type is unchanged. Switching to a type rebuilds typeEvents from all
     * loaded events, and for face events with a filter set, personEvents as well.
     */
    void setEventType(int eventType) {
        if (this.eventType == eventType)
            return;
        this.eventType = eventType;
        if (eventType == EVENT_ALL) {
            if (allEvents.size() == 0) {
                listener.onCancel();
            } else {
                listener.onFinish();
            }
        } else {
            typeEvents.clear();
            filterByEventType(allEvents);
            if (typeEvents.size() == 0) {
                listener.onFilteredEmpty();
            } else {
                listener.onFinish();
            }
        }
        notifyDataSetChanged();
    }

    void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Only stores the filter and, when it is cleared, reports finished if there is something to
     * show; it does not rebuild personEvents or redraw, as applyPersonFilter does.
     */
    void setPersonFilter(String personIdFilter) {
        this.personIdFilter = personIdFilter;
        if (TextUtils.isEmpty(personIdFilter)) {
            // && binds tighter than ||, so this reads as (unfiltered with loaded events) or
            // (typeEvents non-empty).
            if (eventType == EVENT_ALL && allEvents.size() > 0
                    || typeEvents.size() > 0)
                listener.onFinish();
        }
    }

    /**
     * Rebuilds personEvents from the current typeEvents, so typeEvents must already hold the face
     * events; a null filter fails at the split.
     */
    void applyPersonFilter(String personIdFilter) {
        this.personIdFilter = personIdFilter;
        filterByPersonIds();
        if (personEvents.size() == 0) {
            listener.onFilteredEmpty();
        } else {
            listener.onFinish();
        }
        notifyDataSetChanged();
    }

    /**
     * Orders events by start time, newest first: for start times 100 and 200, compare returns 1,
     * which puts 200 ahead.
     */
    class StartTimeComparator implements Comparator<EventInfo> {
        @Override
        public int compare(EventInfo event1, EventInfo event2) {
            if (event2.getStartTime() == event1.getStartTime()) {
                return 0;
            } else if (event2.getStartTime() > event1.getStartTime()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    public void setSelectAllView(ImageView selectAllView) {
        this.selectAllView = selectAllView;
    }

    /**
     * Switching cameras builds the query object again for the new camera and drops the events held
     * in allEvents.
     */
    void setCamera(CameraDevice camera) {
        this.camera = camera;
        eventQuery = Services.getCloudEventApi(camera.isVEntry(), this.camera.getShareId());
        allEvents.clear();
    }
}
