/*
 * Test on a string id; accept returns whether the id passes.
 */
package app.camera.trail;

public interface IdFilter {
    boolean accept(String id);
}
