package app.trace;

import io.opencensus.internal.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable list of entries.
 */
public abstract class Baggage {
    /**
     * The constructor is package-private, so only classes in app.trace can subclass Baggage.
     */
    Baggage() {}

    /**
     * Returns a new {@link Builder} with an empty parent.
     *
     * @return a new {@code Builder}.
     */
    public static Builder builder() {
        // Every builder from here starts from the shared empty instance. Building without adding
        // anything returns that same object.
        return new Builder(Builder.EMPTY);
    }

    /**
     * Returns the entries from this {@code Baggage}.
     *
     * @return the entries from this {@code Baggage}.
     */
    public abstract List<Object> getEntries();

    /**
     * Constructs a new {@link Baggage} from a list of entries.
     *
     * @param entries list of entries, at most 32.
     * @return a new {@code Baggage}.
     */
    private static Baggage fromList(List<Object> entries) {
        // A list of more than 32 entries fails this state check and no Baggage is built.
        Utils.checkState(entries.size() <= 32, "Invalid size");
        // unmodifiableList wraps the list without copying it, so later changes made through the
        // original list show through.
        return new SimpleBaggage(Collections.unmodifiableList(entries));
    }

    /**
     * A builder for creating {@link Baggage}.
     */
    public static final class Builder {
        /**
         * Created once, when Builder is first initialized. Zero entries passes the size check in
         * fromList.
         */
        private static final Baggage EMPTY = fromList(Collections.<Object>emptyList());

        private final Baggage parent;
        private ArrayList entries;

        /**
         * Returns a new instance of Baggage object, or the parent if no entries were added.
         *
         * @return a new instance of Baggage object, or the parent.
         */
        public Baggage build() {
            // A null entries field means nothing was added, so the parent instance itself is
            // returned and no new Baggage is allocated.
            if (entries == null) {
                return parent;
            }
            return fromList(entries);
        }

        // Creates a new builder (from a parent).
        private Builder(Baggage parent) {
            // Rejecting a null parent here keeps build() from returning null through the
            // no-entries path.
            Utils.checkNotNull(parent, "parent");
            this.parent = parent;
            entries = null;
        }
    }


}
