package com.galvivan.shortvideo.utils;

import android.webkit.MimeTypeMap;

/**
 * File helpers of the short-video screens.
 */
public class FileUtils {

    /** The MIME type named by the file's extension, or null when there is none. */
    public static String getMimeType(String path) {
        if (path == null) return null;
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
    }
}
