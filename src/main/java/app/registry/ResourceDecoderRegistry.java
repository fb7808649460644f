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

    /**
     * One decoder registered under a bucket, with the data class it reads and the resource class
     * it produces.
     */
    private static class DecoderEntry {
        private final Class dataClass;
        final ResourceDecoder decoder;
        final Class resourceClass;

        public DecoderEntry(@NonNull Class<Object> cls, @NonNull Class<Object> cls2, ResourceDecoder<Object, Object> resourceDecoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.decoder = resourceDecoder;
        }

        public boolean handles(@NonNull Class<?> cls, @NonNull Class<?> cls2) {
            // The entry accepts the given data type or a subclass, and its output must fit the
            // requested resource type, e.g. a decoder producing Bitmap satisfies a request for
            // Object.
            return this.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(this.resourceClass);
        }
    }

    /**
     * A bucket is added to the priority list the first time it is used, so unlisted buckets rank
     * after existing ones.
     */
    private synchronized List<DecoderEntry> getOrAddDecodersForBucket(String str) {
        List<DecoderEntry> arrayList;
        if (!this.bucketPriorityList.contains(str)) {
            this.bucketPriorityList.add(str);
        }
        arrayList = (List) this.decoders.get(str);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.decoders.put(str, arrayList);
        }
        return arrayList;
    }

    public synchronized <T, R> void append(@NonNull String str, @NonNull ResourceDecoder<T, R> resourceDecoder, @NonNull Class<T> cls, @NonNull Class<R> cls2) {
        getOrAddDecodersForBucket(str).add(new DecoderEntry((Class) cls, (Class) cls2, (ResourceDecoder) resourceDecoder));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(@NonNull Class<T> cls, @NonNull Class<R> cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // Results follow bucket priority, then registration order within each bucket.
        Iterator it = this.bucketPriorityList.iterator();
        while (it.hasNext()) {
            List<DecoderEntry> list = (List) this.decoders.get((String) it.next());
            if (list != null) {
                for (DecoderEntry decoderEntry : list) {
                    if (decoderEntry.handles(cls, cls2)) {
                        arrayList.add(decoderEntry.decoder);
                    }
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> cls, @NonNull Class<R> cls2) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.bucketPriorityList.iterator();
        while (it.hasNext()) {
            List<DecoderEntry> list = (List) this.decoders.get((String) it.next());
            if (list != null) {
                for (DecoderEntry decoderEntry : list) {
                    // Each matching resource class appears once, at its first position by bucket
                    // priority.
                    if (decoderEntry.handles(cls, cls2) && !arrayList.contains(decoderEntry.resourceClass)) {
                        arrayList.add(decoderEntry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    public synchronized void setBucketPriorityList(@NonNull List<String> list) {
        ArrayList arrayList = new ArrayList(this.bucketPriorityList);
        // The old order is copied first because it is needed after clearing.
        this.bucketPriorityList.clear();
        for (String str : list) {
            this.bucketPriorityList.add(str);
        }
        // Buckets not named in the new list keep their previous relative order at the end
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            if (!list.contains(str2)) {
                this.bucketPriorityList.add(str2);
            }
        }
    }
}
