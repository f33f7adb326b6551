/*
 * Bottom dialog, two-thirds of the screen tall, that lists one group's faces in a five-column grid
 * and lets the user select one person. It can also show a given face's image in a separate view.
 * The constructor inflates the layout and wires cancel, a recycler with loading and empty views,
 * and the confirm button. Adapter taps reach onFaceSelected, which toggles the selected person id
 * and enables confirm only while one is selected. getSelectedPersonId exposes the choice, and
 * dismissing clears it.
 */
package com.priberio.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.newface.familycircle.FaceAdapter;
import com.priberio.main.ui.LoadingRecyclerView;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.dramevex.easelifeEn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util2.TimeUtils;
import app.face2.FaceDataManager;
import image.ImageLoaderFactory;

import java.util.List;

public class StrangerMergeDialog extends Dialog {
    private Context context;
    private CircleImageView faceImage;
    private TextView confirmButton;
    private FaceAdapter adapter;
    private String groupId;

    private int columnCount = 5;

    public StrangerMergeDialog(@NonNull Context context, int themeResId, String groupId) {
        super(context, themeResId);
        this.context = context;
        this.groupId = groupId;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_merge_stranger, null);

        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LoadingRecyclerView recyclerView = view.findViewById(R.id.rv_face_list);
        recyclerView.setLoadingView(view.findViewById(R.id.fl_loading));
        recyclerView.setEmptyView(view.findViewById(R.id.ll_emtpy));
        adapter = new FaceAdapter(this::onFaceSelected, false, context,
                groupId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new GridLayoutManager(context, columnCount));

        // Space left when five 60dp cells span the screen, shared among the six gaps around them.
        // Example: a 1080 px screen with 60dp = 180 px gives (1080 − 900) / 6 = 30.
        int spacing = (TimeUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_60) * columnCount) / (columnCount + 1);
        // One fifth of the screen width, subtracted once per column in the left offset.
        int offset = TimeUtils.getScreenWidth(context) / 5;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Left offset is spacing × (column + 1) + cell × column − offset × column. With
                // 30, 180 and 216: column 0 gets 30, and column 2 gets 90 + 360 − 432 = 18.
                int column = parent.getChildAdapterPosition(view) % columnCount;

                outRect.left = spacing * (column + 1) + context.getResources().getDimensionPixelSize(R.dimen.dp_60) * column - offset * column;
                // column is below columnCount, so the left side is 0. This holds only when there
                // are fewer than five items, and then the bottom gap grows with the column.
                if (column / columnCount == parent.getAdapter().getItemCount() / columnCount) {
                    outRect.bottom = spacing * (column + 1);
                }
            }
        });

        faceImage = view.findViewById(R.id.civ_face);
        confirmButton = view.findViewById(R.id.tv_confirm);

        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, TimeUtils.getScreenHeight(context) * 2 / 3);
    }

    private void onFaceSelected(int position, Object item) {
        GetDeviceFaceResult.DataBean.FaceListBean faceInfo = (GetDeviceFaceResult.DataBean.FaceListBean) item;
        // If nothing is selected, or a different person is tapped (ids compared ignoring case),
        // this selects that person and enables confirm. Tapping the selected person again clears
        // the selection and disables confirm.
        if (TextUtils.isEmpty(adapter.getSelectedPersonId()) || !faceInfo.getPersonId().equalsIgnoreCase(adapter.getSelectedPersonId())) {
            adapter.setSelectedPersonId(faceInfo.getPersonId());
            confirmButton.setEnabled(true);
        } else {
            adapter.resetSelection();
            confirmButton.setEnabled(false);
        }
    }

    public String getSelectedPersonId() {
        return adapter.getSelectedPersonId();
    }

    @Override
    public void dismiss() {
        // Clears the selection so a reopened dialog starts with nothing chosen.
        adapter.setSelectedPersonId("");
        super.dismiss();
    }

    /**
     * The dialog does not dismiss itself on confirm; the given listener decides.
     */
    public void setConfirmClickListener(View.OnClickListener l) {
        confirmButton.setOnClickListener(l);
    }

    public void setFaces(List<GetDeviceFaceResult.DataBean.FaceListBean> faces) {
        adapter.setFaceList(faces);

    }

    /**
     * A face with an empty person id leaves the image as it is. Otherwise the source comes from
     * FaceDataManager's cache-or-fetch for this group, with the same round placeholder passed for
     * both placeholder arguments.
     */
    public void loadFaceImage(GetDeviceFaceResult.DataBean.FaceListBean faceInfo) {
        if (!TextUtils.isEmpty(faceInfo.getPersonId())) {
            ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(context, FaceDataManager.getInstance().getCachedOrFetch(groupId, faceInfo.getPersonId()), faceImage, R.drawable.image_common_placeholder_roundface, R.drawable.image_common_placeholder_roundface);
        }
    }
}
