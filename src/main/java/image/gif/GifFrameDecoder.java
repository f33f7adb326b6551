/*
 * Turns the GIF decoder's next frame into a Bitmap resource by handing it, with the BitmapPool
 * from the constructor, to FrameDecoder.obtain.
 */
package image.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.image.option.Options;
import app.imageload.FrameDecoder;
import com.bumptech.glide.gifdecoder.GifDecoder;
import pool.BitmapPool;
import resource.DecodedResource;

/**
 * Decodes the next frame of a GIF source into a Bitmap resource.
 */
public final class GifFrameDecoder implements app.image.option.ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public GifFrameDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }


    @Override
    public boolean handles(@NonNull GifDecoder source, @NonNull Options options) {
        // Accepts every source, whatever the options.
        return true;
    }

    @Override
    public DecodedResource<Bitmap> decode(@NonNull GifDecoder source, int width, int height,
                                        @NonNull Options options) {
        // width, height and options do not affect the result; the frame depends only on what
        // getNextFrame returns for the decoder's state at the time of the call.
        return FrameDecoder.obtain(source.getNextFrame(), bitmapPool);
    }

}
