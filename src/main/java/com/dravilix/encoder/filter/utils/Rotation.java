package com.dravilix.encoder.filter.utils;

/**
 * A picture rotation in steps of 90 degrees.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
