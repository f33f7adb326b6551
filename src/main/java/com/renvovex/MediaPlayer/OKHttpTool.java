/*
 * Configures OkHttp clients and supplies a socket factory that limits SSL sockets to TLSv1.2.
 * unsafeOKhttp sets connection specs and installs a resolver that reorders or filters addresses by
 * the static mode field on each lookup. It then pins certificates for the domains stored by
 * setSafeHttpParam, and on API 16 to 21 wraps a TLSv1.2 SSLContext factory in this class.
 * setSafeHttpParam must run first for its pins to apply, while mode changes reach already
 * configured clients on their next lookup.
 */
package com.renvovex.MediaPlayer;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;

import okio.BufferedSource;

/**
 * Every SSLSocketFactory method forwards to delegate; the socket-creating ones also pass the
 * result through patch.
 */
public class OKHttpTool extends SSLSocketFactory {

    final SSLSocketFactory delegate;
    private static final String[] TLS_V12_ONLY = {"TLSv1.2"};
    /**
     * Values 1 to 4 select a resolver order or filter; 0 or any other value leaves the DNS order
     * unchanged.
     */
    public static int mode = 0;

    public OKHttpTool(SSLSocketFactory base) {
        this.delegate = base;
    }

    /**
     * Initialising with a null KeyStore uses the platform default trust store; if the first
     * manager is not an X509TrustManager, IllegalStateException propagates and the caller's catch
     * skips the TLSv1.2 factory.
     */
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers == null || trustManagers.length < 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Sets POST with the string as an application/json; charset=utf-8 body and returns the builder
     * for chaining.
     */
    public static Request.Builder easyPostJson(Request.Builder builder, String json) {
        return builder.post(RequestBody.create(JSON, json));
    }
    /**
     * setEnabledProtocols replaces whatever protocols the delegate enabled; non-SSL sockets come
     * back untouched.
     */
    private Socket patch(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
        }
        return s;
    }

    /**
     * Returns -2 once the source is exhausted, distinct from read's -1; otherwise it returns the
     * byte count, which can be below data.length, and exhausted() may block until data arrives.
     */
    public static int readData(BufferedSource source, byte[] data) throws IOException {
        if (!source.exhausted()) {
            return source.read(data);
        }
        return -2;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the already connected socket s; the overloads below differ only in how the
     * target and local address are given.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {

        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));

    }

    /**
     * Read only when unsafeOKhttp builds its pinner; null domains yields a pinner with no pins.
     */
    private static List<String> _domains = null;
    private static String _pk1 = null;
    private static String _pk2 = null;

    /**
     * Keeps the given references without copying, so the list is read as it stands when
     * unsafeOKhttp next runs.
     */
    public static void setSafeHttpParam(List<String> domains, String pk1, String pk2) {
        _domains = domains;
        _pk1 = pk1;
        _pk2 = pk2;
    }

    /**
     * Mutates the builder in place; exceptions outside the inner catch blocks are rethrown wrapped
     * in RuntimeException.
     */
    public static void unsafeOKhttp(OkHttpClient.Builder builder) {
        try {
            // 低于 API 22 时使用默认 TLS 版本，否则仅允许 TLS 1.2
            builder.connectionSpecs(Arrays.asList(
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 ? new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build() :
                            new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                    .tlsVersions(TlsVersion.TLS_1_2)
                                    .build(),
                    ConnectionSpec.CLEARTEXT));
            // 按 mode 调整 DNS 结果：1 IPv6 优先，2 IPv4 优先，3 仅 IPv6，4 仅 IPv4
            builder.dns(new Dns() {
                // Null or empty hostnames yield null; addresses are copied into an ArrayList
                // because Arrays.asList is fixed-size and would reject iterator.remove in modes 3
                // and 4.
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    if (TextUtils.isEmpty(hostname)) {
                        return null;
                    }
                    List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(hostname));
                    List<InetAddress> inetAddressList = new ArrayList<>(addresses);
                    switch (mode) {
                        case 0:
                            break;
                        // The comparator returns 1 whenever its first argument is IPv4 and -1
                        // otherwise; for [v4, v6] the sort compares (v6, v4), gets -1, and returns
                        // [v6, v4].
                        case 1:
                            Collections.sort(inetAddressList, new Comparator<InetAddress>() {
                                @Override
                                public int compare(InetAddress o, InetAddress t1) {
                                    return o instanceof Inet4Address ? 1 : -1;
                                }
                            });
                            break;
                        // Mirror image: 1 for an IPv6 first argument, so [v6, v4] is compared as
                        // (v4, v6), gives -1, and becomes [v4, v6].
                        case 2:
                            Collections.sort(inetAddressList, new Comparator<InetAddress>() {
                                @Override
                                public int compare(InetAddress o, InetAddress t1) {
                                    return o instanceof Inet6Address ? 1 : -1;
                                }
                            });
                            break;
                        // Removal goes through the iterator to avoid
                        // ConcurrentModificationException; a host with only IPv4 addresses yields
                        // an empty list here, as an IPv6-only host does in mode 4.
                        case 3:
                            Iterator<InetAddress> iterator = inetAddressList.iterator();
                            while (iterator.hasNext()) {
                                InetAddress inetAddress = iterator.next();
                                if (inetAddress instanceof Inet4Address) {
                                    iterator.remove();
                                }
                            }
                            break;
                        case 4:
                            Iterator<InetAddress> iterator1 = inetAddressList.iterator();
                            while (iterator1.hasNext()) {
                                InetAddress inetAddress = iterator1.next();
                                if (inetAddress instanceof Inet6Address) {
                                    iterator1.remove();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    for (int i = 0; i < inetAddressList.size(); i++) {

                        Log.e("OKHttpTool","dns " +hostname +": " +inetAddressList.get(i).getHostAddress() + " mode: "+
                                mode);

                    }
                    return inetAddressList;
                }
            });


            // 证书锁定，跳过含 "/" 或 "," 的域名
            CertificatePinner.Builder cerBuilder = new CertificatePinner.Builder();
            // Every accepted domain gets the same pins _pk1 and _pk2; entries containing / or ,
            // are skipped, and if add throws for one domain it is logged and the rest are still
            // pinned.
            if (_domains != null) {
                for (String temp : _domains) {
                    try {
                        if(temp.contains("/") || temp.contains(",")){
                        }else {
                            cerBuilder.add(temp, _pk1, _pk2);
                        }
                    } catch (Exception e4) {
                        Log.e("OKHttpTool","check certificate pin error : " +temp);
                    }
                }
            }

            builder.certificatePinner(cerBuilder.build());

            // API 16 to 21 is where the connection spec above does not narrow TLS versions; any
            // failure here is swallowed, and the builder keeps its previous socket factory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    SSLContext sc = SSLContext.getInstance("TLSv1.2");
                    X509TrustManager trustManager = defaultTrustManager();
                    sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    // OkHttp receives the same trust manager the SSLContext was initialised with,
                    // alongside the wrapper.
                    builder.sslSocketFactory(new OKHttpTool(sc.getSocketFactory()), trustManager);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
}
