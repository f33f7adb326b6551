package app.view;

/** What a holder offers the view it serves. */
public interface ViewCallback {
}
