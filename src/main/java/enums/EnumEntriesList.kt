/*
 * Read-only list view over an enum's entries array that answers membership and position by ordinal
 * lookup instead of scanning.
 */
package enums

import java.io.Serializable
import kotlin.enums.EnumEntries

internal class EnumEntriesList<E: Enum<E>>(
    private val entries: Array<E>
) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) === element
    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index is out of range for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // An entry with ordinal 2 returns 2 only if entries[2] is that same instance; otherwise
        // the result is -1.
        return if (entries.getOrNull(ordinal) === element) ordinal
        else -1
    }

    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }
}
