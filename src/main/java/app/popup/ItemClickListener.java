package app.popup;

/**
 * Tap callback. The object is the item at position in the adapter's own copy of the list.
 */
public interface ItemClickListener {
    /**
     * @param position item position in list
     */
    void onItemClick(Object object, int position);
}
