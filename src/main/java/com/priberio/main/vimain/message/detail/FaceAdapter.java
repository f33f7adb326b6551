/*
 * Shows one round face avatar per person in a RecyclerView and opens that person's detail screen
 * when the avatar is tapped. The presenter's showPersons builds FaceAvatarModel items, the view
 * passes them in through setPersons, and binding reads the URL and person id from each model by
 * position.
 */
package com.priberio.main.vimain.message.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.IPCamApplication;
import com.priberio.main.newface.familydetail.FamilyCircleDetailActivity;
import com.dramevex.easelifeEn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ap.util.FaceAvatarModel;

import image.ImageLoaderFactory;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> {
    /**
     * Owned by the adapter: setPersons copies entries into it, so later changes to the caller's
     * list do not show here until setPersons is called again.
     */
    private List<FaceAvatarModel> persons = new ArrayList<>();
    /**
     * Used to start the detail activity on tap, whereas images load with the application context.
     */
    private Context context;

    public FaceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull FaceViewHolder holder, int position) {
        // The same placeholder drawable is passed for both image-state arguments, so a round face
        // outline shows whatever the URL yields.
        ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(IPCamApplication.getContext(), persons.get(position).getUrl(), holder.avatar, R.drawable.image_common_placeholder_roundface, R.drawable.image_common_placeholder_roundface);

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query_person_info flag and person_id extras tell the detail activity which
                // person to load.
                Intent intent = new Intent(context, FamilyCircleDetailActivity.class);
                intent.putExtra("query_person_info", true);
                intent.putExtra("person_id", persons.get(position).getPersonId());
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public FaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_detail_face, parent, false));
    }

    /**
     * Replaces the whole list and rebinds every row. A null argument makes addAll throw a
     * NullPointerException after the old entries are already cleared.
     */
    void setPersons(List<FaceAvatarModel> urls) {
        persons.clear();
        persons.addAll(urls);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    class FaceViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;

        FaceViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_face);
        }
    }
}
