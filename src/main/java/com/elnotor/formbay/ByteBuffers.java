package com.elnotor.formbay;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class ByteBuffers
{
    /**
     * Copies from position 0 up to the limit, whatever the current position is, and leaves the
     * position at the limit.
     */
    static final byte[] toByteArray(ByteBuffer buffer)
    {
        final byte[] ret;
        // Called through Buffer so the call links on older runtimes too
        ((Buffer) buffer).rewind();
        ret = new byte[buffer.remaining()];
        buffer.get(ret);
        return ret;
    }
}
