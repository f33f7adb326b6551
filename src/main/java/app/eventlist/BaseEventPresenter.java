/*
 * Abstract base for event list presenters that keeps the camera device and the EventModel passed
 * to its constructor, for subclasses to use.
 */
package app.eventlist;

import com.priberio.devicecomponents.CameraDevice;

public abstract class BaseEventPresenter implements EventListContract {
    protected CameraDevice device;
    protected EventModel presenter;

    public BaseEventPresenter(CameraDevice camera, EventModel presenter) {
        this.device = camera;
        this.presenter = presenter;
    }
}
