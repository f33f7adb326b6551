package app.buffer;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

/**
 * Hands out the same wrapped buffer each time. The cast to Buffer in rewindAndGet() keeps the call valid on
 * runtimes where ByteBuffer does not override position(int). Only position is reset; limit is left
 * as it is.
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    // Rewinds the buffer to its start and hands it out.
    @Override
    public @NonNull ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    // Nothing to release.
    @Override
    public void cleanup() {

    }

    /**
     * Each input gets its own rewinder.
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public @NonNull Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public @NonNull DataRewinder<ByteBuffer> build(ByteBuffer input) {
            return new ByteBufferRewinder(input);
        }
    }

}
