/*
 * Caches lists of classes for each model, resource and transcode class triple; get returns null
 * for a triple never put.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class ResourceClassCache {
    private final ArrayMap cache = new ArrayMap();
    private final AtomicReference keyRef = new AtomicReference();

    @Nullable
    public List<Class<?>> get(@NonNull Class<?> modelClass, @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
        List list;
        // Reuses one spare key, taken with getAndSet(null) so two threads never mutate the same
        // key, and hands it back after the lookup.
        MultiClassKey multiClassKey = (MultiClassKey) this.keyRef.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new MultiClassKey(modelClass, resourceClass, transcodeClass);
        } else {
            multiClassKey.set(modelClass, resourceClass, transcodeClass);
        }
        synchronized (this.cache) {
            list = (List) this.cache.get(multiClassKey);
        }
        this.keyRef.set(multiClassKey);
        return list;
    }

    public void put(@NonNull Class<?> modelClass, @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> list) {
        synchronized (this.cache) {
            // Stores a new key, since the reused lookup key changes on each get.
            this.cache.put(new MultiClassKey(modelClass, resourceClass, transcodeClass), list);
        }
    }
}
