package app.view;

/** Base of the holders that follow a screen's life. */
public abstract class LifecycleBase {
}
