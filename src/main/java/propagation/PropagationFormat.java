package propagation;

import io.opencensus.trace.SpanContext;

/** Writes a span context into a carrier, such as the headers of an outgoing request. */
public abstract class PropagationFormat {
    public abstract <C> void inject(SpanContext spanContext, C carrier, Setter setter);

    /** Puts one key and value into a carrier. */
    public abstract static class Setter {
        public abstract void put(Object carrier, String key, String value);
    }
}
