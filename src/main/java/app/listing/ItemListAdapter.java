/*
 * List adapter contract for sectioned content. Items and views are addressed by position plus
 * section index, alongside header and footer counts and loading or empty state. Ranges can be
 * refreshed, removed or moved.
 */
package app.listing;

import android.view.View;

public interface ItemListAdapter {
    Object getItemAt(int pos, int sectionIndex);

    int getHeaderCount();

    int getFirstVisiblePosition();

    View getViewAt(int positionIndex, int sectionIndex);

    int getFooterCount();

    boolean isLoading();

    boolean isEmpty();

    void setData(Object item);

    void notifyRangeChanged(int start, int count);

    int size();

    int getSectionCount();

    int getItemSpan(int sectionIndex);

    void removeRange(int pos, int originalPosition);

    void moveRange(int originalSectionIndex, int originalPosition, int finalSectionIndex);
}
