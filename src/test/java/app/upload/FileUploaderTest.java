/*
 * Checks FileUploader.uploadFile against a mock storage server. The file at a path is sent with
 * PUT to the given URL; a 200 reports success, while any other status or a missing file reports
 * failure with a code. The helper waits on a latch for either callback and turns the outcome into
 * one int. setUp writes the log into the app's files directory anew for each test.
 */
package app.upload;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log upload: a device log is PUT as it is to the storage address it was given; only a 200 counts as uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {
    private MockWebServer storage;
    private File log;

    @Before
    public void setUp() throws Exception {
        storage = new MockWebServer();
        storage.start();
        log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "diagnosisLogTmp");
        Files.write(log.toPath(), "camera log".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        storage.shutdown();
    }

    /** The code the upload reports: 0 for success, else the failure's code. */
    private int upload(String path) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Starts at 0 and only onFailure sets it, so 0 stands for success.
        AtomicInteger result = new AtomicInteger();
        FileUploader.uploadFile(storage.url("/logs/7").toString(), path, new FileUploader.UploadCallback() {
            @Override public void onSuccess() { done.countDown(); }
            @Override public void onFailure(int code, String message) { result.set(code); done.countDown(); }
        });
        // Waits at most 10 seconds for either callback.
        done.await(10, TimeUnit.SECONDS);
        return result.get();
    }

    @Test
    public void logIsPutAsItIs() throws Exception {
        storage.enqueue(new MockResponse().setResponseCode(200));
        assertEquals(0, upload(log.getPath()));
        RecordedRequest put = storage.takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("/logs/7", put.getPath());
        // The body read back from the recorded request equals the file's bytes, unchanged.
        assertEquals("camera log", put.getBody().readUtf8());
    }

    @Test
    public void onlyOkCountsAndAMissingLogIsNotSent() throws Exception {
        // 204 is a 2xx status, yet it is reported as a failure with code 204.
        storage.enqueue(new MockResponse().setResponseCode(204));
        assertEquals(204, upload(log.getPath()));
        // A path with no file fails with -1 before any request is made. The request count of 1
        // shows that only the 204 call reached the server.
        assertEquals(-1, upload(log.getPath() + ".gone"));
        assertEquals(1, storage.getRequestCount());
    }
}
