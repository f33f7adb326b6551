/*
 * Callbacks P2PEngine forwards to: sending a signal message and supplying updated ICE bytes.
 */
package nog.stream;

public interface P2PCallback {
    public void OnSendSignalMsg(byte[] dstId, byte[] msg, int msgLen, byte[] sign, int signLen);

    public byte[] OnUpdateIce();
}
