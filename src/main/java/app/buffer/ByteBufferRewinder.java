package app.buffer;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import w3.e_2;

/**
 * Hands out the same wrapped buffer each time. The cast to Buffer in a() keeps the call valid on
 * runtimes where ByteBuffer does not override position(int). Only position is reset; limit is left
 * as it is.
 */
public class ByteBufferRewinder implements e_2<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    // Rewinds the buffer to its start and hands it out.
    @Override
    public @NonNull ByteBuffer a() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    // Nothing to release.
    @Override
    public void b() {

    }

    /**
     * Each input gets its own rewinder.
     */
    public static class Factory implements e_2.a_2<ByteBuffer> {
        @Override
        public @NonNull Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }

        @Override
        public @NonNull e_2<ByteBuffer> b(ByteBuffer input) {
            return new ByteBufferRewinder(input);
        }
    }

}
