package com.dravilix.encoder.filter.utils;

/**
 * Which AR effect engine the camera renderer prepares for: 0 none (this build), 1 an engine that
 * wants the camera picture turned by 90 degrees.
 */
public class FilterConfig {
    private static final int AR_TYPE = 0;

    public static int getARType() {
        return AR_TYPE;
    }
}
