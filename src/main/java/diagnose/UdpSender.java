/*
 * Sends a request as a UDP datagram and waits for the first non-empty reply, returning its text
 * and the replying host's address in a SenderResult. A call opens a socket with a 20-second
 * receive timeout and closes it in finally, so nothing carries over between calls. Up to
 * maxRetries sends are made. Errors such as receive timeouts are logged, and the loop resends
 * instead of giving up.
 */
package diagnose;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v4.nhe.socket.model.SenderResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import api.SocketRequest;
import api.RequestSender;

import net.NetworkUtils;

public class UdpSender implements RequestSender {
    private String ip;
    /**
     * With the 20-second receive timeout, a silent peer can keep send blocked for ten timeouts,
     * about 200 seconds.
     */
    private int maxRetries = 10;
    private int port;
    private DatagramSocket socket;
    private boolean stopped = false;
    private int timeoutMillis = 3000;

    public UdpSender(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public Object send(SocketRequest request) {
        if (request == null) {
            CLLog.d("UdpSenderImpl", "send failed, request params is null");
            return null;
        }
        int tries = 0;
        try {
            this.stopped = false;
            // The target name is resolved on each call; a failed lookup ends the send through the
            // outer catch.
            InetAddress addr = InetAddress.getByName(this.ip);
            if (this.socket == null || this.socket.isClosed()) {
                this.socket = new DatagramSocket();
                this.socket.setSoTimeout(20000);
            }
            SenderResult senderResult = new SenderResult();
            DatagramPacket sendPacket = new DatagramPacket(request.getRequest(), request.getRequestLength(), addr, this.port);
            // Replies longer than this buffer are truncated.
            byte[] inBuf = new byte[15000];
            DatagramPacket recvPacket = new DatagramPacket(inBuf, inBuf.length);
            while (!this.stopped && tries < this.maxRetries) {
                try {
                    this.socket.send(sendPacket);
                    CLLog.d("UdpSenderImpl", "sendData length is " + request.getRequestLength());
                    tries++;
                    this.socket.receive(recvPacket);
                    // getData returns the whole buffer, so the logged length is the buffer size;
                    // the payload's bounds come from getOffset and getLength below.
                    byte[] byteData = recvPacket.getData();
                    CLLog.d("UdpSenderImpl", "receive byteData length is " + byteData.length);
                    InetAddress replyAddress = recvPacket.getAddress();
                    int port = recvPacket.getPort();
                    // Without a source address or port the reply cannot be used, so the loop waits
                    // timeoutMillis and resends.
                    if (replyAddress == null || port == -1) {
                        CLLog.d("UdpSenderImpl", String.format("recvPacket data, addr=[%s], port=[%s]", new Object[]{replyAddress, Integer.valueOf(port)}));
                        Thread.sleep((long) this.timeoutMillis);
                    } else {
                        String data = NetworkUtils.bytesToString(byteData, recvPacket.getOffset(), recvPacket.getLength(), "utf-8");
                        CLLog.d("UdpSenderImpl", "byteArrayToString data is " + data);
                        if (TextUtils.isEmpty(data)) {
                            CLLog.d("UdpSenderImpl", "byteArrayToString data is null");
                            Thread.sleep((long) this.timeoutMillis);
                        } else {
                            senderResult.setData(data);
                            // The reply's source address is returned so the caller learns which
                            // host answered.
                            senderResult.setIp(replyAddress.getHostAddress());
                            return senderResult;
                        }
                    }
                } catch (Exception e) {
                    // Unlike TcpSender, an exception here does not end the call; the loop keeps
                    // trying until maxRetries is reached or stop is called.
                    CLLog.d("UdpSenderImpl", "Exception " + e.toString());
                }
            }
            return null;
        } catch (IOException e) {
            CLLog.d("UdpSenderImpl", "IOException " + e.toString());
            return null;
        } finally {
            // the socket is released after every send, whatever the outcome
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
        }
    }

    @Override
    public void stop() {
        CLLog.d("UdpSenderImpl", "stop udp sender");
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
        }
        // send clears this flag on entry, so stop only ends a loop that is already running.
        this.stopped = true;
    }

    @Override
    public void setPort(int port) {
    }

    @Override
    public void setIp(String ip) {
    }
}
