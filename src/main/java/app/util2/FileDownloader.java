/*
 * Downloads one HTTPS URL into a local file, resuming from a byte offset through a Range header,
 * and reports progress and outcome to a listener. download() opens the connection and asks the
 * ContinueChecker whether to go on before connecting, after the response and before every read. It
 * then sizes and seeks the output file and copies the body in 32 KB chunks taken from a shared
 * buffer pool. Its result lives in successFlag and errorType: 1 means not enough space, 2 an HTTP
 * status other than 200 or 206, and 5 a stop or short stream. The finally block closes the
 * streams, returns the buffer to the pool and fires onError (only on failure) and then onFinished.
 */
package app.util2;

import android.os.Build;
import android.util.Log;

import com.priberio.main.IPCamApplication;
import com.priberio.main.download.DownloadRequest;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.FlowUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import net.ralmero.TlsSocketFactory;

public class FileDownloader {

    /**
     * Called on the thread that runs download(). onTotalLength receives -1 when the server gives
     * no positive length. onProgress receives the absolute file position, startOffset included, at
     * most once a second.
     */
    public interface DownloadListener {

        void onTotalLength(long total);

        void onProgress(long done);

        void onFinished(FileDownloader downloader, boolean successful, int error);

        void onError(int error);
    }

    /**
     * Polled repeatedly during download(); returning false ends it with errorType 5.
     */
    public interface ContinueChecker {

        boolean shouldContinue(FileDownloader downloader);
    }

    private AtomicBoolean running = new AtomicBoolean(false);

    private DownloadListener listener;

    private final File outputFile;

    private final ContinueChecker continueChecker;

    /**
     * Stays 0 unless a failure sets one of the codes 1, 2 or 5.
     */
    private int errorType = 0;

    /**
     * Is -2 until a 200 or 206 response is handled and -1 when the length is unknown. Otherwise it
     * is the whole file size including startOffset, replaced by the actual byte count once the
     * download completes.
     */
    private long totalLength = -2;

    /**
     * Bytes assumed already present in outputFile; reset to 0 when the server ignores the range
     * and answers 200.
     */
    private long startOffset;

    private boolean logEnabled = true;

    private String url;

    /**
     * Its cancel() runs when the stream ends short of the expected size or an exception is caught.
     */
    private DownloadRequest stopListener;

    /**
     * connect timeout milliseconds
     */
    private int connectTimeout = 20000;

    /**
     * read timeout milliseconds
     */
    private int readTimeout = 30000;

    /**
     * constructor. - and you can call the method download()
     */
    public FileDownloader(final String url, final long startOffset,
                          final File outputFile, final DownloadListener listener,
                          final ContinueChecker continueChecker) {
        this.url = url;
        this.startOffset = startOffset;
        this.outputFile = outputFile;
        this.listener = listener;
        this.continueChecker = continueChecker;
        stopListener = null;
    }

    public void setStopListener(DownloadRequest stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * this is a heavy method, will do http request and IO processing.
     */
    public boolean download() {
        boolean successFlag = false;
        CLLog.i("FileDowner",
                String.format("FileDowner start: url=[%s], out=[%s]",
                        new Object[]{url, outputFile.getAbsolutePath()}));

        HttpsURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile out = null;

        // The buffer must go back through recycle(), which the finally block does on every path.
        BufferPool bp = BufferPool.obtain();

        try {
            // Creates missing parent directories so that RandomAccessFile can create the file.
            if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }
            // On API 19 and below this replaces the process-wide default socket factory, so it
            // affects every later HttpsURLConnection, not just this one.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                SSLContext sslcontext = SSLContext.getInstance("TLSv1");
                sslcontext.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory(sslcontext.getSocketFactory()));
            }
            URL urlObj = new URL(url);
            // The cast requires an https URL; anything else throws ClassCastException, which the
            // generic catch below handles.
            connection = (HttpsURLConnection) urlObj.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "close");

            // With an offset of 1000 the header is "bytes=1000-", asking for everything from byte
            // 1000 to the end.
            if (startOffset > 0) {
                connection.setRequestProperty("Range", String.format("bytes=%d-", startOffset));
            }

            Map<String, String> map = FlowUtils.getFlowInfoHeaders(IPCamApplication.getContext());
            String key;
            // next() in the body assigns key, then the update clause copies that entry into a
            // request header, once for every map entry.
            for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); connection
                    .setRequestProperty(key, map.get(key))) {
                key = iterator.next();
            }

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            // getResponseCode() below is what actually connects, so a stop here avoids any network
            // traffic.
            if (continueChecker != null && !continueChecker.shouldContinue(FileDownloader.this)) {
                errorType = 5;
                return false;
            }

            // Execute HTTP Get Request
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_PARTIAL) {
                // A 200 reply carries the whole file, so writing starts again from the beginning.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    startOffset = 0;
                }
                if (continueChecker != null && !continueChecker.shouldContinue(FileDownloader.this)) {
                    errorType = 5;
                    return false;
                }
                // For a 206 this is the remaining byte count, so the offset is added back:
                // resuming at 1000 with 4000 remaining gives a total of 5000. getContentLength()
                // is -1 when the length is unknown.
                long totalSize = connection.getContentLength();

                if (totalSize > 0) {
                    if (startOffset > 0) {
                        totalSize += startOffset;
                    }
                    totalLength = totalSize;
                    if (listener != null) {
                        listener.onTotalLength(totalSize);
                    }

                    // Only the bytes still to be fetched need free space.
                    if (!StorageUtils.hasEnoughSpace(totalSize - startOffset)) {
                        if (logEnabled) {
                            CLLog.i("FileDowner",
                                    String.format("FileDowner start: unenough space"));
                        }
                        errorType = 1;
                        return false;
                    }
                } else {
                    totalLength = -1;
                    if (listener != null) {
                        listener.onTotalLength(-1);
                    }
                    // A zero total makes end-of-stream always count as complete, since startOffset
                    // + doneSize >= 0 holds.
                    totalSize = 0;
                }

                in = new BufferedInputStream(connection.getInputStream());

                out = new RandomAccessFile(outputFile, "rw");

                if (totalSize > 0) {
                    // Preallocates the full size; with an unknown length the existing file length
                    // is left as is.
                    out.setLength(totalSize);
                }

                out.seek(startOffset);
                long doneSize = 0;
                long time = System.currentTimeMillis();
                while (true) {
                    // Checked before each read, so a stop takes effect within one buffer's worth
                    // of data.
                    if (!(continueChecker == null || continueChecker.shouldContinue(FileDownloader.this))) {
                        errorType = 5;
                        break;
                    }

                    final int size = in.read(bp.buffer);
                    if (size == -1) {
                        Log.i("FileDowner", "doneSize :" + (startOffset + doneSize) + "totalSize :" + totalSize);
                        // For example, a total of 5000 with offset 1000 and 3000 bytes received:
                        // 4000 < 5000, so the download fails with 5 and the request is cancelled.
                        if (startOffset + doneSize < totalSize) {
                            errorType = 5;
                            if (stopListener != null) {
                                stopListener.cancel();
                            }
                            break;
                        }
                        // On completion the totals are replaced by the bytes actually present,
                        // which matters when the size was unknown.
                        if (startOffset + doneSize >= totalSize) {
                            if (startOffset > 0) {
                                totalSize = startOffset + doneSize;
                                totalLength = totalSize;
                            } else {
                                totalSize = doneSize;
                                totalLength = totalSize;
                            }
                            successFlag = true;
                        } else {
                            errorType = 3;
                            successFlag = false;
                        }
                        break;
                    } else {
                        out.write(bp.buffer, 0, size);
                        doneSize += size;
                        long nowTime = System.currentTimeMillis();
                        // Progress is throttled to one report per second, so the last bytes before
                        // the end may never be reported here.
                        if (listener != null && (nowTime - time) >= 1000) {
                            listener.onProgress(startOffset + doneSize);
                            Log.i("FileDowner", "doneSize = " + doneSize);
                            time = nowTime;
                        }
                    }

                    if (running.get()) {
                        break;
                    }
                }
            } else {
                if (logEnabled)
                    CLLog.i("FileDowner",
                            String.format("FileDowner start: http error, code=%s",
                                    responseCode));
                errorType = 2;
            }

        } catch (Exception e) {
            // errorType is not changed here, so the finally block's onError and onFinished carry
            // whatever value it had before the exception.
            if (logEnabled) {
                CLLog.i("FileDowner",
                        "FileDowner start, occur unexpected error: " + e.getMessage());
            }
            e.printStackTrace();
            if (stopListener != null) {
                stopListener.cancel();
            }
            if (listener != null) {
                listener.onError(6);
            }
        } catch (OutOfMemoryError oom) {
            // An OutOfMemoryError is only printed; the finally block still runs and reports
            // failure with the current errorType.
            oom.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            bp.recycle();

            if (listener != null) {
                if (logEnabled) {
                    CLLog.i("FileDowner",
                            String.format("FileDowner start: successFlag=[%s], errorType=[%s]",
                                    successFlag, errorType));
                }

                // Whenever a listener is set, onFinished follows, whether the download succeeded
                // or failed.
                if (!successFlag) {
                    listener.onError(errorType);
                }
                listener.onFinished(FileDownloader.this, successFlag, errorType);
            }
        }

        return successFlag;
    }

    /**
     * A free list of 32 KB buffers shared by all downloaders, linked through next and guarded by
     * sPoolSync.
     */
    private static class BufferPool {
        private static int MAX_POOL_SIZE = 10;

        private static BufferPool sPool;
        private static int sPoolCount = 0;
        private static Object sPoolSync = new Object();

        private BufferPool next;

        public byte[] buffer = new byte[32 * 1024];

        /**
         * Pops the list head under the lock; when the list is empty it allocates a fresh buffer
         * outside the lock.
         */
        public static BufferPool obtain() {
            synchronized (sPoolSync) {
                if (sPool != null) {
                    BufferPool res = sPool;
                    sPool = sPool.next;
                    res.next = null;
                    return res;
                }
            }

            return new BufferPool();
        }

        /**
         * Pushes this buffer back onto the list head while sPoolCount is below MAX_POOL_SIZE.
         */
        public void recycle() {
            synchronized (sPoolSync) {
                if (sPoolCount < MAX_POOL_SIZE) {
                    next = sPool;
                    sPool = this;
                }
            }
        }
    }

}
