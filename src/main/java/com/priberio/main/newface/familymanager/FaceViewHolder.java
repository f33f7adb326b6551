/*
 * Binds one face record to a data-bound card and loads the person's picture into a round image
 * view through FaceDataManager for the camera given by srcId. srcId and context are fixed when the
 * holder is created, so a holder serves records of one camera.
 */
package com.priberio.main.newface.familymanager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberio.main.IPCamApplication;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.dramevex.easelifeEn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import adapter.BaseViewHolder2;
import app.databinding.FaceCardBaseBinding;
import app.face2.FaceDataManager;
import image.ImageLoaderFactory;

class FaceViewHolder extends BaseViewHolder2<GetDeviceFaceResult.DataBean.FaceListBean> {
    private FaceCardBaseBinding binding;

    final CircleImageView civPeople;

    final LinearLayout llMerge;

    final LinearLayout llWho;
    final Context context;

    final String srcId;

    FaceViewHolder(Context context, String srcId, FaceCardBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        civPeople = itemView.findViewById(R.id.civ_people);
        TextView tvMege = itemView.findViewById(R.id.tv_merge);
        ImageView ivMerge = itemView.findViewById(R.id.iv_merge);
        llMerge = itemView.findViewById(R.id.ll_merge);
        llWho = itemView.findViewById(R.id.ll_who);
        this.context = context;
        this.srcId = srcId;
    }

    /**
     * The image source comes from getCachedOrFetch for this camera and person id, with the same
     * placeholder used while loading and on failure. executePendingBindings applies the new face
     * at once, so a reused card does not briefly show the previous record.
     */
    @Override
    public void bind(int position, GetDeviceFaceResult.DataBean.FaceListBean face) {
        super.bind(position, face);
        ImageLoaderFactory.Companion.getInstance().getLoader()
            .loadPlaceholder(IPCamApplication.getContext(),
                FaceDataManager.getInstance().getCachedOrFetch(srcId, face.getPersonId()), civPeople,
                R.drawable.image_common_placeholder_roundface, R.drawable.image_common_placeholder_roundface);
        binding.setFace(face);
        binding.executePendingBindings();
    }
}
