package ptz

/** How a PTZ move handed to the host is carried out. */
enum class PtzCommand {
    /** The camera's ordinary move to the given pan and tilt. */
    DEFAULT
}
