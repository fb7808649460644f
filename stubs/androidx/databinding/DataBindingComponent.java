// Stand-in for androidx.databinding:databinding-runtime (not served by any registry here).
package androidx.databinding;

/**
 * Supplies binding adapters to the bindings that are created with it. The app's layouts declare no
 * adapters, so it has no members; it is handed through DataBindingUtil to the bindings.
 */
public interface DataBindingComponent {
}
