/*
 * Keeps encoders in registration order and returns the first whose registered class equals or is a
 * supertype of the requested class; synchronized methods allow concurrent use.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List encoders = new ArrayList();

    public synchronized <T> void append(@NonNull Class<T> cls, @NonNull Encoder<T> encoder) {
        this.encoders.add(new EncoderEntry(cls, encoder));
    }

    @Nullable
    public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> cls) {
        // Earlier entries win: after append(Object.class, a) and append(String.class, b),
        // getEncoder(String.class) returns a.
        for (EncoderEntry encoderEntry : (List<EncoderEntry>) this.encoders) {
            if (encoderEntry.handles(cls)) {
                return encoderEntry.encoder;
            }
        }
        // null means no entry accepts the class.
        return null;
    }

    private static final class EncoderEntry {
        private final Class dataClass;
        final Encoder encoder;

        EncoderEntry(Class cls, Encoder encoder) {
            this.dataClass = cls;
            this.encoder = encoder;
        }

        boolean handles(Class cls) {
            return this.dataClass.isAssignableFrom(cls);
        }
    }
}
