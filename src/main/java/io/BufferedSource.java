package io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

/**
 * A {@link Source} that keeps a buffer internally.
 */
public interface BufferedSource extends Source, ReadableByteChannel {
  /** Returns this source's internal buffer. */
  Buffer2 buffer();

  /**
   * Returns true if there are no more bytes in this source.
   */
  boolean exhausted() throws IOException;

  /**
   * Throws EOFException if fewer than byteCount bytes remain, whereas request returns false
   * instead.
   */
  void require(long byteCount) throws IOException;

  /**
   * Returns true if {@code byteCount} bytes are available in this source.
   */
  boolean request(long byteCount) throws IOException;

  /**
   * Multi-byte reads are big-endian, and each throws EOFException when too few bytes remain.
   */
  byte readByte() throws IOException;

  short readShort() throws IOException;

  int readInt() throws IOException;

  long readLong() throws IOException;

  ByteString readByteString() throws IOException;

  ByteString readByteString(long byteCount) throws IOException;

  /** Removes {@code byteCount} bytes from this source and returns them as a string. */
  String readUtf8(long byteCount) throws IOException;

  String readString(Charset charset) throws IOException;

  String readString(long byteCount, Charset charset) throws IOException;

  /**
   * Removes a line of text from this source.
   */
  String readUtf8Line() throws IOException;

  /**
   * Throws EOFException when no newline appears within limit bytes.
   */
  String readUtf8LineStrict(long limit) throws IOException;

  /**
   * Returns the index of the option matching the next bytes and consumes them, or returns -1 and
   * consumes nothing.
   */
  int select(Options options) throws IOException;

  /** Removes all bytes from this and returns them as a byte array. */
  byte[] readByteArray() throws IOException;

  byte[] readByteArray(long byteCount) throws IOException;

  /**
   * Reads all bytes from this source into {@code sink} and returns the number of bytes read.
   */
  long readAll(Sink sink) throws IOException;

  /**
   * Removes a decimal long value from this source and returns it.
   */
  long readDecimalLong() throws IOException;


  /**
   * Throws EOFException if the source runs out before byteCount bytes are skipped.
   */
  void skip(long byteCount) throws IOException;

  /**
   * Returns an input stream that reads from this source.
   */
  InputStream inputStream();


  /**
   * Returns -1 when the bytes are not found.
   */
  long indexOf(ByteString forwardOffset) throws IOException;

  /**
   * Returns the index of the first byte equal to any byte of targetBytes, or -1.
   */
  long indexOfElement(ByteString targetBytes) throws IOException;
}
