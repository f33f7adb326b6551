package device.protocol;

/**
 * Declares no members of its own; it only extends QuicWrapper.
 */
public interface QuicAccess extends QuicWrapper {

}
