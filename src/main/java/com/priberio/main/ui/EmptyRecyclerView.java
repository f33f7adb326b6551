/*
 * Shows a separate placeholder view in place of the list whenever the adapter holds no items. A
 * single data observer is moved from the old adapter to the new one in setAdapter, and each
 * change, insert or remove notification it receives recomputes visibility, switching the
 * placeholder and the list itself in opposite directions.
 */
package com.priberio.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AlbumAdapter;

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateEmptyState(){
        if (emptyView != null && getAdapter() != null) {
            boolean isEmpty;
            // For an AlbumAdapter, emptiness comes from its items list, and a null list also
            // counts as empty; other adapters use getItemCount.
            if (getAdapter() instanceof AlbumAdapter) {
                isEmpty = (((AlbumAdapter) getAdapter()).items == null || ((AlbumAdapter) getAdapter()).items.isEmpty());
            } else {
                isEmpty = (getAdapter().getItemCount() == 0);
            }
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    public void hideEmptyView(){
        emptyView.setVisibility(View.GONE);

    }
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyState();
    }

    /**
     * Only stores the reference. Visibility is first applied on the next setAdapter call or
     * adapter notification, so set this before setAdapter.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
