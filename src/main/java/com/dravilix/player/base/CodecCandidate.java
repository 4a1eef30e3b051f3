package com.dravilix.player.base;

import android.media.MediaCodecInfo;

import java.util.Locale;

/**
 * A decoder that can take a stream, with a rank for choosing among several: known hardware
 * vendors 800, other OMX decoders 700, software decoders 200. Secure-only decoders are skipped.
 */
public class CodecCandidate {
    public static final int RANK_MAX = 800;
    public static final int RANK_ACCEPTABLE = 700;
    public static final int RANK_SOFTWARE = 200;

    public MediaCodecInfo codecInfo;
    public int rank;
    public String mimeType;

    public static CodecCandidate create(MediaCodecInfo codecInfo, String mimeType) {
        if (codecInfo == null) return null;
        String name = codecInfo.getName().toLowerCase(Locale.US);
        if (name.endsWith(".secure")) return null;
        CodecCandidate candidate = new CodecCandidate();
        candidate.codecInfo = codecInfo;
        candidate.mimeType = mimeType;
        if (name.startsWith("omx.google.") || name.startsWith("c2.android.") || name.startsWith("omx.ffmpeg.")) {
            candidate.rank = RANK_SOFTWARE;
        } else if (name.startsWith("omx.qcom.") || name.startsWith("omx.exynos.") || name.startsWith("omx.mtk.")
                || name.startsWith("omx.hisi.") || name.startsWith("omx.nvidia.") || name.startsWith("c2.qti.")) {
            candidate.rank = RANK_MAX;
        } else {
            candidate.rank = RANK_ACCEPTABLE;
        }
        return candidate;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
