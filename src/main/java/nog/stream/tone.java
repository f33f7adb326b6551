/*
 * Calls native code to generate tone data from a byte key and a count; cbOnTone hands bytes to one
 * static ToneCallback, which each constructor call replaces. The JNI library loads only when not
 * on Windows.
 */
package nog.stream;

public class tone {
    protected static ToneCallback streamCallback;

    private static native long doGenerateTone(byte[] bArr, long j);

    static {
        if (!isWindows()) {
            System.loadLibrary("stream_tone_jni");
        }
    }

    public static boolean isWindows() {
        if (System.getProperties().getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1) {
            return true;
        }
        return false;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public tone(ToneCallback callBack) {
        streamCallback = callBack;
    }

    /**
     * Any exception from the callback, including the IOException OnToneData declares, is printed
     * and swallowed, so it never propagates to the caller of cbOnTone.
     */
    protected static void cbOnTone(byte[] data) {
        try {
            ToneCallback callback = streamCallback;
            if (callback != null) {
                callback.OnToneData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long generate(byte[] strProductKey, long iCount) {
        return doGenerateTone(strProductKey, iCount);
    }
}
