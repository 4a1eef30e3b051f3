package com.dravilix.encoder.filter;

/**
 * Mirror effect of the video editor. The effect shaders are the SDK's renderer and are not part of
 * this build: the filter draws its input unchanged.
 */
public class YfMirrorFilter extends BaseFilter {
}
