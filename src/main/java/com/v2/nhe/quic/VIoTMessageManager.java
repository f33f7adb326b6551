/*
 * Provides one shared manager instance, created lazily through a nested holder class the first
 * time getInstance runs.
 */
package com.v2.nhe.quic;

import com.v2.nhe.proto.IMCore;

public class VIoTMessageManager {
    private VIoTMessageManager() {

    }

    public static VIoTMessageManager getInstance() {
        return VIoTMessageManagerFac.instance;
    }

    public byte[] uploadFile(long size, byte[] fileBytes, int subType) {


        return IMCore.FileUpload.newBuilder().build().toByteArray();
    }

    /**
     * The JVM initializes this holder only on first reference, so creation is thread-safe without
     * explicit locking.
     */
    private static final class VIoTMessageManagerFac {
        private static final VIoTMessageManager instance = new VIoTMessageManager();
    }
}
