/*
 * Copies a GIF drawable's backing buffer into a byte array resource; the input resource is not
 * recycled here.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buffer.ByteArrayData;
import app.image.option.Options;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import com.bumptech.glide.util.ByteBufferUtil;

import resource.DecodedResource;

public class GifBytesTranscoder implements Transcoder<GifDrawable, byte[]> {
    @Override
    @Nullable
    public DecodedResource<byte[]> transcode(@NonNull DecodedResource<GifDrawable> toTranscode, @NonNull Options options) {
        ByteBuffer byteBuffer = toTranscode.get().getBuffer();
        return new ByteArrayData(ByteBufferUtil.toBytes(byteBuffer));
    }
}
