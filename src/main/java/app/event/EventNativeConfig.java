/*
 * Holds a single shared string key in a mutable static field.
 */
package app.event;

public class EventNativeConfig {
    public static String eventNativeKey = "event_Native=>RN";
}
