/*
 * Callback contract for list and view events: item insertions, removals and moves, clearing, id
 * and layout changes, tracked events, scrolling, refresh and page selection.
 */
package callback2;

public interface Listener {
    void onItemInserted(int layoutPosition);

    void onItemRemoved(int layoutPosition);

    void onItemMoved(int layoutPosition);

    void onCleared();

    void onIdChanged(String id);

    void onLayoutChanged(int width, int height);

    void onEventTracked(String key, String type);

    void onScrollChanged(int x, int y);

    void onRefresh();

    void onPageSelected(int position);
}
