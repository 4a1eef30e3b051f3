/*
 * Holds the request codes for picking a photo, taking one or getting a picture result.
 */
package com.lantavan.ttlive_client.fragments;

@SuppressWarnings("deprecation")
public class MeFragment
{
    public enum RequestCode
    {
        PHOTO_PICKED_WITH_DATA,
        CAMERA_WITH_DATA,
        RESULT_PICTURE_ACTIVITY
    }
}
