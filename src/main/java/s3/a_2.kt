package s3

import java.io.InputStream

/** Reads a whole stream (a photo or PDF file) into memory, closing it. */
object a_2 {
    @JvmStatic
    fun toByteArray(input: InputStream): ByteArray = input.use { it.readBytes() }
}
