package com.dravilix.net;

/**
 * Run statistics of the UDP transport: send window and retransmission timeout.
 */
public class K2PRunInfo {
    public int sndWnd;
    public int sndRtoDuration;
}
