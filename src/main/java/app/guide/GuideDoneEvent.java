package app.guide;

/** Posted on the EventBus when the user finishes the new-user guide. */
public class GuideDoneEvent {
}
