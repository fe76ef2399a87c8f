/*
 * Recycles segments through per-thread buckets so callers can reuse them instead of allocating.
 * Each bucket is a stack linked via next. A thread claims a bucket by swapping in the EMPTY
 * sentinel and releases it by storing a new head. take pops a segment or allocates one, and
 * recycle pushes one.
 */
package io;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A pool of unused segments, split into per-thread buckets.
 */
public final class SegmentPool {
  public static final Segment EMPTY;
  public static final int bucketCount;
  public static final AtomicReference<Segment>[] buckets;
  static {
    EMPTY = new Segment(new byte[0], 0, 0,false);
    // Rounds down to a power of two so the thread-id mask in take and recycle always yields a
    // valid index; for example, 4 processors give 7, so there are 4 buckets.
    bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
    AtomicReference<Segment>[] references = new AtomicReference[bucketCount];
    for (int i = 0; i < bucketCount; i++) {
      references[i] = new AtomicReference<Segment>();
    }
    buckets =references;
  }

  /** Returns a pooled segment, or a new one. */
  public static final Segment take() {
    int hashBucket = (int) (Thread.currentThread().getId() & (bucketCount - 1));
    AtomicReference<Segment> bucket = buckets[hashBucket];
    Segment  result = bucket.getAndSet(EMPTY);
    if (result == EMPTY) {
      return new Segment(); // Another thread holds this bucket.
    }
    // An empty bucket must be released by restoring null, or it would stay claimed by EMPTY and
    // every later call would allocate.
    if (result == null) {
      bucket.set(null);
      return new Segment();
    }
    bucket.set(result.next);
    result.next = null;
    result.limit = 0;
    return result;
  }

  /** Recycles {@code segment}. */
  public static final void recycle(Segment segment) {
    // Only a segment detached from any list may be pooled; shared segments are silently dropped
    // rather than reused.
    if (!(segment.next == null && segment.prev == null)){
        throw new IllegalArgumentException("Failed requirement.".toString());
    }
    if (!segment.shared) {
      int  hashBucket = (int) (Thread.currentThread().getId() & (bucketCount - 1));
      AtomicReference<Segment> bucket = buckets[hashBucket];
      Segment oldValue = bucket.getAndSet(SegmentPool.EMPTY);
      if (oldValue == SegmentPool.EMPTY) {
        return; // Another thread holds this bucket.
      }
      int limit =oldValue != null ? oldValue.limit : 0;
      if (limit >= (int) (64 * 1024)) {
        bucket.set(oldValue); // Pool is full.
        return;
      }
      segment.next  = oldValue;
      segment.pos = (int) (0);
      // The head's limit holds the bucket's pooled byte total, counting 8 KiB per segment, so the
      // 64 KiB cap admits eight segments; take resets it to 0.
      segment.limit = (int) (limit + (int) (8 * 1024));
      bucket.set(segment);
    }
  }
}
