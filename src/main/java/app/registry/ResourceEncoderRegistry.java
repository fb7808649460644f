/*
 * Keeps resource encoders in registration order and returns the first whose registered class
 * equals or is a supertype of the requested class, or null if none does.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {
    private final List encoders = new ArrayList();

    public synchronized <Z> void append(@NonNull Class<Z> cls, @NonNull ResourceEncoder<Z> resourceEncoder) {
        this.encoders.add(new ResourceEncoderEntry(cls, resourceEncoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> cls) {
        int size = this.encoders.size();
        // Loops by index over the size read on entry; because append and get are both
        // synchronized, append cannot change the list meanwhile.
        for (int i = 0; i < size; i++) {
            ResourceEncoderEntry resourceEncoderEntry = (ResourceEncoderEntry) this.encoders.get(i);
            if (resourceEncoderEntry.handles(cls)) {
                return resourceEncoderEntry.encoder;
            }
        }
        return null;
    }

    private static final class ResourceEncoderEntry {
        private final Class dataClass;
        final ResourceEncoder encoder;

        ResourceEncoderEntry(Class cls, ResourceEncoder resourceEncoder) {
            this.dataClass = cls;
            this.encoder = resourceEncoder;
        }

        boolean handles(Class cls) {
            // True when cls is dataClass itself or a subclass or implementation of it.
            return this.dataClass.isAssignableFrom(cls);
        }
    }
}
