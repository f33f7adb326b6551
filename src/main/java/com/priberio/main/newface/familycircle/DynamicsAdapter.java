/*
 * Lists camera events, each with a thumbnail, a time and a row of face avatars, and can narrow the
 * list to events that include given people. setData copies in the events and known faces;
 * filterByPerson builds filteredEvents from allEvents, and the filtered flag picks which list both
 * getItemCount and binding use, so the two stay in step. While binding, an event's face ids are
 * mapped to person ids through faceList, people from the filter list move to the front, and
 * FaceAvatarAdapter borders them. A tap on the row or an avatar opens MessageDetailActivity for
 * that event.
 */
package com.priberio.main.newface.familycircle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.message.detail.MessageDetailActivity;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.binding.CloudEventManager;
import app.brivetro.CloudEventApi;
import app.util2.TimeUtils;
import image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DynamicsAdapter extends RecyclerView.Adapter<DynamicsAdapter.EventViewHolder> {

    private TimeZone timeZone;
    private Context context;
    private String deviceId;
    private String region;
    private int sourceType;
    private CloudEventApi imageProvider;

    /**
     * Comma-separated person ids of the active filter, also used to order and highlight avatars;
     * null until filterByPerson runs and "" after clearFilter.
     */
    private String personList;
    /**
     * Kept only so the filter can be re-run with the same arguments.
     */
    private String personId;
    private boolean filtered;

    /**
     * Full event list; filteredEvents is a subset of it and is only read while filtered is true.
     */
    ArrayList<EventInfo> allEvents = new ArrayList<>();
    ArrayList<EventInfo> filteredEvents = new ArrayList<>();
    private ArrayList<GetDeviceFaceResult.DataBean.FaceListBean> faceList = new ArrayList<>();

    DynamicsAdapter(String deviceId, int sourceType,
                    int iot_type, String region, TimeZone timeZone, Context context,
                    CloudEventApi imageProvider) {
        this.deviceId = deviceId;
        this.sourceType = sourceType;
        this.timeZone = timeZone;
        this.context = context;
        this.imageProvider = imageProvider;
        this.region = region;
    }

    public List<EventInfo> getVisibleEvents() {
        return filtered ? filteredEvents : allEvents;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_layout, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        // Uses the same list getItemCount chose, so pos stays in range.
        EventInfo event = filtered ? filteredEvents.get(pos) : allEvents.get(pos);

        holder.timeText.setText(TimeUtils.formatEventTime(
                event.getStartTime(),
                timeZone));

        String url;

        // In these modes the thumbnail URL comes from CloudEventManager by event id and fades in;
        // otherwise it is built from the event, device, region and source type and loaded rounded.
        // Both use the same placeholder and dp_5 radius.
        if (TimeUtils.isShareMode() || TimeUtils.isCloudMode() || TimeUtils.isNvrMode() || TimeUtils.isP2pMode()) {
            url = CloudEventManager.getInstance().getThumbnailUrl(event.getEventId());
            image.ImageLoader loader = ImageLoaderFactory.Companion.getInstance().getLoader();
            loader.loadCrossFade(IPCamApplication.getContext(), url, holder.thumbnailView,
                    R.drawable.people_default_diagram, R.drawable.people_default_diagram,
                    IPCamApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_5),
                    true);
        } else {
            url = TimeUtils.buildThumbnailUrl(event, deviceId, region, sourceType);
            image.ImageLoader loader = ImageLoaderFactory.Companion.getInstance().getLoader();
            loader.loadRounded(IPCamApplication.getContext(), url, holder.thumbnailView,
                    R.drawable.people_default_diagram, R.drawable.people_default_diagram,
                    IPCamApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_5));
        }

        // A new horizontal manager on each bind, with horizontal scrolling turned off so the
        // avatar row stays fixed.
        holder.avatarList.setLayoutManager(new LinearLayoutManager(IPCamApplication.getContext(), LinearLayoutManager.HORIZONTAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        List<String> list = event.getPeopleIds() != null ? event.getPeopleIds() : new ArrayList<String>();

        List<String> ids = new ArrayList<>();
        // Map each face id of the event to a known person, matching the person id first and
        // then the ids merged into that person's list.
        nextFace:
        for (String faceId : list) {
            // Example: faceList holds person A whose list is "x,y" and the event ids are [A, y];
            // "A" matches A directly, "y" is found in A's list but A is already in ids, so ids
            // ends as [A].
            for (GetDeviceFaceResult.DataBean.FaceListBean face : faceList) {
                // When the person id was already added there is no break, so the search goes on
                // through this face's list and the faces after it.
                if (faceId.equals(face.getPersonId())) {
                    if (!ids.contains(face.getPersonId())) {
                        ids.add(face.getPersonId());
                        break;
                    }
                }

                if (!TextUtils.isEmpty(face.getPersonList())) {
                    String[] milestones = face.getPersonList().split(",");
                    for (String milestone : milestones) {
                        if (milestone.equals(faceId)) {
                            if (!ids.contains(face.getPersonId())) {
                                ids.add(face.getPersonId());
                            }
                            // Stops scanning faces for this face id once it is found in any
                            // person's list.
                            continue nextFace;
                        }
                    }
                }
            }
        }

        // Persons of the selected person list come first.
        ArrayList<String> result = new ArrayList<>();
        // Starts at -1 and ends as the index of the last person moved to the front, or -1 when
        // none moved. Example: personList "B,A" and ids [A,C,B] give result [B,A,C] and
        // specialCount 1, so the first two avatars are bordered.
        int specialCount = -1;
        // TextUtils.isEmpty also covers the null personList before any filter has been set.
        if (!TextUtils.isEmpty(personList)) {
            String[] head = personList.split(",");
            for (String id : head) {
                if (ids.remove(id)) {
                    specialCount++;
                    result.add(id);
                }
            }
        }

        result.addAll(ids);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra(".src", deviceId);
                intent.putExtra(".starttime", event.getStartTime());
                intent.putExtra(".endtime", event.getEndTime());
                intent.putExtra(".region", event.getRealServer());
                intent.putExtra(".EVENTID", event.getEventId());
                // result is an ArrayList of strings, so it goes into the intent as a Serializable
                // extra.
                intent.putExtra(".personid_list", result);
                context.startActivity(intent);
            }
        };

        // The same listener is handed to the avatar adapter, so taps on avatars open the same
        // detail screen.
        holder.itemView.setOnClickListener(clickListener);

        CLLog.i("DynamicsAdapter", "list.size = " + list.size() + " ids.size = " + ids.size());
        CLLog.i("DynamicsAdapter", "result.size() = " + result.size() + " eventId = " + event.getEventId());
        // With no matched people the avatar adapter gets an empty list and an empty filter list,
        // so the row shows no avatars.
        if (result.size() > 0) {
            holder.avatarList.setAdapter(new FaceAvatarAdapter(deviceId, result, personList, specialCount, clickListener));
        } else {
            holder.avatarList.setAdapter(new FaceAvatarAdapter(deviceId, new ArrayList<String>(), "", specialCount, clickListener));
        }
    }

    /**
     * personList must not be null because it is split. An event is kept once, on the first
     * case-insensitive match between any of its people ids and any list id; events without people
     * are skipped. Example: "p1,p2" keeps an event with ids [P2].
     */
    void filterByPerson(String personList, String personId) {
        this.personId = personId;
        this.personList = personList;

        CLLog.i("DynamicsAdapter", "personId = " + personId + " personList = " + personList);

        filtered = true;
        filteredEvents.clear();

        String[] ids = personList.split(",");

        nextEvent:
        for (EventInfo event : allEvents) {
            List<String> eventIds = event.getPeopleIds();
            if (eventIds == null || eventIds.size() <= 0) {
                continue;
            }

            for (String id : eventIds) {
                for (String listId : ids) {
                    if (listId.equalsIgnoreCase(id)) {
                        filteredEvents.add(event);
                        continue nextEvent;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Finds the last index whose id matches; with no match index stays 0 and the first row is
     * redrawn. While filtered the whole filter is rebuilt instead, since an index in allEvents is
     * not a position in filteredEvents.
     */
    public void refreshEvent(String eventId) {
        int index = 0;
        for (int i = 0; i < allEvents.size(); i++) {
            if (eventId.equals(allEvents.get(i).getEventId())) {
                index = i;
            }
        }
        if (filtered) {
            filterByPerson(personList, personId);
        } else {
            notifyItemChanged(index);
        }
    }

    /**
     * Leaves filtered and personList as they are, so the next setData applies the same filter
     * again.
     */
    void clear() {
        allEvents.clear();
        filteredEvents.clear();
        notifyDataSetChanged();
    }

    /**
     * Clearing personList stops binding from reordering and highlighting avatars; filteredEvents
     * is left as is and goes unused until the next filter.
     */
    void clearFilter() {
        if (!filtered) {
            return;
        }

        personList = "";
        filtered = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filtered ? filteredEvents.size() : allEvents.size();
    }

    class EventViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        RecyclerView avatarList;
        ImageView thumbnailView;

        EventViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tv_time);
            avatarList = itemView.findViewById(R.id.rv_avatar);
            thumbnailView = itemView.findViewById(R.id.siv_thumbnail);
        }
    }

    /**
     * Copies into the adapter's own lists, then re-applies an active filter so filteredEvents
     * reflects the new data before the redraw.
     */
    public void setData(List<EventInfo> events,  List<GetDeviceFaceResult.DataBean.FaceListBean> faceList) {
        allEvents.clear();
        allEvents.addAll(events);

        this.faceList.clear();
        this.faceList.addAll(faceList);

        if (filtered) {
            filterByPerson(personList, personId);
        } else {
            notifyDataSetChanged();
        }
    }
}
