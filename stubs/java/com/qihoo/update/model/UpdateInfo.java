package com.qihoo.update.model;

/**
 * Stand-in for the 360 update SDK's UpdateInfo: the package an update is for.
 */
public class UpdateInfo {
    public String packageName;
}
