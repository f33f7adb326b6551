/*
 * Lets a RecyclerView reorder a list of items by vertical drag, with swipes and long-press starts
 * turned off. Each onMove step shifts the dragged element through the backing list by adjacent
 * swaps, animates the move through the adapter and reports it to CameraListOrderManager. When
 * DeviceListBannerAdapter.showTopBanner is set, adapter positions run one ahead of list indices,
 * so every index is shifted by one. fromPosition and toPosition collect the steps of one drag, and
 * clearView reports the net move once through onItemMoved and then resets them.
 */
package app.camera.trail;

import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.holder.BottomAdViewHolder;
import app.camera.holder.TopAdViewHolder;

import com.priberio.main.vimain.order.CameraListOrderManager;
import com.v2.nhe.common.CLLog;

import java.util.Collections;
import java.util.List;

/**
 * T is the element type of the list, which is reordered in place.
 */
public class CameraDragCallback<T> extends ItemTouchHelper.Callback {
    private List<T> items;
    private RecyclerView.Adapter adapter;
    private int highlightColor = Color.LTGRAY;
    private int fromPosition = -1;
    private int toPosition = -1;
    private boolean dragging;

    public CameraDragCallback(List<T> datas, RecyclerView.Adapter adapter) {
        this.items = datas;
        this.adapter = adapter;
    }

    public boolean isDragging() {
        return dragging;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // Drags therefore begin only when the owning code calls ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
            @NonNull RecyclerView.ViewHolder target) {
        // 不允许放到广告 ViewHolder 上
        return !(target instanceof TopAdViewHolder)
                && !(target instanceof BottomAdViewHolder);
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        CLLog.i("DragItemTouchHelperCallback", "onSelectedChanged");
        // The helper passes the idle state when a selection is cleared, and its view holder may
        // then be null, so only an active drag is highlighted.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(highlightColor);
        }
        dragging = true;
        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerview, RecyclerView.ViewHolder viewHolder) {
        CLLog.i("DragItemTouchHelperCallback", "getMovementFlags");
        // Only up and down drags are allowed; with no swipe flags, user swipes never reach
        // onSwiped.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        dragging = false;
        super.clearView(recyclerView, viewHolder);
        // -1 means no step was recorded. fromPosition holds the drag's start and toPosition its
        // latest target, so a multi-step drag reports its whole move.
        if (-1 != fromPosition && fromPosition != toPosition) {
            onItemMoved(fromPosition, toPosition);
        }
        fromPosition = -1;
        toPosition = -1;
        CLLog.i("DragItemTouchHelperCallback", "clearView");
        // Colour 0 is fully transparent, which removes the highlight set in onSelectedChanged.
        viewHolder.itemView.setBackgroundColor(0);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        CLLog.i("DragItemTouchHelperCallback", "onMove");

        //得到当拖拽的viewHolder的Position
        int fromPosition = source.getAdapterPosition();
        //拿到当前拖拽到的item的Position
        int toPosition = target.getAdapterPosition();

        Log.d("TAG", "onMove:fromPosition: " + fromPosition + ",toPosition:"+toPosition);
        // Targets past the last item are ignored. With the banner, the items occupy adapter
        // positions 1 to items.size(), so with 5 items position 6 is rejected; without it,
        // positions 0 to 4 are valid.
        if (DeviceListBannerAdapter.showTopBanner) {
            if (toPosition >= items.size() + 1) {
                return true;
            }
        } else {
            if (toPosition >= items.size()) {
                return true;
            }
        }

        // Adjacent swaps move the dragged element one slot at a time. Without the banner, dragging
        // from 1 to 3 swaps (1,2) then (2,3). With it, the same adapter positions map to list
        // indices 0 to 2, hence the i-1 offsets.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                if (DeviceListBannerAdapter.showTopBanner) {
                    Collections.swap(items, i-1, i);
                } else {
                    Collections.swap(items, i, i+1);
                }
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                if (DeviceListBannerAdapter.showTopBanner) {
                    Collections.swap(items, i-1, i-1 -1);
                } else {
                    Collections.swap(items, i, i - 1);
                }
            }
        }

        // Only the first step of a drag sets the start; later steps just move the target.
        if (this.fromPosition == -1) {
            this.fromPosition = fromPosition;
        }
        this.toPosition = toPosition;
        adapter.notifyItemMoved(fromPosition, toPosition);

        if (DeviceListBannerAdapter.showTopBanner) {
            // The order manager receives list indices, so the banner offset is removed here; it is
            // updated on every step, not only when the drag ends.
            CameraListOrderManager.getInstance().changeCameraPosition(fromPosition-1, toPosition-1);
        }else{
            CameraListOrderManager.getInstance().changeCameraPosition(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        CLLog.i("DragItemTouchHelperCallback", "onSwiped");
    }

    // 拖拽结束后调用，子类可重写
    public void onItemMoved(int fromPosition, int toPosition) {
    }
}
