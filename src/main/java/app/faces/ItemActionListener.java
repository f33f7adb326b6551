/*
 * Callback that reports an action on a list item by its position and value.
 */
package app.faces;

public interface ItemActionListener<T> {
    void onAction(int position, T item);
}
