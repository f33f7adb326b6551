package device.protocol;

/**
 * Gives the address the IM client connects to; an empty address means none is known yet.
 */
interface ImAddressProvider {
    String provideAddress();
}
