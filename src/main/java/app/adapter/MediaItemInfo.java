package app.adapter;

/**
 * A list item that tells a RecyclerView adapter which row layout it needs.
 */
public interface MediaItemInfo {
    int getItemViewType();
}
