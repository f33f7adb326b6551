/*
 * Binds each picture URL to a grid cell: the image is loaded into the face view with the
 * round-face placeholder, and the delete icon follows one edit flag shared by all cells.
 */
package faceedit;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dramevex.easelifeEn.R;

import java.util.List;

import image.ImageLoaderFactory;

/**
 * The pictures of one person (their URLs) as a grid. In edit mode each picture shows its delete
 * button.
 */
public class FaceEditAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;
    private boolean editMode;

    public FaceEditAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_face_edit, data);
        this.context = context;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every cell is rebound so the delete icons on screen follow the new mode at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        // A null URL is passed as an empty string, so the loader always gets text and shows the
        // placeholder drawable given for both image slots.
        ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(context, url == null ? "" : url,
                holder.getView(R.id.iv_face), R.drawable.image_common_placeholder_roundface,
                R.drawable.image_common_placeholder_roundface);
        holder.setVisible(R.id.iv_delete, editMode);
    }
}
