/*
 * Arranges one page's item views in a fixed grid and turns touches into item actions. A
 * GestureDetector handles taps, double taps, long presses and flings. Once a long press sets
 * dragIndex, onTouchEvent moves the picked item itself until release, then asks the adapter to
 * reorder and rebuilds the page with showPage. fullScreenIndex is shared by touch, measure and
 * layout, and switches between the grid and one item filling the whole group. DraggableViewPager
 * creates it and passes in the adapter and the listeners.
 */
package com.priberio.main.widget.draggableviewpager;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.listing.ItemListAdapter;

/**
 * Lays out the items of one page in a grid (rows from adapter.getSectionCount(), columns from
 * adapter.getFirstVisiblePosition()). A double tap (or a tap, when double tap is off) shows one item
 * over the whole grid; a long press picks an item up, and dropping it on another swaps the two.
 */
public class DragDropGrid extends ViewGroup {

    public interface OnGridClickListener {
        void onItemClick(View view, int pageIndex, int itemIndex, boolean isFullScreen);

        void onItemDoubleClick(View view, int pageIndex, int itemIndex);

        void onItemLongClick(View view, int pageIndex, int itemIndex);
    }

    public interface OnGridSwapListener {
        /** Positions count across pages: page * itemsPerPage + index. */
        void onSwap(int fromIndex, int toIndex);
    }

    interface OnFlingListener {
        void onFling(boolean toNext);
    }

    private ItemListAdapter adapter;
    private int page;
    /**
     * -1 shows the grid; otherwise it is the child index laid out over the whole group, with the
     * other children hidden.
     */
    private int fullScreenIndex = -1;
    /**
     * -1 unless a long press picked a child up; while it is set, onTouchEvent handles every event
     * itself and the detector sees none.
     */
    private int dragIndex = -1;
    /**
     * Press point of the drag; the dragged view's translation is measured from here.
     */
    private float dragStartX;
    private float dragStartY;
    private boolean dragEnabled;
    private boolean doubleClickFullScreen;
    private OnGridClickListener clickListener;
    private OnGridSwapListener swapListener;
    private OnFlingListener flingListener;
    private final GestureDetector detector;

    public DragDropGrid(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes the detector report the down as handled, so onTouchEvent
                // returns true and the view keeps getting the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This runs only after the double-tap timeout passes without a second tap. With
                // double tap off, a tap toggles full screen, and the listener sees the state after
                // the toggle.
                int index = indexAt(e.getX(), e.getY());
                if (index >= 0) {
                    if (!doubleClickFullScreen) {
                        toggleFullScreen(index);
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(getChildAt(index), page, index, isFullScreen());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                // With double tap off, a double tap does nothing; with it on, the listener gets
                // both the double click and an item click that carries the new full-screen state.
                if (index >= 0 && doubleClickFullScreen) {
                    toggleFullScreen(index);
                    if (clickListener != null) {
                        clickListener.onItemDoubleClick(getChildAt(index), page, index);
                        clickListener.onItemClick(getChildAt(index), page, index, isFullScreen());
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index < 0) {
                    return;
                }
                // The long-click listener is told even when no drag starts.
                if (clickListener != null) {
                    clickListener.onItemLongClick(getChildAt(index), page, index);
                }
                // The ad tile (adapter.isLoading()) closes the list and does not move.
                boolean fixedLast = adapter.isLoading() && index == getChildCount() - 1
                        && page == adapter.getHeaderCount() - 1;
                // Picking up needs drag on, the grid shown rather than one item, and an item other
                // than the fixed last one; the 0.7 alpha marks the item until showPage resets it.
                if (dragEnabled && !isFullScreen() && !fixedLast) {
                    dragIndex = index;
                    dragStartX = e.getX();
                    dragStartY = e.getY();
                    getChildAt(index).setAlpha(0.7f);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings are ignored during a drag, in full screen, and when they are more
                // vertical than horizontal; a leftward fling (negative velocityX) asks for the
                // next page.
                if (dragIndex < 0 && !isFullScreen() && flingListener != null
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    flingListener.onFling(velocityX < 0);
                    return true;
                }
                return false;
            }
        });
    }

    void setAdapter(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    void setDoubleClickFullScreen(boolean enabled) {
        doubleClickFullScreen = enabled;
    }

    void setClickListener(OnGridClickListener listener) {
        clickListener = listener;
    }

    void setSwapListener(OnGridSwapListener listener) {
        swapListener = listener;
    }

    void setFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    /**
     * Both counts are at least 1, so the divisions in indexAt, onMeasure and onLayout never divide
     * by zero.
     */
    private int rows() {
        return Math.max(1, adapter.getSectionCount());
    }

    private int columns() {
        return Math.max(1, adapter.getFirstVisiblePosition());
    }

    /** Shows the items of the page, in the adapter's order. */
    void showPage(int page) {
        // The page is stored before the range check, so an out-of-range page leaves the grid empty
        // while page keeps that number.
        this.page = page;
        removeAllViews();
        if (adapter == null || page < 0 || page >= adapter.getHeaderCount()) {
            return;
        }
        // Items beyond the grid's capacity are not shown: with 2 rows, 3 columns and an item span
        // of 8, only the first 6 are added.
        int count = Math.min(adapter.getItemSpan(page), rows() * columns());
        for (int i = 0; i < count; i++) {
            View child = adapter.getViewAt(page, i);
            // A view can have only one parent, and addView throws when it already has one, so a
            // view still held by another group is detached first.
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            // Clears the alpha and translation that a drag may have left on a reused view.
            child.setAlpha(1f);
            child.setTranslationX(0f);
            child.setTranslationY(0f);
            addView(child);
        }
        // Full screen survives a page change when the new page has that index; otherwise it ends
        // without telling the click listener.
        if (fullScreenIndex >= getChildCount()) {
            fullScreenIndex = -1;
        }
        requestLayout();
    }

    boolean isFullScreen() {
        return fullScreenIndex >= 0;
    }

    private void toggleFullScreen(int index) {
        // Any toggle while in full screen leaves it, whichever index was hit.
        fullScreenIndex = isFullScreen() ? -1 : index;
        requestLayout();
    }

    /** Leaves full screen and tells the click listener, like a tap that leaves it. */
    void exitFullScreen() {
        // The index is read before it is cleared, so the listener gets the view that was full
        // screen.
        int index = fullScreenIndex;
        if (index < 0) {
            return;
        }
        fullScreenIndex = -1;
        requestLayout();
        if (clickListener != null && index < getChildCount()) {
            clickListener.onItemClick(getChildAt(index), page, index, false);
        }
    }

    private int indexAt(float x, float y) {
        if (getChildCount() == 0 || getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        if (isFullScreen()) {
            // Any point maps to the full-screen item, so a tap anywhere on it toggles full screen
            // off.
            return fullScreenIndex;
        }
        // Example: an 800 by 600 grid with 2 columns and 2 rows has 400 by 300 cells, so x=500,
        // y=350 gives column 1, row 1 and index 3; a cell with no child, as on a short last page,
        // gives -1.
        int column = (int) (x / (getWidth() / (float) columns()));
        int row = (int) (y / (getHeight() / (float) rows()));
        int index = row * columns() + column;
        return index >= 0 && index < getChildCount() ? index : -1;
    }

    /** Whether a shown, clickable view (an item's own control, e.g. its message) lies at x, y of the group. */
    private static boolean clickableAt(ViewGroup group, float x, float y) {
        // Walks the children from last to first, so the topmost drawn view is checked first, and
        // recurses with x and y shifted into the child's own coordinates; the view itself or one
        // of its descendants must be clickable.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom() && (child.isClickable()
                    || child instanceof ViewGroup && clickableAt((ViewGroup) child, x - child.getLeft(), y - child.getTop()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning true on a down takes the whole gesture from the children, and the rest of it goes
     * to onTouchEvent; later events are never intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The grid takes the gestures (the video views would keep them), except one that starts on
        // an item's own control: that one stays the control's.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && !clickableAt(this, ev.getX(), ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragIndex >= 0) {
            View dragged = getChildAt(dragIndex);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The item follows the finger by its offset from the press point; its layout
                    // slot stays the same, so a drop only needs the target index.
                    dragged.setTranslationX(event.getX() - dragStartX);
                    dragged.setTranslationY(event.getY() - dragStartY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int from = dragIndex;
                    // A cancel has no target, so the item goes back to its slot unchanged.
                    int to = event.getActionMasked() == MotionEvent.ACTION_UP ? indexAt(event.getX(), event.getY()) : -1;
                    dragIndex = -1;
                    boolean fixedLast = adapter.isLoading() && to == getChildCount() - 1
                            && page == adapter.getHeaderCount() - 1;
                    if (to >= 0 && to != from && !fixedLast) {
                        adapter.moveRange(page, from, to);
                        // Indexes are made page-global for the swap listener: with 4 items per
                        // page, moving item 0 to item 2 on page 1 reports 4 and 6.
                        int perPage = rows() * columns();
                        if (swapListener != null) {
                            swapListener.onSwap(page * perPage + from, page * perPage + to);
                        }
                    }
                    // The page is rebuilt in every case, which also clears the drag's translation
                    // and alpha.
                    showPage(page);
                    return true;
                default:
                    // Other actions are consumed so the drag keeps the gesture.
                    return true;
            }
        }
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (adapter == null) {
            return;
        }
        // Integer division can leave a margin: 1001 pixels over 2 columns makes 500-pixel cells
        // and leaves 1 pixel unused.
        int cellWidth = width / columns();
        int cellHeight = height / rows();
        for (int i = 0; i < getChildCount(); i++) {
            boolean full = i == fullScreenIndex;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(full ? width : cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(full ? height : cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }
        int cellWidth = (r - l) / columns();
        int cellHeight = (b - t) / rows();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In full screen the other children are hidden and not laid out again, so they keep
            // their old bounds.
            if (isFullScreen()) {
                child.setVisibility(i == fullScreenIndex ? VISIBLE : INVISIBLE);
                if (i == fullScreenIndex) {
                    child.layout(0, 0, r - l, b - t);
                }
                continue;
            }
            child.setVisibility(VISIBLE);
            // Children fill rows from left to right: with 3 columns, child 4 sits in column 1 of
            // row 1.
            int left = (i % columns()) * cellWidth;
            int top = (i / columns()) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
