/*
 * Multi-select state for a list: entering the mode, toggling, select-all and counting.
 */
package app.listing;

public interface SelectionController {
    void enterSelectionMode();

    void clearSelection();

    void toggleSelection();

    boolean isSelectionMode();

    int getSelectedCount();

    void selectAll();

    boolean isAllSelected();
}
