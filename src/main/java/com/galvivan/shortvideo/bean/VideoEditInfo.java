/*
 * Serializable record of a media path and a time value; toString prints both, with the time quoted
 * like the path.
 */
package com.galvivan.shortvideo.bean;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    public VideoEditInfo(){
    }

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
