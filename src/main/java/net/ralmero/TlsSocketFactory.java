/*
 * Wraps another SSLSocketFactory so that every SSL socket it creates has exactly TLSv1.1 and
 * TLSv1.2 enabled. Each createSocket overload forwards to the delegate and passes the result
 * through enableTls. Cipher-suite queries go straight to the delegate.
 */
package net.ralmero;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * @Description : 为创建的Socket启用TLSv1.1、TLSv1.2协议
 */

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * If the platform does not support one of these, setEnabledProtocols throws
     * IllegalArgumentException, which surfaces from createSocket.
     */
    private static final String[] ENABLED_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};


    private final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }


    /**
     * setEnabledProtocols replaces the whole enabled set, so other protocols the delegate had
     * enabled are turned off. A socket that is not an SSLSocket is returned unchanged.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
        }

        return socket;

    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes that underlying one.
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }


    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }


    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }


    @Override
    public Socket createSocket() throws IOException {
        return enableTls(delegate.createSocket());
    }


    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }


    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }


    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }


    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

}
