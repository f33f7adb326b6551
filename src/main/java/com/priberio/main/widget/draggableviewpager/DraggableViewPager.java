/*
 * Shows one page at a time of a paged item grid, using a single DragDropGrid that fills the frame.
 * Turning the page rebuilds that grid for the new page index and slides it in. The grid's flings
 * come back through its fling listener to scrollToNext and scrollToPrevious, which stop at the
 * first and last pages. The other setters pass straight through to the grid.
 */
package com.priberio.main.widget.draggableviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.listing.ItemListAdapter;
import pager.OnPageChangedListener;

/**
 * Pages of a grid of items (adapter.getHeaderCount() pages). A horizontal fling or
 * scrollToNext/scrollToPrevious turns the page; the grid itself is a {@link DragDropGrid}.
 */
public class DraggableViewPager extends FrameLayout {
    private final DragDropGrid grid;
    private ItemListAdapter adapter;
    private int currentPage;
    private boolean pageScrollAnimationEnabled = true;
    private OnPageChangedListener pageChangedListener;

    public DraggableViewPager(Context context) {
        this(context, null);
    }

    public DraggableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new DragDropGrid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A leftward fling arrives as toNext true.
        grid.setFlingListener(toNext -> {
            if (toNext) {
                scrollToNext();
            } else {
                scrollToPrevious();
            }
        });
    }

    public void setAdapter(ItemListAdapter adapter) {
        this.adapter = adapter;
        grid.setAdapter(adapter);
        // Shows the current page right away, clamped to the new adapter's pages.
        refreshPages();
    }

    public void setDragEnabled(boolean enabled) {
        grid.setDragEnabled(enabled);
    }

    public void setItemDoubleClickFullScreenEnabled(boolean enabled) {
        grid.setDoubleClickFullScreen(enabled);
    }

    public void setPageScrollAnimationEnabled(boolean enabled) {
        pageScrollAnimationEnabled = enabled;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public void setClickListener(DragDropGrid.OnGridClickListener listener) {
        grid.setClickListener(listener);
    }

    public void setSwapListener(DragDropGrid.OnGridSwapListener listener) {
        grid.setSwapListener(listener);
    }

    private int pageCount() {
        return adapter == null ? 0 : adapter.getHeaderCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean hasLeftPage() {
        return currentPage > 0;
    }

    public boolean hasRightPage() {
        // With no pages, pageCount() - 1 is -1, so this is false and nothing scrolls.
        return currentPage < pageCount() - 1;
    }

    public void scrollToPrevious() {
        if (hasLeftPage()) {
            setPage(currentPage - 1);
        }
    }

    public void scrollToNext() {
        if (hasRightPage()) {
            setPage(currentPage + 1);
        }
    }

    /** Shows the page (kept within the pages there are) and tells the page listener. */
    public void setPage(int page) {
        // Clamps into range: with 3 pages, setPage(5) shows page 2; with no pages the result is 0
        // and showPage leaves the grid empty.
        int target = Math.max(0, Math.min(page, pageCount() - 1));
        boolean toNext = target > currentPage;
        currentPage = target;
        grid.showPage(currentPage);
        // The grid first jumps a full width to one side (right when moving forward, left
        // otherwise) and then slides back to 0 over 250 ms; before the first layout the width is 0
        // and the page just appears.
        if (pageScrollAnimationEnabled && getWidth() > 0) {
            grid.setTranslationX(toNext ? getWidth() : -getWidth());
            grid.animate().translationX(0f).setDuration(250).start();
        }
        // The listener is told even when the page did not change.
        if (pageChangedListener != null) {
            pageChangedListener.onPageChanged(this, currentPage);
        }
    }

    /** Builds the current page again from the adapter, after items were added or removed. */
    public void refreshPages() {
        // Unlike setPage, this tells no listener and does not animate.
        currentPage = Math.max(0, Math.min(currentPage, pageCount() - 1));
        grid.showPage(currentPage);
    }

    public boolean isFullScreen() {
        return grid.isFullScreen();
    }

    public void exitFullScreen() {
        grid.exitFullScreen();
    }
}
