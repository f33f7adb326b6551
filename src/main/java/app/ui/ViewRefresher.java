package app.ui;

import android.view.View;

import calendar.ItemData;

/**
 * Interface for refreshing view content based on item data.
 *
 * <p>Implement this interface when you need a callback that updates UI
 * elements with new data.
 *
 */
public interface ViewRefresher {
    /**
     * Refresh the view with new item data.
     *
     * @param view The view to refresh
     * @param data The new item data
     */
    void refresh(View view, ItemData data);
}
