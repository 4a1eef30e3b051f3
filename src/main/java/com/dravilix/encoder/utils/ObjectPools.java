package com.dravilix.encoder.utils;

import java.util.ArrayDeque;

/**
 * Small object pools. A BufferPool keeps at most its capacity of released objects for reuse.
 */
public class ObjectPools {

    public static class BufferPool<T> {
        private final int capacity;
        private final ArrayDeque<T> pool = new ArrayDeque<T>();

        public BufferPool(int capacity) {
            this.capacity = capacity;
        }

        /** A released object, or null when the pool is empty (the caller then allocates). */
        public synchronized T acquire() {
            return pool.poll();
        }

        public synchronized boolean release(T object) {
            if (object == null || pool.size() >= capacity || pool.contains(object)) return false;
            pool.push(object);
            return true;
        }
    }
}
