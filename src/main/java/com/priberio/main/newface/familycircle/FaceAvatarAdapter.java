/*
 * Shows up to four items for one event's people: avatars for the first three member ids and, when
 * there are more than three, a placeholder item in fourth place. Avatar images come from
 * FaceDataManager, keyed by the id given at construction and each member id, and positions up to
 * maxVisibleIndex get a base-color border instead of white. Every item forwards clicks to the
 * listener passed in.
 */
package com.priberio.main.newface.familycircle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.IPCamApplication;
import com.dramevex.easelifeEn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.face2.FaceDataManager;
import image.ImageLoaderFactory;

import java.util.List;

public class FaceAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Last position that gets the highlight border; -1 means no avatar is highlighted.
     */
    private int maxVisibleIndex;
    /**
     * Holds the constructor's id argument, used as the first key when fetching each avatar URL.
     */
    private String personId;
    private List<String> memberIds;
    private View.OnClickListener clickListener;

    FaceAvatarAdapter(String id, List<String> memberIds, String personList,
                      int maxVisibleIndex, View.OnClickListener clickListener) {

        this.clickListener = clickListener;
        this.maxVisibleIndex = maxVisibleIndex;
        this.personId = id;
        this.memberIds = memberIds;
    }

    @Override
    public int getItemCount() {
        // Caps the count at four: five ids give 4 items, two ids give 2.
        return memberIds.size() > 3 ? 4 : memberIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        // Placeholder holders get no image or border, only the click listener.
        if (holder instanceof AvatarViewHolder) {
            AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
            String memberId = memberIds.get(pos);
            String url = FaceDataManager.getInstance().getCachedOrFetch(personId, memberId);

            image.ImageLoader loader = ImageLoaderFactory.Companion.getInstance().getLoader();
            loader.loadPlaceholder(IPCamApplication.getContext(), url, avatarHolder.avatarView,
                    R.drawable.image_common_placeholder_roundface,
                    R.drawable.image_common_placeholder_roundface);

            // Example: with maxVisibleIndex 1, positions 0 and 1 get the base color and position 2
            // gets white; the border width is 2dp either way.
            if (pos <= maxVisibleIndex) {
                avatarHolder.avatarView.setBorderColor(IPCamApplication.getContext().getResources().getColor(R.color.color_common_base_custom));
                avatarHolder.avatarView.setBorderWidth(IPCamApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_2));
            } else {
                avatarHolder.avatarView.setBorderColor(IPCamApplication.getContext().getResources().getColor(R.color.theme_txt_white));
                avatarHolder.avatarView.setBorderWidth(IPCamApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_2));
            }
        }

        holder.itemView.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new AvatarViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_layout, parent, false));
        } else {
            return new PlaceholderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_donut_layout, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 only exists when there are more than three ids, since the count is capped at
        // four, so it always gets the placeholder layout.
        return position < 3 ? 0 : 1;
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatarView;

        AvatarViewHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.ci_avatar);
        }
    }
}
