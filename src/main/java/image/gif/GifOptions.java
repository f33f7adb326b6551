/*
 * Declares two decoding options with defaults: DecodeFormat.DEFAULT for the format and false for
 * disableAnimation, which StreamGifDecoder.handles checks.
 */
package image.gif;

import app.image.option.Option2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Options used to configure how {@link image.gif.StreamGifDecoder} and
 * {@link com.bumptech.glide.load.ResourceDecoder} read data.
 */
public final class GifOptions {

    public static final Option2<DecodeFormat> decodeFormat =
            Option2.createWithValue("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.DEFAULT);
    /**
     * When this is true, StreamGifDecoder.handles declines every stream.
     */
    public static final Option2<Boolean> disableAnimation =
            Option2.createWithValue("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
                    false);
}
