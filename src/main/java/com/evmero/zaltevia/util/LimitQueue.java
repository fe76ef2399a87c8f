package com.evmero.zaltevia.util;

import java.util.LinkedList;

// A queue that keeps only the newest `limit` elements.
public class LimitQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean offer(E e) {
        while (size() >= limit) poll();
        return super.offer(e);
    }
}
