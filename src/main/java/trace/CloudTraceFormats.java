/*
 * Factory that returns a new CloudTracePropagator as the PropagationFormat on each call.
 */
package trace;

import propagation.PropagationFormat;

public abstract class CloudTraceFormats {
  public static PropagationFormat getCloudTraceFormat() {
    return  new CloudTracePropagator();
  }
}
