package app.trace;

import java.util.List;

/** The Baggage that Baggage.fromList builds: it holds the list it is given. */
final class SimpleBaggage extends Baggage {
    private final List<Object> entries;

    SimpleBaggage(List<Object> entries) {
        this.entries = entries;
    }

    @Override
    public List<Object> getEntries() {
        return entries;
    }
}
