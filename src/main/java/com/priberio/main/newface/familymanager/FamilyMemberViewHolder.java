/*
 * Binds one family face row: it looks up the avatar URL in FaceDataManager by device and person
 * id, loads it with placeholders, binds the face to the data-binding layout, and styles and names
 * the label. The label string is parsed as a number that indexes the labels list supplied by the
 * activity, so the list's order decides the shown text.
 */
package com.priberio.main.newface.familymanager;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import adapter.BaseViewHolder2;
import app.databinding.FaceItemBaseBinding;
import app.face2.FaceDataManager;
import com.priberio.main.IPCamApplication;
import com.priberio.main.widget.CircularImage;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.dramevex.easelifeEn.R;
import image.ImageLoaderFactory;

import java.util.ArrayList;

class FamilyMemberViewHolder extends BaseViewHolder2<GetDeviceFaceResult.DataBean.FaceListBean> {

    private final CircularImage avatarView;
    private final TextView labelView;
    private String deviceId;
    private FaceItemBaseBinding binding;
    /**
     * Shared list from the activity, indexed by the parsed label code.
     */
    private ArrayList<String> labels;

    FamilyMemberViewHolder(ArrayList<String> labels, FaceItemBaseBinding binding, String deviceId) {
        super(binding.getRoot());
        this.labels = labels;
        this.binding = binding;
        this.deviceId = deviceId;

        avatarView = (CircularImage) itemView.findViewById(R.id.appears_avatar_civ);
        labelView = (TextView) itemView.findViewById(R.id.tv_label);
    }

    @Override
    public void bind(int pos, GetDeviceFaceResult.DataBean.FaceListBean o) {
        super.bind(pos, o);

        // A null item stops after the base bind, leaving the row's views as they were.
        if (o == null) {
            return;
        }

        String imageUrl = FaceDataManager.getInstance().getCachedOrFetch(deviceId, o.getPersonId());

        // The same round-face drawable is passed for both placeholder arguments.
        ImageLoaderFactory.Companion.getInstance().getLoader()
                .loadPlaceholder(IPCamApplication.getContext(), imageUrl, avatarView,
                        R.drawable.image_common_placeholder_roundface, R.drawable.image_common_placeholder_roundface);

        binding.setFace(o);
        // Applies the binding now rather than on the next frame, so the row is complete before it
        // is drawn.
        binding.executePendingBindings();

        // Rows without a label skip the styling and text below.
        if (TextUtils.isEmpty(o.getLabel())) {
            return;
        }


        // Labels are numeric strings: 0 to 3 get the familiar background and base color, other
        // values the dangerous background and a fixed color; e.g. "5" picks labels.get(5) with the
        // dangerous style.
        int labelId = Integer.parseInt(o.getLabel());

        if (labelId >= 0 && labelId <= 3) {
            labelView.setBackgroundResource(R.drawable.label_manager_familiar_bg);
            labelView.setTextColor(IPCamApplication.getContext().getResources().getColor(R.color.color_common_base_custom));
        } else {
            labelView.setBackgroundResource(R.drawable.label_manager_dangerous_bg);
            labelView.setTextColor(Color.parseColor("#FF9B2E"));
        }
        labelView.setText(labels.get(Integer.parseInt(o.getLabel())));
    }
}
