/*
 * Pairs a MediaLibThreads request code with its payload for the queue.
 */
package com.lantavan.ttlive_client.utils;

public class MediaRequestMsg{
    public int requestType;
    public Object object;
}
