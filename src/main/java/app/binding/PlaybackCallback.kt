/*
 * Declares callbacks for dismissing playback and for a PTZ move with coordinates and a command
 * type.
 */
package app.binding

import ptz.PtzCommand

interface PlaybackCallback {
    fun onDismiss()
    fun onPtzMove(x: Int, y: Int, commandType: PtzCommand)
}
