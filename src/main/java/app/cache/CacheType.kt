/*
 * Lists the cache options: sparse array, hash map or none; the companion holds HASH_MAP as a
 * private default.
 */
package app.cache

enum class CacheType
{
    SPARSE_ARRAY, HASH_MAP, NO_CACHE;

    companion  object
    {
        private val defaultType = HASH_MAP
    }
}
