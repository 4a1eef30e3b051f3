package com.dravilix.encoder.filter.entity;

/**
 * How the filters lay out the picture: encoder mode, orientation, landscape, front-camera flip.
 */
public class FilterParams {
    private int encoderMode;
    private int orientation;
    private boolean landscape;
    private boolean flipFrontCamera;

    public int getEncoderMode() {
        return encoderMode;
    }

    public void setEncoderMode(int encoderMode) {
        this.encoderMode = encoderMode;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isFlipFrontCamera() {
        return flipFrontCamera;
    }

    public void setFlipFrontCamera(boolean flipFrontCamera) {
        this.flipFrontCamera = flipFrontCamera;
    }
}
