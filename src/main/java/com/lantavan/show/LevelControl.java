package com.lantavan.show;

/**
 * Level settings of the global control configuration; the configuration itself travels as JSON.
 */
public class LevelControl {
}
