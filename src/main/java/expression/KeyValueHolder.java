/*
 * Reads typed values, the one-entry maps from type name to value, back into key and value pairs.
 * Each constructor takes one to three such maps and keeps the first key of each with its value.
 * The getters return the first, second and third values and the first two keys; the third key is
 * not kept. An argument that is not a Map throws ClassCastException, and an empty map leaves its
 * key and value null.
 */
package expression;

import java.util.HashMap;
import java.util.Map;

//--------------------------------------------------------------------------------------------------------------------------------------------
class KeyValueHolder{

    private final String key;
    /**
     * Stays null when the holder is built from a single map.
     */
    private String key2;
    private Object value;
    /**
     * Set only by the two- and three-argument constructors.
     */
    private Object value2;
    /**
     * Set only by the three-argument constructor.
     */
    private Object value3;

    //--------------------------------------------------------------------------------------------------------------------------------------------
    KeyValueHolder(Object kv){
        Map kvm = (Map)kv;
        key = firstKey(kvm);
        if (key != null)
                value = lookup(kvm, key);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    private String firstKey(Map kvm){
        // Returns the first key the map's iteration yields; for a one-entry map that is its only
        // key, while for larger maps the choice follows the map's own order.
        for (Object obj : kvm.keySet())
            return obj.toString();
        return null;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    private Object lookup(Map m, String key){
        return m.get(key);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    static Map singletonMap(String key, Object Value){
        // Returns a new mutable HashMap; a null value is stored as given, which the null type
        // entry depends on.
        Map retval = new HashMap();
        retval.put(key, Value);
        return retval;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    String getKey(){
        return key;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    String getKey2(){
        return key2;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    Object getValue(){
        return value;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    Object getValue2(){
        return value2;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    Object getValue3(){
        return value3;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    @SuppressWarnings("WeakerAccess")
    KeyValueHolder(Object kv, Object kv2) {
        Map kvm = (Map) kv;
        Map kvm2 = (Map) kv2;
        key = firstKey(kvm);
        key2 = firstKey(kvm2);
        if (key != null)
            value = lookup(kvm, key);
        if (key2 != null)
            value2 = lookup(kvm2, key2);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    @SuppressWarnings({"WeakerAccess", "unused"})
    KeyValueHolder(Object kv, Object kv2, Object kv3){
        Map kvm = (Map)kv;
        Map kvm2 = (Map)kv2;
        Map kvm3 = (Map)kv3;
        key = firstKey(kvm);
        key2 = firstKey(kvm2);
        String key3 = firstKey(kvm3);
        if (key != null) value = lookup(kvm, key);
        if (key2 != null) value2 = lookup(kvm2, key2);
        if (key3 != null) value3 = lookup(kvm3, key3);
    }
}
