package testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-ins for the native libraries (none can be had here): these classes' static set-up only
 * loads their library, so it is skipped; their natives, instrumented (robolectric.properties),
 * answer 0 / null / nothing, as with no camera or peer reachable.
 */
public final class NativeStandIns {
    private NativeStandIns() {}

    /** libstream_sdk_jni, the camera stream engine. */
    @Implements(className = "nog.stream.StreamChannel")
    public static class StreamChannel {
        @Implementation
        protected static void __staticInitializer__() {}
    }

    /** librtm_sdk_jni, the IM client. */
    @Implements(className = "bribedor.im.sdk.IMClient")
    public static class IMClient {
        @Implementation
        protected static void __staticInitializer__() {}
    }

    /** libstream_tone_jni, sound-wave pairing. */
    @Implements(className = "nog.stream.tone")
    public static class Tone {
        @Implementation
        protected static void __staticInitializer__() {}
    }

    /** libnkrImageStitch, panorama stitching. */
    @Implements(className = "com.renvovex.ImageStitch.NKRImageStitchH")
    public static class ImageStitch {
        @Implementation
        protected static void __staticInitializer__() {}
    }
}
