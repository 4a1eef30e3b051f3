package com.aiyaapp.aiya.render;

/**
 * Stand-in for Aiya's AnimListener: an effect animation's messages.
 */
public interface AnimListener {
    void onAnimEvent(int msgID, int param1, String param2);
}
