package deviceapi;

/**
 * A session with a camera over its own access point that reads the camera's log file.
 * Each call blocks; a null answer means the camera did not reply.
 */
public interface ApLog {

    /** Finds the camera on the network; its description as JSON. */
    String searchDevice();

    String getFileDesc();

    byte[] getFileData();

    String getRegisterStatus();

    void stop();
}
