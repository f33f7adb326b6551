/*
 * Downloads a URL's content into a byte array on a background thread from ThreadManager and
 * reports it through a callback. The callback receives the bytes, or null for an empty URL, an
 * empty body, or a connection or read error. For a non-empty URL the callback runs on the worker
 * thread, not the caller's, while an empty URL is answered at once on the calling thread.
 */
package com.v2.nhe.common.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {

    /**
     * Get byte[] from url.
     *
     * @param url url for get
     * @param parseImageUrlToByteArrayCallback callback when parse url finished
     */
    public static void parseImageUrlToByteArray(final String url, final ParseImageUrlToByteArrayCallback parseImageUrlToByteArrayCallback) {
        if (TextUtils.isEmpty(url)) {
            if (parseImageUrlToByteArrayCallback != null) {
                parseImageUrlToByteArrayCallback.parseResult(null);
            }
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean delivered = false;
                try {
                    URL imageUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                    // Limits connecting to 10 seconds; no timeout is set here for reading.
                    connection.setConnectTimeout(10000);
                    InputStream inputStream = connection.getInputStream();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[2048];
                    int len;
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    inputStream.close();
                    byte[] data = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                    if (parseImageUrlToByteArrayCallback != null) {
                        // A zero-length body is reported as null, the same as a failure.
                        if (data != null && data.length > 0) {
                            parseImageUrlToByteArrayCallback.parseResult(data);
                        } else {
                            parseImageUrlToByteArrayCallback.parseResult(null);
                        }
                    }
                    // Marks that the callback has run, so the finally block sends null when an
                    // exception stopped the work before delivery.
                    delivered = true;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // report a failure once if nothing was delivered
                    if (!delivered && parseImageUrlToByteArrayCallback != null) {
                        parseImageUrlToByteArrayCallback.parseResult(null);
                    }
                }
            }
        });

    }

    public interface ParseImageUrlToByteArrayCallback {
        void parseResult(byte[] bytes);
    }
}
