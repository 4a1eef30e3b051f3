package com.dravilix.encoder.interfaces;

/**
 * Adapts the encoder bitrate to how full the muxer's send buffer is.
 */
public interface BitrateStrategy {
    boolean start(int currentBitrate, int minBitrate, int qualityLevel);

    boolean stop();

    void setBufferTarget(int bufferTarget, int initialBitrate);

    void configure(int lowBufferPercent, int stableWindowMs, int bitrateStep, int decreasePercent);

    void onBufferOverflow();

    /**
     * The muxer side of a strategy. The strategies call it through
     * {@link com.dravilix.encoder.strategy.EncoderCallback}, whose members are these under their
     * other names.
     */
    interface EncoderCallback extends com.dravilix.encoder.strategy.EncoderCallback {
        int getBufferMs();

        void onBufferMs(int ms);

        void onBufferHandle(int bitrate, int bufferLevel, int event);

        void dropFrames(boolean enable);

        boolean onBitrateDecrease(float bitrate);

        void onQualityChanged(int bitrate);

        @Override
        default int getBufferLevel() {
            return getBufferMs();
        }

        @Override
        default void reportBufferLevel(int level) {
            onBufferMs(level);
        }

        @Override
        default void reportEvent(int bitrate, int bufferLevel, int event) {
            onBufferHandle(bitrate, bufferLevel, event);
        }

        @Override
        default void notifyOverflow(boolean dropFrames) {
            dropFrames(dropFrames);
        }

        @Override
        default void setBitrate(int bitrate) {
            onQualityChanged(bitrate);
        }

        @Override
        default boolean trySetBitrate(int bitrate) {
            return onBitrateDecrease(bitrate);
        }
    }
}
