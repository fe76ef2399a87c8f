package io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * A {@code sink} receives bytes written to it; this is {@link Source}'s counterpart.
 */
public interface Sink extends Closeable, Flushable {
  /**
   * Writes {@code byteCount} bytes from {@code source} to this sink.
   */
  void write(Buffer2 source, long byteCount) throws IOException;

  /** Pushes all buffered bytes to their final destination. */
  @Override void flush() throws IOException;

  /** Returns the timeout for this sink. */
  Timeout timeout();

  /**
   * Closes this sink.
   */
  @Override void close() throws IOException;
}
