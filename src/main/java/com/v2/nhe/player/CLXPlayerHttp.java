/*
 * Player variant for HTTP sources whose setUp installs no stream I/O, with seeks passed to
 * seekToTime. It also offers a static helper that configures an OkHttp builder with a TLS
 * connection spec chosen by API level, a new connection pool, and an SSL socket factory built on
 * the platform's default X.509 trust manager.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.SurfaceView;

import com.bradevio.httpclient.http.Tls12SocketFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class CLXPlayerHttp extends CLXPlayer {

    public CLXPlayerHttp(Context context, SurfaceView surfaceView, boolean hardwareMode,
                         SurfaceTexture.OnFrameAvailableListener frameAvailableListener, CLXPlayerDataSource dataSource,
                         CLXPlayerDelegate playerDelegate, String playUrl, long[] timelineArr, CLXPlayerParam playerParam) {
        super(context, surfaceView, hardwareMode, frameAvailableListener, dataSource, playerDelegate,playUrl, timelineArr, playerParam);
    }

    @Override
    public void seek(int msec) {
        super.seekToTime(msec);
    }

    @Override
    public void setUp() {

    }
    
    public static void unsafeOKhttp(OkHttpClient.Builder okHttpBuilder) {
        try {

            int SDKINT = Build.VERSION.SDK_INT;
            ConnectionSpec cs;
            // Below API 22 the modern TLS spec keeps its default version list; from API 22 on it
            // is narrowed to TLS 1.2 only.
            if (SDKINT < 22) {
                cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
            } else {
                cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();
            }

            // A new pool replaces any pool already set on the builder, so clients built from it
            // get their own connections.
            ConnectionPool pool = new ConnectionPool();
            pool.evictAll();

            okHttpBuilder.connectionSpecs(Collections.singletonList(cs));
            okHttpBuilder.connectionPool(pool);

            // The same trust manager goes into the SSL context and into sslSocketFactory, so the
            // factory and the trust manager handed to OkHttp agree.
            final X509TrustManager[] xtmArray = new X509TrustManager[]{defaultTrustManager()};

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, xtmArray, new SecureRandom());

            // Create an ssl socket factory with the platform's default trust manager
            final SSLSocketFactory sslSocketFactory;
            // Only API 16 to 21 get the Tls12SocketFactory wrapper; other levels use the context's
            // factory as is.
            if (SDKINT >= Build.VERSION_CODES.JELLY_BEAN && SDKINT < 22) {
                sslSocketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            } else {
                sslSocketFactory = sslContext.getSocketFactory();
            }

            okHttpBuilder
                    .sslSocketFactory(sslSocketFactory, xtmArray[0]);
        } catch (Exception e) {
            // Any failure, including having no X.509 trust manager, surfaces as an unchecked
            // RuntimeException; by then the connection spec and pool are already set on the
            // builder.
            throw new RuntimeException(e);
        }
    }

    /**
     * Initialising with a null KeyStore loads the platform's default trust store; the first
     * X509TrustManager found is returned, otherwise IllegalStateException is thrown.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
