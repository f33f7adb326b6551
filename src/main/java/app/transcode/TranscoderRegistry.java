/*
 * Keeps registered transcoders in insertion order and finds one for a source and target class. The
 * identity transcoder is returned when the source already is the target type. All public methods
 * are synchronized, so registration and lookup can run on different threads.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList();

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> dataClass;
        private final Class<R> resourceClass;
        final Transcoder<Z, R> transcoder;

        TranscoderEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass, @NonNull Transcoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // The registered data class must equal the requested class or be a supertype of it,
            // and the requested resource class must equal the registered one or be a supertype of
            // it. Example: an entry from Bitmap to BitmapDrawable matches a request from Bitmap to
            // Drawable.
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }
        for (TranscoderEntry<?, ?> entry : this.transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                transcodeClasses.add(resourceClass);
            }
        }
        return transcodeClasses;
    }

    @NonNull
    public synchronized <Z, R> Transcoder<Z, R> get(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (Transcoder<Z, R>) IdentityTranscoder.get();
        }
        for (TranscoderEntry<?, ?> entry : this.transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                return (Transcoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    public synchronized <Z, R> void register(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass, @NonNull Transcoder<Z, R> transcoder) {
        this.transcoders.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
    }
}
