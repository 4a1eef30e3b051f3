package com.aiyaapp.aiya;

/**
 * Stand-in for Aiya's IEventListener: the effect engine's messages.
 */
public interface IEventListener {
    int onEvent(int msgID, int param1, String param2);
}
