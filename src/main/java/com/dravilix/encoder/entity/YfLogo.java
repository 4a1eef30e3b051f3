package com.dravilix.encoder.entity;

/**
 * A logo overlay for the encoded picture: RGBA pixels, their size and position.
 */
public class YfLogo {
    private int width;
    private int height;
    private byte[] rgbaData;
    private int xPosition;
    private int yPosition;

    public YfLogo(int width, int height, byte[] rgbaData, int xPosition, int yPosition) {
        this.width = width;
        this.height = height;
        this.rgbaData = rgbaData;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getRgbaData() {
        return rgbaData;
    }

    public int getxPosition() {
        return xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }
}
