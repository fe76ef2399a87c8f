package io;

import java.io.Closeable;
import java.io.IOException;

/**
 * A {@code source} is the reading counterpart to the {@link Sink}.
 */
public interface Source extends Closeable {
  /**
   * Reads up to {@code byteCount} bytes from this source into {@code sink}.
   */
  long read(Buffer2 sink, long byteCount) throws IOException;

  /** Returns the timeout for this source. */
  Timeout timeout();
}
