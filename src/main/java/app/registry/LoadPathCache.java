/*
 * Caches load paths keyed by data, resource and transcode classes. A miss recorded with put is
 * stored as a shared empty load path, so a cached absence differs from a key never cached.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;
import transcode.IdentityTranscoder;

public class LoadPathCache {
    /**
     * Sentinel with one decode path, no decoders and an identity transcoder; put stores it in
     * place of null.
     */
    private static final LoadPath emptyLoadPath = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new IdentityTranscoder(), null)), null);
    private final ArrayMap cache = new ArrayMap();
    /**
     * Holds one spare key between lookups so get need not allocate a new key each time.
     */
    private final AtomicReference loadPathKeyRef = new AtomicReference();

    private MultiClassKey getKey(Class dataClass, Class resourceClass, Class transcodeClass) {
        // getAndSet(null) takes the spare key exclusively, so concurrent lookups never mutate the
        // same key; while another thread holds it a new one is made.
        MultiClassKey multiClassKey = (MultiClassKey) this.loadPathKeyRef.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new MultiClassKey();
        }
        multiClassKey.set(dataClass, resourceClass, transcodeClass);
        return multiClassKey;
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        LoadPath loadPath;
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        synchronized (this.cache) {
            // null here means the classes were never put; a recorded miss comes back as the
            // sentinel, which isEmptyLoadPath detects.
            loadPath = (LoadPath) this.cache.get(key);
        }
        // The key is returned only after the lookup, since the next get overwrites its classes.
        this.loadPathKeyRef.set(key);
        return loadPath;
    }

    public boolean isEmptyLoadPath(@Nullable LoadPath loadPath) {
        return emptyLoadPath.equals(loadPath);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable LoadPath loadPath) {
        synchronized (this.cache) {
            ArrayMap arrayMap = this.cache;
            // A fresh key is stored because the reusable lookup key is changed on every get.
            MultiClassKey multiClassKey = new MultiClassKey(dataClass, resourceClass, transcodeClass);
            if (loadPath == null) {
                loadPath = emptyLoadPath;
            }
            arrayMap.put(multiClassKey, loadPath);
        }
    }
}
