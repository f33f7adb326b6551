/*
 * Listener for an action on a camera device item's view, where an enum value names the action and
 * a boolean is returned.
 */
package app.camera.trail;

import android.view.View;

import model.CameraDeviceItem;

public interface ViewActionListener<E extends Enum, T extends CameraDeviceItem> {

    /**
     * @param action 标记是由哪种操作触发的
     */
    boolean onItemAction(View v, T item, E action);
}
