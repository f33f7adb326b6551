/*
 * Gives Startable a player-specific type without adding members.
 */
package app.player;

import app.base.Startable;

public interface PlayerLifecycle extends Startable {
}
