/*
 * Decodes a GIF from an InputStream by reading the whole stream into memory, wrapping the bytes in
 * a ByteBuffer, and passing them to the ByteBuffer decoder supplied at construction. handles first
 * decides whether to take a stream, using the disableAnimation option and a header check through
 * the given parsers and ArrayPool.
 */
package image.gif;

import android.util.Log;

import androidx.annotation.NonNull;

import app.image.option.Options;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import resource.DecodedResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A class for decoding to {@link GifDrawable}s based on streams wrapping {@link
 * ByteBuffer} {@link com.bumptech.glide.load.ResourceDecoder}s.
 */
public class StreamGifDecoder implements app.image.option.ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> parsers;
    private final app.image.option.ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            app.image.option.ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    private static byte[] readStream(InputStream inputStream) {
        // Both the output stream and the read buffer start at 16384 bytes; the output grows as
        // needed, so the whole stream ends up in memory.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            baos.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            // An IOException yields null instead of a partial array, and decode turns that into a
            // null result.
            return null;
        }
        return baos.toByteArray();
    }

    @Override
    public DecodedResource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
                                                     @NonNull Options options) throws IOException {
        byte[] data = readStream(source);
        if (data == null) {
            // Null here means the stream could not be read, so callers receive null rather than an
            // exception.
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
            throws IOException {
        // Checked first, so when animation is disabled the header is never read.
        if (options.get(GifOptions.disableAnimation)) {
            return false;
        }
        // Only an exact GIF match is accepted; any other type, including an unknown one, returns
        // false.
        return ImageHeaderParserUtils.getType(parsers, source, arrayPool)
                == ImageHeaderParser.ImageType.GIF;
    }
}
