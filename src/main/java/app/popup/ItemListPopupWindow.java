/*
 * Shows a list of items in a popup by inflating a RecyclerView layout into the full-screen base
 * popup. An inner adapter backs the list and keeps its own copy of the items. Subclasses fill each
 * row in onBindItem, then the adapter marks the row at selectedPosition as selected and wires up
 * the listeners. Tapping a row records it as selected, reports the item and its position to the
 * ItemClickListener, and rebinds every row. Tapping the layout outside the rows dismisses the
 * popup.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * abstract item list presentation by popup window
 */
public abstract class ItemListPopupWindow<T> extends BasePopupWindow {
    private RecyclerView recyclerView;
    protected Context context;

    private LayoutInflater inflater;
    private ItemAdapter adapter;
    private int itemLayoutId;
    protected List<T> items;

    public ItemListPopupWindow(Activity context, List<T> items, int itemLayoutId) {
        super(context);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
        // Runs only after the base constructor has sized the window and the items and itemLayoutId
        // are stored, because initViews hands both to the adapter.
        initViews();
    }

    private void initViews() {
        View layout = inflater.inflate(R.layout.popwindow_list, null);
        setContentView(layout);

        recyclerView = (RecyclerView) layout.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        // Caps the list height at the screen height minus the bottom_height dimension. The cast
        // requires rv_list to sit directly inside a ConstraintLayout.
        lp.matchConstraintMaxHeight = TimeUtils.getScreenHeight(context)
                - context.getResources().getDimensionPixelSize(R.dimen.bottom_height);
        recyclerView.setLayoutParams(lp);

        adapter = new ItemAdapter(context, items, itemLayoutId);
        recyclerView.setAdapter(adapter);
        // Clicks that reach the root layout rather than a row close the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setItems(List<T> items) {
        if(adapter != null) {
            // Only the adapter's copy changes; the items field still holds the list passed to the
            // constructor.
            adapter.replaceItems(items);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        if(adapter != null) {
            // Listeners are attached in onBindViewHolder, so rows that are already bound get no
            // handler until they are bound again.
            adapter.setItemClickListener(itemClickListener);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.adapter.updateSelection(selectedPosition);
    }

    public abstract void onBindItem(ItemAdapter.ItemViewHolder holder, int position);

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        private Context context;
        private List<T> items;
        private LayoutInflater inflater;
        private ItemClickListener itemClickListener;
        private ItemLongClickListener itemLongClickListener;
        /**
         * Starts at 0, so the first row shows as selected until another row is chosen.
         */
        private int selectedPosition =0;

        private int itemLayoutId;

        ItemAdapter(Context context, List<T> items, int itemLayoutId) {
            this.context = context;
            this.items = new ArrayList<>();
            this.itemLayoutId = itemLayoutId;
            // Copying keeps the adapter independent of later changes to the caller's list. A null
            // list throws NullPointerException here.
            this.items.addAll(items);
            inflater = LayoutInflater.from(context);
        }

        void replaceItems(List<T> list) {
            // A null list keeps the current rows but still triggers a refresh.
            if(list != null) {
                this.items.clear();
                this.items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            onBindItem(holder, position);
            // The click handlers below use this value captured at bind time, not the position at
            // the moment of the click.
            final int adapterPosition = holder.getAdapterPosition();
            holder.itemView.setSelected(selectedPosition ==adapterPosition);

            if(itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = adapterPosition;
                        itemClickListener.onItemClick(items.get(adapterPosition), adapterPosition);
                        // Rebinding every row clears the old selection and marks the new one.
                        notifyDataSetChanged();
                    }
                });
            }
            if(itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return itemLongClickListener.onItemLongClick(items.get(adapterPosition), adapterPosition);
                    }
                });
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(itemLayoutId, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItemClickListener(ItemClickListener l) {
            itemClickListener = l;
        }

        void updateSelection(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemViewHolder(View itemView) {
                super(itemView);
            }

            public <T extends View> T getView(int viewId) {
                return itemView.findViewById(viewId);
            }
        }
    }

}
