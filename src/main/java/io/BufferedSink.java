package io;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

/**
 * A {@link Sink Sink} that keeps a buffer internally and provides convenience methods for
 * writing to it.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
  /** Returns this sink's internal buffer. */
  Buffer2 buffer();

  Buffer2 emitBuffer();

  /**
   * Only the low 8 bits of b are written.
   */
  BufferedSink writeByte(int b) throws IOException;

  BufferedSink writeShort(int s) throws IOException;

  /**
   * Writes four bytes, big-endian.
   */
  BufferedSink writeInt(int i) throws IOException;

  BufferedSink write(ByteString byteString) throws IOException;

  /**
   * Drains source until it is exhausted and returns the total byte count.
   */
  long writeAll(Source source) throws IOException;

  BufferedSink write(byte[] source) throws IOException;

  /**
   * The offset and byteCount come before the array here.
   */
  BufferedSink write(int offset, int byteCount, byte[] source) throws IOException;

  BufferedSink writeUtf8(String utf8) throws IOException;

  /**
   * UTF-8 encodes {@code string} from {@code beginIndex} to {@code endIndex} and writes the
   * encoded bytes to this sink.
   */
  BufferedSink writeStringRange(int beginIndex, int endIndex, String string) throws IOException;

  /**
   * Encodes {@code value} as a UTF-8 decimal value.
   */
  BufferedSink writeDecimalLong(long value) throws IOException;

  /**
   * Encodes {@code value} as a UTF-8 hexadecimal value.
   */
  BufferedSink writeHexadecimalLong(long value) throws IOException;

  /**
   * Pushes all buffered bytes to their final destination.
   */
  @Override void flush() throws IOException;
}
