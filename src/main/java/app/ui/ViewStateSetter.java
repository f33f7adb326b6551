package app.ui;

import android.view.View;

import calendar.ItemData;

/**
 * Interface for setting view state based on item data.
 */
public interface ViewStateSetter {
    /**
     * isSelected lets the same data be styled differently for selected and unselected items.
     */
    void applyState(View view, ItemData data, boolean isSelected);
}
