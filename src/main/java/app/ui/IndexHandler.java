package app.ui;

/**
 * Interface for handling selected indices in UI components.
 *
 * <p>Implement this interface when you need a callback that receives selected index arrays.
 *
 */
public interface IndexHandler {
    /**
     * Handle selected indices in the UI component.
     *
     * @param indices Array of selected indices
     */
    void handleIndices(int[] indices);
}
