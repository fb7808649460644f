package fileio

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads this stream completely into a byte array.
 *
 * This stream is not closed automatically.
 */
@Throws(IOException::class)
@SinceKotlin("1.3")
public fun InputStream.readBytes(): ByteArray {
    // Starts at DEFAULT_BUFFER_SIZE or the available() estimate, whichever is larger, to cut down
    // on regrowth.
    var buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    copyTo(buffer)
    return buffer.toByteArray()
}

/**
 * Copies this stream to the given output stream, returning the number of bytes copied.
 *
 * Note that it is the caller's responsibility to close both of these resources.
 */
@Throws(IOException::class)
public fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 only at end of stream. A 0-byte read keeps the loop going.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}
