/*
 * Downloads a URL into a temporary file created in a given directory, then renames that file onto
 * the destination, so the destination only appears after the whole body has been copied. Any
 * IOException, including a failed rename, is rethrown wrapped in a RuntimeException. copyStream
 * moves the bytes chunk by chunk until end of stream.
 */
package com.lantavan.ttlive_client.zipdownloader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadFile {
    /**
     * Size in bytes of the buffer that the two-argument copyStream allocates on every call.
     */
    private static final int BUFFER_SIZE = 8192;

    public static void download(String urlStr, File fileDst, File dstDir) {
        InputStream in = null;
        OutputStream out = null;
        File tmpDst = null;
        boolean done = false;
        try {
            // dstDir must exist and be writable, because createTempFile places the temporary file
            // there.
            tmpDst = File.createTempFile("download", ".tmp", dstDir);
            URL url = new URL(urlStr);
            in = url.openStream();
            out = new BufferedOutputStream(new FileOutputStream(tmpDst));
            copyStream(in, out);
            // Closing here flushes the buffered bytes before the rename. Setting out to null stops
            // the finally block from closing it a second time.
            out.close();
            out = null;
            if (!tmpDst.renameTo(fileDst)) {
                throw new IOException("Could not rename " + tmpDst + " to " + fileDst);
            }
            done = true;
        } catch (IOException e) {
            // Callers get failures as an unchecked exception with the IOException as its cause.
            throw new RuntimeException(e);
        } finally {
            // the temporary file is only removed when the download failed
            if (!done && tmpDst != null) {
                try { tmpDst.delete(); } catch (Exception e) {}
            }
            if (in != null) {
                try { in.close(); } catch (Exception e) {}
            }
            if (out != null) {
                try { out.close(); } catch (Exception e) {}
            }
        }
    }

    public static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        copyStream(in, out, new byte[BUFFER_SIZE], BUFFER_SIZE);
    }

    /**
     * Reads up to bufferSize bytes per pass and writes exactly the count read, stopping when read
     * returns -1. bufferSize must not exceed buffer.length. Neither stream is closed here.
     */
    public static void copyStream(InputStream in, OutputStream out,
            byte[] buffer, int bufferSize) throws IOException {
        try {
            for (;;) {
                int amt = in.read(buffer, 0, bufferSize);
                if (amt == -1) return;
                out.write(buffer, 0, amt);
            }
        } catch (IOException e) {
            throw e;
        }
    }
}
