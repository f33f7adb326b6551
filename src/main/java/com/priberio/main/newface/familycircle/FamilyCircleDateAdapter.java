/*
 * Shows face photos grouped by day: each row shows one date and a five-column grid of that day's
 * pictures, and tapping anywhere on the row reports the date to the ItemActionListener. Callers
 * feed data through updateFaces with a map from date strings to picture lists. That call merges
 * the map into dateItems, caches each picture's url in FaceDataManager and sorts the rows newest
 * first. Binding then builds a fresh FacePicSelectAdapter per row from the current groupId and
 * deviceId, so setGroupId only reaches rows bound after it.
 */
package com.priberio.main.newface.familycircle;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.IPCamApplication;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import adapter.AlbumAdapter;
import adapter.BaseViewHolder2;
import app.face2.FaceDataManager;
import app.faces.FacePicDateBean;
import app.faces.FacePicSelectAdapter;
import app.faces.FacePicViewHolder;
import app.faces.ItemActionListener;

/**
 * 家人日期列表适配器
 */
public class FamilyCircleDateAdapter extends RecyclerView.Adapter<FamilyCircleDateAdapter.DateViewHolder> {
    private List<FacePicDateBean> dateItems = new ArrayList<>();
    private String groupId;
    private String deviceId;
    private ItemActionListener listener;

    FamilyCircleDateAdapter(ItemActionListener listener, String groupId, String deviceId, TimeZone timeZone) {
        this.listener = listener;
        this.groupId = groupId;
        this.deviceId = deviceId;
    }

    /**
     * Reports the row's raw date string, not the hyphenated text, together with the adapter
     * position.
     */
    private void onDateClick(int position, FacePicDateBean item, View view) {
        listener.onAction(position, item.getDate());
    }

    /**
     * Forwards touches on the nested photo grid to the row view, so a tap on a picture still
     * triggers the row's click listener; the row's onTouchEvent result decides whether the grid
     * consumes the event.
     */
    private static boolean dispatchItemTouch(DateViewHolder holder, View view, MotionEvent event) {
        return holder.itemView.onTouchEvent(event);
    }

    /**
     * Builds each cell of the nested grid for FacePicSelectAdapter; viewType is ignored.
     */
    private static BaseViewHolder2 createPhotoHolder(ViewGroup parent, int viewType) {
        return new FacePicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_date, parent, false));
    }

    @Override
    public int getItemCount() {
        return dateItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        FacePicDateBean item = dateItems.get(position);
        String date = item.getDate();
        // Expects at least eight characters laid out as YYYYMMDD and inserts hyphens after
        // characters 4 and 6, giving YYYY-MM-DD.
        String formattedDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        holder.dateText.setText(formattedDate);
        holder.itemView.setOnClickListener((view) -> {
            onDateClick(position, item, view);
        });
        holder.photoList.setOnTouchListener((v, event) -> {
            return dispatchItemTouch(holder, v, event);
        });
        // A new nested adapter is made on every bind, so a recycled holder never keeps the
        // previous row's pictures, groupId or deviceId.
        AlbumAdapter<FacePicList.PicInfo, FacePicViewHolder> adapter = new FacePicSelectAdapter(IPCamApplication.getContext(), (parent, viewType) -> {
            return createPhotoHolder(parent, viewType);
        }, this.groupId, this.deviceId);
        adapter.setData(item.getPics(), true);
        holder.photoList.setAdapter(adapter);
        // Holders are recycled, so the decoration added on an earlier bind must be dropped first,
        // or the spacing would stack up once per rebind.
        if (holder.photoList.getItemDecorationCount() > 0) {
            holder.photoList.removeItemDecorationAt(0);
        }
        if (item.getPics().size() > 5) {
            // validCount is the size of the last, partial row; only items before it get the bottom
            // gap. With 12 pictures, validCount is 2, so items 0 to 9 get dp_16 below them and
            // items 10 and 11 get none. With 10 pictures, validCount is 0, so every item,
            // including the last row, gets the gap. Five or fewer pictures get no decoration at
            // all.
            int validCount = item.getPics().size() % 5;
            holder.photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int child = parent.getChildAdapterPosition(view);
                    if (child < item.getPics().size() - validCount) {
                        outRect.set(0, 0, 0, IPCamApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_16));
                    }
                }
            });
        }
        holder.photoList.setLayoutManager(new GridLayoutManager(IPCamApplication.getContext(), 5));
    }

    @Override
    @NonNull
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_calendar, parent, false);
        return new DateViewHolder(view);
    }

    /**
     * Merges one batch without clearing: a non-empty list replaces the existing row whose date
     * matches case-insensitively, otherwise it is appended; null or empty lists are skipped and
     * leave any existing row unchanged. The outer loop runs only once, because it returns after
     * sorting and notifying.
     */
    public void updateFaces(HashMap facePicMap) {
        Iterator keyIterator = facePicMap.keySet().iterator();

        while (true) {
            while (keyIterator.hasNext()) {
                String date = (String) keyIterator.next();
                List<FacePicList.PicInfo> faces = (List) facePicMap.get(date);
                if (faces != null && faces.size() > 0) {
                    boolean hasDate = false;

                    for (int i = 0; i < this.dateItems.size(); ++i) {
                        if (this.dateItems.get(i).getDate().equalsIgnoreCase(date)) {
                            this.dateItems.set(i, new FacePicDateBean(date, faces));
                            hasDate = true;
                            break;
                        }
                    }

                    if (!hasDate) {
                        this.dateItems.add(new FacePicDateBean(date, faces));
                    }

                    Iterator faceIterator = faces.iterator();

                    while (faceIterator.hasNext()) {
                        FacePicList.PicInfo picInfo = (FacePicList.PicInfo) faceIterator.next();
                        // Writes an entry keyed by personId only when the lookup by deviceId and
                        // personId returns an empty value, so a url that is already cached is
                        // kept.
                        if (TextUtils.isEmpty(FaceDataManager.getInstance().getCachedOrFetch(picInfo.deviceId, picInfo.personId))) {
                            FaceDataManager.getInstance().putCachedString(picInfo.personId, picInfo.url, picInfo.modifyTime);
                        }
                    }
                }
            }

            Collections.sort(this.dateItems, (lhs, rhs) -> {
                return compareDates(lhs, rhs);
            });
            this.notifyDataSetChanged();
            return;
        }
    }


    /**
     * Parses both dates as integers and subtracts left from right, so the row with the larger
     * YYYYMMDD value sorts first. Each date must be all digits.
     */
    private static int compareDates(FacePicDateBean lhs, FacePicDateBean rhs) {
        int dateLeft = Integer.parseInt(rhs.getDate());
        int dateRight = Integer.parseInt(lhs.getDate());
        return dateLeft - dateRight;
    }

    /**
     * Only changes the groupId given to nested adapters created on the following binds, which
     * notifyDataSetChanged forces.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        this.notifyDataSetChanged();
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        ImageView selectDateView;
        RecyclerView photoList;

        DateViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.tv_date);
            this.selectDateView = itemView.findViewById(R.id.iv_select_date);
            this.photoList = itemView.findViewById(R.id.rv_face_list);
        }
    }
}
