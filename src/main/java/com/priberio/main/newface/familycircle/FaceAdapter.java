/*
 * RecyclerView adapter that shows a device's faces as avatars with a name and an optional time,
 * and highlights at most one person by ID. setFaceList replaces the list and removeItem shrinks
 * it. Selection is a person ID string compared ignoring case, where the empty string means none
 * unless a face's own ID is empty. Avatar URLs come from FaceDataManager's cache for deviceId.
 * Taps go to the ItemActionListener with the live adapter position and the bound face.
 */
package com.priberio.main.newface.familycircle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.IPCamApplication;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;
import app.face2.FaceDataManager;
import app.faces.FacePicItemHolder;
import app.faces.ItemActionListener;
import image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FacePicItemHolder> {
    /**
     * Empty means no selection. The setters and clear methods redraw every row, since neither the
     * selected row nor the previously selected row is tracked by position.
     */
    private String selectedPersonId = "";
    private ArrayList<GetDeviceFaceResult.DataBean.FaceListBean> faceList = new ArrayList<>();
    private ItemActionListener clickListener;
    /**
     * Both border colors are read once from application resources when the adapter is constructed.
     */
    private int defaultBorderColor = IPCamApplication.getContext().getResources().getColor(R.color.theme_txt_white);
    private int selectedBorderColor = IPCamApplication.getContext().getResources().getColor(R.color.color_common_base_custom);
    private boolean showTime;
    private Context context;
    private String deviceId;

    public FaceAdapter(ItemActionListener clickListener, boolean showTime, Context context, String deviceId){
        this.clickListener = clickListener;
        this.showTime = showTime;
        this.context = context;
        this.deviceId = deviceId;
    }

    void clearSelection(){
        selectedPersonId = "";
        notifyDataSetChanged();
    }

    /**
     * The guard only checks that the list is non-empty. position must still be within 0..size-1,
     * or ArrayList.remove throws IndexOutOfBoundsException.
     */
    void removeItem(int position){
        if (faceList!=null && faceList.size()>0){
            faceList.remove(position);
            notifyItemRangeRemoved(position, 1);
        }
    }
    public void resetSelection(){
        selectedPersonId = "";
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it skip the notify calls and leave
     * the RecyclerView stale until the next notify.
     */
    public ArrayList<GetDeviceFaceResult.DataBean.FaceListBean> getFaceList() {
        return faceList;
    }

    /**
     * Returns the first face whose personId matches ignoring case. Returns null when nothing
     * matches, including when a face's personId is null.
     */
    GetDeviceFaceResult.DataBean.FaceListBean getSelectedFace(){
        for (GetDeviceFaceResult.DataBean.FaceListBean data : faceList){
            if (selectedPersonId.equalsIgnoreCase(data.getPersonId())){
                return data;
            }
        }
        return null;
    }

    public String getSelectedPersonId() {
        return selectedPersonId;
    }

    @Override
    public int getItemCount() {
        return faceList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FacePicItemHolder holder, int position) {
        Log.i("FamilyDynamicAdapter","position = " + position + " adapterPosition = " + holder.getAdapterPosition());
        // Uses position rather than the holder's adapter position. The two can differ while
        // updates are pending.
        GetDeviceFaceResult.DataBean.FaceListBean data = faceList.get(position);
        String faceUrl = FaceDataManager.getInstance().getCachedOrFetch(deviceId, data.getPersonId());
        ImageLoaderFactory.Companion.getInstance().getLoader().
                loadPlaceholder(context, faceUrl , holder.getAvatar(),
                        R.drawable.image_common_placeholder_roundface,
                        R.drawable.image_common_placeholder_roundface);
        CLLog.i("FamilyDynamicAdapter","avatar url = "+faceUrl);

        if (selectedPersonId.equalsIgnoreCase(data.getPersonId())){
            holder.getAvatar().setBorderColor(selectedBorderColor);
            holder.getAvatar().setBorderWidth(IPCamApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_2));
            holder.getNickName().setSelected(true);
            holder.getSelectIcon().setVisibility(View.VISIBLE);
        }else {
            holder.getAvatar().setBorderColor(defaultBorderColor);
            holder.getAvatar().setBorderWidth(IPCamApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_0));
            holder.getNickName().setSelected(false);
            holder.getSelectIcon().setVisibility(View.GONE);
        }

        String name = data.getPersonName();
        // Falls back to the family_who_item string when the name is null or empty.
        holder.getNickName().setText(TextUtils.isEmpty(name)?IPCamApplication.getContext().getString(R.string.family_who_item):data.getPersonName());
        // The time text is always set; showTime only toggles its visibility.
        holder.getTime().setText(TimeUtils.formatDisplayTime(IPCamApplication.getContext(),data.getModifyTime()));
        holder.getTime().setVisibility(showTime?View.VISIBLE:View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it reflects inserts or removals made since
                // binding. It is RecyclerView.NO_POSITION (-1) if the row was removed while a
                // layout was still pending.
                clickListener.onAction(holder.getAdapterPosition(),data);
            }
        });
    }

    @NonNull
    @Override
    public FacePicItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_dynamic_layout,parent,false);
        return new FacePicItemHolder(view);
    }

    /**
     * Copies the given list into the adapter's own list. A null list makes addAll throw
     * NullPointerException after the old items have already been cleared.
     */
    public void setFaceList(List<GetDeviceFaceResult.DataBean.FaceListBean> list){
        faceList.clear();
        faceList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedPersonId(String selectedPersonId) {
        this.selectedPersonId = selectedPersonId;
        notifyDataSetChanged();
    }

    void setShowTime(boolean showTime){
        this.showTime = showTime;
        notifyDataSetChanged();
    }

}
