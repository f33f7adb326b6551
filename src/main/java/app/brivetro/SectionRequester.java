package app.brivetro;

/**
 * Picks the cloud event storage for a device: VEntry devices keep recordings on edge (vrm) and
 * cloud (vrs) servers across regions, the others on vrs servers only. shareId is the owner's id
 * for a shared device and may be empty.
 */
public class SectionRequester {

    public static CloudEventApi create(boolean isVEntry, String shareId) {
        if (isVEntry) {
            return new BriveTroStorage(shareId);
        }
        return new VrsCloudStorage(shareId);
    }
}
