/*
 * Looks up a transcoder, or the set of possible result classes, for a pair of source and wanted
 * result types, scanning registered entries in list order under the registry's lock. When the
 * source type already satisfies the wanted type, both lookups short-circuit to an identity answer
 * without scanning. Each entry records a source class, a result class and the transcoder between
 * them.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Contains a set of transcoders registered with their "from" and "to" types.
 */
public final class TranscoderRegistry {
    public final ArrayList<Entry<?, ?>> transcoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        // Identity case: for example, Bitmap asked as Object is already an Object, so the shared
        // no-op transcoder comes back and registered entries are never consulted.
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.INSTANCE;
        }

        for (Entry<?, ?> entry : transcoders) {
            // The first matching entry wins, so registration order decides between overlapping
            // entries; for example, a Bitmap to BitmapDrawable entry answers a request for Bitmap
            // to Drawable.
            if (entry.sourceClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resourceClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ArrayList<Class<R>> getTranscodeClasses(
            @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        ArrayList<Class<R>> transcodeClasses = new ArrayList<>();
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }
        for (Entry<?, ?> entry : transcoders) {
            if (entry.sourceClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resourceClass)
                    && !transcodeClasses.contains(entry.resourceClass)) {
                transcodeClasses.add((Class<R>) entry.resourceClass);
            }
        }
        // Unlike getTranscoder this never throws: with no match the list is empty, and a result
        // class is listed only once, in first-seen order.
        return transcodeClasses;
    }

    public static final class Entry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(
                Class<Z> decodedClass,
                Class<R> transcodedClass,
                ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = decodedClass;
            this.resourceClass = transcodedClass;
            this.transcoder = transcoder;
        }
    }
}
