/*
 * Writes an OpenCensus span context into a carrier as one X-Cloud-Trace-Context header through the
 * caller's Setter. inject builds the value from the lowercase hex trace id, the span id read as an
 * unsigned 64-bit decimal, and the sampled flag.
 */
package trace;

import com.google.common.base.Preconditions;
import com.google.common.primitives.UnsignedLongs;

import app.trace.Baggage;
import io.opencensus.trace.SpanContext;
import io.opencensus.trace.SpanId;
import io.opencensus.trace.TraceOptions;

import propagation.PropagationFormat;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/** Implementation of the {@link PropagationFormat} for the Cloud Trace Format. */
final class CloudTracePropagator extends PropagationFormat {
  static final List<String> TRACE_HEADER_KEYS = Collections.singletonList("X-Cloud-Trace-Context");
  static final TraceOptions SAMPLED_TRACE_OPTIONS =
      TraceOptions.builder().setIsSampled(true).build();
  static final TraceOptions DEFAULT_TRACE_OPTIONS = TraceOptions.DEFAULT;
  static final int VERSION = 3;

  private static final Baggage EMPTY_CONTEXT = Baggage.builder().build();

  /**
   * Copies the eight span-id bytes into a buffer and reads them as one big-endian long; the sign
   * bit may be set, so the caller formats the result as unsigned.
   */
  private static long bytesToLong(SpanId spanId) {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.put(spanId.getBytes());
    return buffer.getLong(0);
  }

  @Override
  public <C> void inject(SpanContext spanContext, C carrier, PropagationFormat.Setter setter) {
       Preconditions.checkNotNull(spanContext, "spanContext");
       Preconditions.checkNotNull(setter, "setter");
       Preconditions.checkNotNull(carrier, "carrier");
       // Format is traceId/spanId;o=flag, e.g. a sampled span with id 00000000000000ff yields the
       // 32 hex trace chars, then '/255;o=1'.
       String headerValue =
               spanContext.getTraceId().toLowerBase16()
                       + '/'
                       + UnsignedLongs.toString(bytesToLong(spanContext.getSpanId()))
                       + ';'
                       + "o="
                       + (spanContext.getTraceOptions().isSampled() ? '1' : '0');

    setter.put(carrier, TRACE_HEADER_KEYS.get(0), headerValue);
  }
}
