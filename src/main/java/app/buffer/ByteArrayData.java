/*
 * Wraps a non-null byte array as a decoded resource: get returns the stored array itself, the
 * reported size is the array length, and recycle has nothing to free.
 */
package app.buffer;

import androidx.annotation.NonNull;

import resource.DecodedResource;

import util.Preconditions;

public class ByteArrayData implements DecodedResource<byte[]> {

    private final byte[] data;

    public ByteArrayData(byte[] bytes) {
        data = Preconditions.checkNotNull(bytes);
    }

    @Override
    public @NonNull byte[] get() {
        return data;
    }

    @Override
    public @NonNull Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    // Nothing to release.
    @Override
    public void recycle() {

    }
}
