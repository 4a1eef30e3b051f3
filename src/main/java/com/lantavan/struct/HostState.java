/*
 * Plain holder for a host's ID and its video and audio on/off flags, with a toString that prints
 * all three fields on one line.
 */
package com.lantavan.struct;

public class HostState {
    public int         HostID;            ///<主持人ID
    public boolean     HostVideoFlag;     ///<主持人视频标志，0表示关闭主持人视频；1表示打开主持人视频  1个字符
    public boolean     HostAudioFlag;     ///<主持人音频标志，0表示关闭主持人音频；1表示打开主持人音频  1个字符

    @Override
    public String toString() {
        return "HostState{" +
                "HostID=" + HostID +
                ", HostVideoFlag=" + HostVideoFlag +
                ", HostAudioFlag=" + HostAudioFlag +
                '}';
    }
}
