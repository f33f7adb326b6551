/*
 * Wraps one list in a RecyclerView adapter whose rows are built by a caller-supplied factory and
 * filled through BaseViewHolder2. Each full bind runs bindData, then the onBindItem hook, then
 * wires click and long-click to the single stored listener. Updates change the list in place and
 * call notifyDataSetChanged, so every row is rebound.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MediaItemInfo;

/**
 * A list adapter whose rows come from a {@link ViewHolderFactory} and bind through
 * {@link BaseViewHolder2#bindData}. Items that are {@link MediaItemInfo}s choose their view type.
 * {@code items} and {@code dataList} always name the same list.
 */
public class AlbumAdapter<T, VH extends BaseViewHolder2> extends RecyclerView.Adapter<BaseViewHolder2> {

    /**
     * viewType is the value getItemViewType returned for the row, so the factory must handle 0 and
     * every type that MediaItemInfo items report.
     */
    public interface ViewHolderFactory {
        BaseViewHolder2 createViewHolder(ViewGroup parent, int viewType);
    }

    public interface ItemClickListener<T> {
        void onItemClick(RecyclerView.ViewHolder holder, int position, T item);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position, T item);
    }

    protected Context context;
    public List<T> items;
    protected List<T> dataList;
    private final ViewHolderFactory factory;
    private ItemClickListener<T> itemClickListener;

    public AlbumAdapter(Context context, ViewHolderFactory factory) {
        this(context, new ArrayList<T>(), factory);
    }

    public AlbumAdapter(Context context, List<T> data, ViewHolderFactory factory) {
        this.context = context;
        this.factory = factory;
        // A null list becomes an empty one so that getItemCount and getItem never read null. A
        // non-null list is kept as given, not copied, so later edits through this adapter change
        // the caller's list too.
        setList(data == null ? new ArrayList<T>() : data);
    }

    private void setList(List<T> list) {
        items = list;
        dataList = list;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // getItem returns null for a position outside the list, so holders may be given null data.
        bindViewHolder(holder, position, getItem(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the row gets a full bind. With payloads only rebind runs, so bindData,
        // onBindItem and the click listeners are not run again for that update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.rebind(position, getItem(position));
        }
    }

    /** Binds the row, lets subclasses add to it, and wires the item click listener. */
    @SuppressWarnings("unchecked")
    public void bindViewHolder(BaseViewHolder2 holder, int position, T data) {
        holder.bindData(position, data);
        onBindItem(holder, position, data);
        // itemClickListener is read when the click happens, so a listener set after binding still
        // receives clicks. The position and data passed to it are the ones captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder, position, data);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed when no listener is set.
            if (itemClickListener == null) {
                return false;
            }
            itemClickListener.onItemLongClick(holder, position, data);
            return true;
        });
    }

    /** Called after each row is bound. */
    public void onBindItem(BaseViewHolder2 holder, int position, T item) {
    }

    public T getItem(int position) {
        // For example, with 3 items, position 3 or -1 yields null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Items that are not MediaItemInfo, and null, all map to view type 0.
        return item instanceof MediaItemInfo ? ((MediaItemInfo) item).getItemViewType() : 0;
    }

    @SuppressWarnings("unchecked")
    public void setItemClickListener(ItemClickListener<? extends T> listener) {
        // The unchecked cast lets a listener declared for a subtype of T be stored as a listener
        // of T.
        itemClickListener = (ItemClickListener<T>) listener;
    }

    public void setOnItemClickListener(ItemClickListener<? extends T> listener) {
        setItemClickListener(listener);
    }

    public List<T> getItems() {
        // This returns the adapter's live list, not a copy.
        return dataList;
    }

    /** Takes the given rows (deleted items and the group heads they emptied) out of the list. */
    public void setData(List<T> list) {
        if (list != null) {
            // removeAll matches by equals and removes every matching occurrence. A null list only
            // triggers a refresh.
            dataList.removeAll(list);
        }
        notifyDataSetChanged();
    }

    /** Adds list's items after the present ones, or in their place when clear is true. */
    public void setData(List<T> list, boolean clear) {
        // The copy is taken before the clear. If list is this adapter's own list (from getItems)
        // and clear is true, the copy keeps its items instead of emptying along with dataList.
        List<T> added = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        if (clear) {
            dataList.clear();
        }
        dataList.addAll(added);
        notifyDataSetChanged();
    }

    public void setItems(List<T> list, boolean clear) {
        setData(list, clear);
    }

    public void clearItems() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
