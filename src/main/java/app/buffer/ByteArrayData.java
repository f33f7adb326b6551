package app.buffer;

import androidx.annotation.NonNull;

import s4.j_2;

import y3.v_2;

/**
 * Nothing needs releasing; the array stays with this holder.
 */
public class ByteArrayData implements v_2<byte[]> {

    private final byte[] data;

    public ByteArrayData(byte[] bytes) {
        data = j_2.d(bytes);
    }

    @Override
    public @NonNull byte[] get() {
        return data;
    }

    @Override
    public @NonNull Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        // Size is the array length, so a 1024-byte array reports 1024.
        return data.length;
    }

    // Nothing to release.
    @Override
    public void b() {

    }
}
