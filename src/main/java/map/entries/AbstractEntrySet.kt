/*
 * Mutable set of map entries; contains always delegates to containsEntry, which subclasses
 * implement together with remove.
 */
package map.entries

abstract class AbstractEntrySet : AbstractMutableSet<Map.Entry<Any, Any>>() {

    final override fun contains(element: Map.Entry<Any, Any>): Boolean {
        return containsEntry(element)
    }

    abstract fun containsEntry(element: Map.Entry<Any, Any>): Boolean

    abstract override fun remove(element: Map.Entry<Any, Any>): Boolean

}
