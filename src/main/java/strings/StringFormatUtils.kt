package strings

object StringFormatUtils {
    /**
     * The text with its first character in title case and the rest as given: "hello world" gives
     * "Hello world". Null gives an empty text.
     */
    @JvmStatic
    fun capitalize(str: String?): String {
        if (str.isNullOrEmpty()) return ""
        return str.substring(0, 1).uppercase() + str.substring(1)
    }

    /**
     * The text between the first open marker and the next close marker after it: "Pmax (W)" with
     * "(" and ")" gives "W". Null when either marker is missing.
     */
    @JvmStatic
    fun substringBetween(str: String?, open: String, close: String): String? {
        if (str == null) return null
        val start = str.indexOf(open)
        if (start < 0) return null
        val end = str.indexOf(close, start + open.length)
        if (end < 0) return null
        return str.substring(start + open.length, end)
    }
}
