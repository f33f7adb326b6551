package app.command;

/**
 * A command to one camera: a request id, a sub-request id and its data, sent through
 * {@link CommandHub}.
 */
public final class DeviceCommand {

    private DeviceCommand() {
    }

    /** The callback the live screen hands in; the same reply as {@link CommandHub.CommandCallback}. */
    public interface CommandCallback extends CommandHub.CommandCallback {
    }

    public static void send(String deviceId, int cmd, int subCmd, Object data, CommandHub.CommandCallback cb) {
        CommandHub.send(deviceId, cmd, subCmd, data, cb);
    }
}
