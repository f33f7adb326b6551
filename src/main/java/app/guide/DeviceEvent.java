package app.guide;

/** Posted on the EventBus when something about the user's devices changes. */
public class DeviceEvent {
}
