package com.dravilix.encoder.device;

import com.dravilix.encoder.entity.Params;

/**
 * Turns an RGBA frame read back from the filters into the I420 frame the software encoder takes.
 */
public class FrameProcessManager {
    private final Params params;
    private byte[] output;

    public FrameProcessManager(Params params) {
        this.params = params;
    }

    public byte[] processFrame(byte[] rgba, int width, int height) {
        int ySize = width * height;
        int size = ySize * 3 / 2;
        if (output == null || output.length != size) output = new byte[size];
        int uIndex = ySize;
        int vIndex = ySize + ySize / 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = (j * width + i) * 4;
                int r = rgba[p] & 0xff, g = rgba[p + 1] & 0xff, b = rgba[p + 2] & 0xff;
                output[j * width + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    output[uIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    output[vIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return output;
    }
}
