/*
 * Adds no members to Startable; PlayerView uses it as its type parameter.
 */
package app.clip;

import app.base.Startable;

public interface PlayerObserver extends Startable {
}
