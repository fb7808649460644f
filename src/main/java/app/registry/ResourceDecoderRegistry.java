/*
 * Groups resource decoders into named buckets and answers queries by walking the buckets in
 * priority order and, within each bucket, in append order. bucketPriorityList holds the order and
 * decoders maps each bucket name to its entries. Appending to an unknown bucket places it at the
 * lowest priority. All public methods are synchronized on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResourceDecoderRegistry {
    private final List bucketPriorityList = new ArrayList();
    private final Map decoders = new HashMap();

    private static class DecoderEntry {
        private final Class dataClass;
        final ResourceDecoder decoder;
        final Class resourceClass;

        public DecoderEntry(@NonNull Class<Object> dataClass, @NonNull Class<Object> resourceClass, ResourceDecoder<Object, Object> resourceDecoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = resourceDecoder;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Matches when the entry's data class accepts the requested data class and the
            // requested resource class accepts the entry's, e.g. an (InputStream, Bitmap) entry
            // matches a request for (FileInputStream, Object).
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    private synchronized List<DecoderEntry> getOrAddDecodersForBucket(String bucket) {
        List<DecoderEntry> arrayList;
        // A new bucket goes to the end of the priority list, below every existing bucket.
        if (!this.bucketPriorityList.contains(bucket)) {
            this.bucketPriorityList.add(bucket);
        }
        arrayList = (List) this.decoders.get(bucket);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.decoders.put(bucket, arrayList);
        }
        return arrayList;
    }

    public synchronized <T, R> void append(@NonNull String bucket, @NonNull ResourceDecoder<T, R> resourceDecoder, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        getOrAddDecodersForBucket(bucket).add(new DecoderEntry((Class) dataClass, (Class) resourceClass, (ResourceDecoder) resourceDecoder));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = this.bucketPriorityList.iterator();
        while (it.hasNext()) {
            List<DecoderEntry> list = (List) this.decoders.get((String) it.next());
            // Buckets named by setBucketPriorityList but never appended to have no list and are
            // skipped.
            if (list != null) {
                for (DecoderEntry decoderEntry : list) {
                    if (decoderEntry.handles(dataClass, resourceClass)) {
                        arrayList.add(decoderEntry.decoder);
                    }
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.bucketPriorityList.iterator();
        while (it.hasNext()) {
            List<DecoderEntry> list = (List) this.decoders.get((String) it.next());
            if (list != null) {
                for (DecoderEntry decoderEntry : list) {
                    // Each resource class is listed once, in the order of its first matching
                    // entry.
                    if (decoderEntry.handles(dataClass, resourceClass) && !arrayList.contains(decoderEntry.resourceClass)) {
                        arrayList.add(decoderEntry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    public synchronized void setBucketPriorityList(@NonNull List<String> list) {
        // Copy of the old order, read after the live list is cleared.
        ArrayList arrayList = new ArrayList(this.bucketPriorityList);
        this.bucketPriorityList.clear();
        for (String bucket : list) {
            this.bucketPriorityList.add(bucket);
        }
        // Buckets not named in the new list keep their previous relative order at the end
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String bucket = (String) it.next();
            // E.g. old order [a, b, c] with new list [c, x] becomes [c, x, a, b].
            if (!list.contains(bucket)) {
                this.bucketPriorityList.add(bucket);
            }
        }
    }
}
