package app.callback2;

/**
 * Listener a web page host hands to the helpers that act for its page (see PayResultReceiver).
 */
public interface PageListener {
}
