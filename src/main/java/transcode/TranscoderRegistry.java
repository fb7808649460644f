/*
 * Keeps an ordered list of transcoders keyed by source and target class, and finds the one that
 * turns a decoded type into a wanted type. Matching uses assignability, not equality. If the
 * decoded type already satisfies the wanted type, the identity transcoder is returned. All methods
 * synchronize on the registry, so registration and lookup never interleave.
 */
package transcode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<Entry<?, ?>> transcoders = new ArrayList<>();

    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> get(@NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }

        // Entries are searched in registration order and the first match wins, so when two entries
        // handle the same pair, the one registered earlier is returned.
        for (Entry<?, ?> entry : transcoders) {
            if (entry.handles(decodedClass, transcodedClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        throw new IllegalArgumentException("No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> decodeClass, @NonNull Class<R> transcoderClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();

        if (transcoderClass.isAssignableFrom(decodeClass)) {
            transcodeClasses.add(transcoderClass);
            return transcodeClasses;
        }

        for (Entry<?, ?> entry : transcoders) {
            // Unlike get, this collects every matching target and returns an empty list instead of
            // throwing when none match; the contains check lists each target only once, even when
            // several entries produce it.
            if (entry.handles(decodeClass, transcoderClass) && !transcodeClasses.contains(entry.targetClass)) {
                transcodeClasses.add((Class<R>) entry.targetClass);
            }
        }

        return transcodeClasses;
    }

    public synchronized <Z, R> void register(@NonNull Class<Z> sourceClass, @NonNull Class<R> targetClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
        transcoders.add(new Entry<>(sourceClass, targetClass, transcoder));
    }

    private static final class Entry<Z, R> {
        final Class<Z> sourceClass;
        final Class<R> targetClass;
        final ResourceTranscoder<Z, R> transcoder;

        Entry(Class<Z> sourceClass, Class<R> targetClass, ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.targetClass = targetClass;
            this.transcoder = transcoder;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
            // For example, an entry from Drawable to byte[] handles a BitmapDrawable requested as
            // Object, because Drawable accepts BitmapDrawable and Object accepts byte[].
            return sourceClass.isAssignableFrom(dataClass) && transcodeClass.isAssignableFrom(targetClass);
        }
    }
}
