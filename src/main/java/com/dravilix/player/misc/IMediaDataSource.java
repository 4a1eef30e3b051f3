package com.dravilix.player.misc;

import java.io.IOException;

/**
 * Media bytes handed to the native player from Java.
 */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
