/*
 * Throws ClassCastException whenever the given object is non-null; null returns normally.
 */
package app.telvonex;

public abstract class NullCastGuard {
    public static void requireNull(Object o) {
        if (o != null) throw new ClassCastException();
    }
}
