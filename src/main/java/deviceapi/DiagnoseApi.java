package deviceapi;

/**
 * A diagnosis session with a camera on the local network. Each call blocks; a null answer means
 * the camera did not reply.
 */
public interface DiagnoseApi {

    String searchDevice();

    String getFileDesc();

    byte[] getFileData();

    String getRegisterStatus();

    /** Tells the camera that diagnosis is over; its answer. */
    String quitDiagnose();

    void stop();

    /** Leaves diagnosis on the camera and closes the link. */
    default void disconnect() {
        quitDiagnose();
        stop();
    }
}
