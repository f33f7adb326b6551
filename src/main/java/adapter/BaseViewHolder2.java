package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for {@link AlbumAdapter}. bindData runs bind then bindThumbnail; bind hands the item
 * to onAction. rebind is the light refresh for a partial (payload) update.
 */
public class BaseViewHolder2<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public void bindData(int position, T data) {
        bind(position, data);
        bindThumbnail(position, data);
    }

    public void bind(int position, T item) {
        onAction(position, item);
    }

    public void bindThumbnail(int position, T item) {
    }

    public void rebind(int position, T item) {
    }

    public void onAction(int position, T value) {
    }
}
