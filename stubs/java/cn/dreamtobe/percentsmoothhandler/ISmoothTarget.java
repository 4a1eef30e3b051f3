package cn.dreamtobe.percentsmoothhandler;

/**
 * Stand-in for percentsmoothhandler's ISmoothTarget: something with a percent that can be moved
 * there at once or smoothly.
 */
public interface ISmoothTarget {
    float getPercent();

    void setPercent(float percent);

    void setSmoothPercent(float percent);

    void setSmoothPercent(float percent, long durationMillis);
}
