package com.dravilix.encoder.filter.checksum;

/**
 * The licence key that the FaceUnity engine's setup takes. This build holds no key: the table is
 * empty, so the engine stays unlicensed.
 */
public class LookupTableBuilder {
    public static byte[] buildLookupTable() {
        return new byte[0];
    }
}
