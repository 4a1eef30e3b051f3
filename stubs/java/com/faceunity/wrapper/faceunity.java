package com.faceunity.wrapper;

/**
 * Stand-in for FaceUnity's face-effect renderer. The engine is not here: set-up reports failure,
 * items are empty handles, no face is ever tracked and each frame's texture comes back as it went in.
 */
public class faceunity {
    private static int lastItem;

    /** Returns 0: the engine did not start. */
    public static int fuSetup(byte[] v3data, byte[] ardata, byte[] authdata) {
        return 0;
    }

    public static synchronized int fuCreateItemFromPackage(byte[] data) {
        return ++lastItem;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return 0;
    }

    public static int fuBeautifyImage(int texture, int flags, int width, int height, int frameId, int[] items) {
        return texture;
    }

    public static int fuDualInputToTexture(byte[] image, int texture, int flags, int width, int height, int frameId, int[] items) {
        return texture;
    }

    public static int fuIsTracking() {
        return 0;
    }

    public static void fuOnCameraChange() {
    }

    public static void fuOnDeviceLost() {
    }

    public static void fuDestroyItem(int item) {
    }

    public static void fuDestroyAllItems() {
    }
}
