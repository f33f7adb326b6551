/*
 * Declares a single start operation for anything that can be started.
 */
package app.base;

public interface Startable {
    void start();
}
