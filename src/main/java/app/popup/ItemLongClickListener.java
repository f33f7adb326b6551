package app.popup;

/**
 * Long-press callback. Its result becomes the view's long-click result.
 */
public interface ItemLongClickListener {
    /**
     * @param position item position in list
     * @return true for consuming the event.
     */
    boolean onItemLongClick(Object object, int position);
}
