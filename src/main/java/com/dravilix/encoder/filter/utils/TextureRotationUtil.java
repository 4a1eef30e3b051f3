package com.dravilix.encoder.filter.utils;

/**
 * Vertex and texture coordinates of a full-screen quad, turned and flipped as asked.
 */
public class TextureRotationUtil {

    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    private static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotated;
        if (rotation == Rotation.ROTATION_90) {
            rotated = TEXTURE_ROTATED_90;
        } else if (rotation == Rotation.ROTATION_180) {
            rotated = TEXTURE_ROTATED_180;
        } else if (rotation == Rotation.ROTATION_270) {
            rotated = TEXTURE_ROTATED_270;
        } else {
            rotated = TEXTURE_NO_ROTATION;
        }
        rotated = rotated.clone();
        for (int i = 0; i < rotated.length; i += 2) {
            if (flipHorizontal) rotated[i] = 1.0f - rotated[i];
            if (flipVertical) rotated[i + 1] = 1.0f - rotated[i + 1];
        }
        return rotated;
    }

    /**
     * Texture coordinates that show an input of inputWidth x inputHeight, turned by angle degrees,
     * filling a target of targetWidth x targetHeight: the input is cropped centrally to the
     * target's aspect ratio.
     */
    public static float[] updateTextureCords(int angle, float targetWidth, float targetHeight,
                                             int inputWidth, int inputHeight) {
        Rotation rotation = angle == 90 ? Rotation.ROTATION_90 : angle == 180 ? Rotation.ROTATION_180
                : angle == 270 ? Rotation.ROTATION_270 : Rotation.NORMAL;
        float[] cords = getRotation(rotation, false, false);
        float inW = (angle == 90 || angle == 270) ? inputHeight : inputWidth;
        float inH = (angle == 90 || angle == 270) ? inputWidth : inputHeight;
        if (targetWidth <= 0 || targetHeight <= 0 || inW <= 0 || inH <= 0) return cords;
        float scale = Math.max(targetWidth / inW, targetHeight / inH);
        float cropX = (1 - targetWidth / (inW * scale)) / 2;
        float cropY = (1 - targetHeight / (inH * scale)) / 2;
        if (angle == 90 || angle == 270) {
            // Turned by a quarter, the target's x runs along the texture's t and its y along s.
            float cropS = cropY;
            cropY = cropX;
            cropX = cropS;
        }
        for (int i = 0; i < cords.length; i += 2) {
            cords[i] = cords[i] == 0 ? cropX : 1 - cropX;
            cords[i + 1] = cords[i + 1] == 0 ? cropY : 1 - cropY;
        }
        return cords;
    }
}
