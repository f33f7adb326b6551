/*
 * Sends a request over a TCP connection that is opened lazily and kept for later calls, then reads
 * back one length-prefixed reply. ByteLengthParser reads the 5-byte header as a little-endian
 * length, and the body is read in chunks until that many bytes arrive or the stream ends. An empty
 * reply leads to a pause and a resend, up to maxRetries writes. Any error in that loop closes the
 * socket, so the next send reconnects. setIp and setPort take effect only when a new socket is
 * opened.
 */
package diagnose;

import android.util.Log;

import com.v2.nhe.common.CLLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteOrder;

import api.HeaderParser;
import api.SocketRequest;
import api.RequestSender;

public class TcpSender implements RequestSender {
    private String ip;
    private HeaderParser headerParser;
    /**
     * Number of request writes per send call, counting the first.
     */
    private int maxRetries = 2;
    private int port;
    private Socket socket;
    private boolean stopped = false;
    /**
     * Pause between resends; the socket read timeout is separate and is set to 10 seconds on
     * connect.
     */
    private int timeoutMillis = 3000;

    public TcpSender(String ip, int port) {
        this.ip = ip;
        this.port = port;
        this.headerParser = new ByteLengthParser();
    }

    @Override
    public Object send(SocketRequest request) {
        if (request == null) {
            CLLog.d("TcpSenderImpl", "send failed, request params is null");
            return null;
        }
        int tries = 0;
        try {
            // The flag is cleared on every entry, so stop only ends a loop that is already
            // running; a later send starts over.
            this.stopped = false;
            if (this.socket == null || this.socket.isClosed()) {
                this.socket = new Socket(this.ip, this.port);
                this.socket.setSoTimeout(10000);
            }
            OutputStream out = this.socket.getOutputStream();
            InputStream inputStream = this.socket.getInputStream();
            new BufferedReader(new InputStreamReader(inputStream));
            while (!this.stopped && tries < this.maxRetries) {
                try {
                    out.write(request.getRequest());
                    out.flush();
                    tries++;
                    byte[] headerBytes = new byte[this.headerParser.getHeaderLength()];
                    inputStream.read(headerBytes);
                    // Header bytes 1 to 4 are little-endian: 10 00 00 00 there means a 16-byte
                    // body.
                    int lens = this.headerParser.parseLength(headerBytes, ByteOrder.LITTLE_ENDIAN);
                    CLLog.d("TcpSenderImpl", String.format("body length = %s", new Object[]{Integer.valueOf(lens)}));
                    if (lens > 0) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        int result = 0;
                        while (result < lens) {
                            // Each read asks for at most the remaining bytes, so a 20000-byte body
                            // takes reads of up to 8192, 8192 and 3616.
                            int len = inputStream.read(chunk, 0, Math.min(chunk.length, lens - result));
                            CLLog.d("TcpSenderImpl", String.format("read one time lens = %s", new Object[]{Integer.valueOf(len)}));
                            if (len != -1) {
                                body.write(chunk, 0, len);
                                result += len;
                            } else {
                                break;
                            }
                        }
                        CLLog.d("TcpSenderImpl", String.format("read length = %s", new Object[]{Integer.valueOf(result)}));
                        // A body cut short by end of stream is still returned as long as some
                        // bytes arrived.
                        if (result > 0) {
                            return body.toByteArray();
                        }
                        CLLog.d("TcpSenderImpl", "body data is null, wait a moment");
                        Thread.sleep((long) this.timeoutMillis);
                    } else {
                        Log.d("TcpSenderImpl", "body length is invalid");
                        Thread.sleep((long) this.timeoutMillis);
                    }
                } catch (Exception e) {
                    CLLog.d("TcpSenderImpl", "Exception " + e.toString());
                    // Read timeouts land here too; the connection is dropped so the next send
                    // opens a fresh one.
                    Socket broken = this.socket;
                    if (broken != null) {
                        try {
                            broken.close();
                        } catch (IOException closeError) {
                            CLLog.d("TcpSenderImpl", "IOException " + closeError.toString());
                        }
                        this.socket = null;
                    }
                    return null;
                }
            }
            return null;
        } catch (IOException e) {
            CLLog.d("TcpSenderImpl", "IOException " + e.toString());
            return null;
        }
    }

    @Override
    public void stop() {
        CLLog.d("TcpSenderImpl", "stop tcp sender");
        if (this.socket != null) {
            try {
                // Closing the socket makes a read blocked on it throw, which ends a running send
                // through its catch.
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.socket = null;
        }
        this.stopped = true;
    }

    @Override
    public void setPort(int port) {
        // Only the next socket uses this port; an open connection keeps the old one.
        this.port = port;
        CLLog.d("TcpSenderImpl", String.format("set ip and port, port = %s", new Object[]{Integer.valueOf(port)}));
    }

    @Override
    public void setIp(String ip) {
        CLLog.d("TcpSenderImpl", String.format("set ip and port, ip = %s", new Object[]{ip}));
        this.ip = ip;
    }
}
