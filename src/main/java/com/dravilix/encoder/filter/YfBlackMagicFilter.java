package com.dravilix.encoder.filter;

/**
 * Edge ("black magic") effect of the video editor. The effect shaders are the SDK's renderer and are not part of
 * this build: the filter draws its input unchanged.
 */
public class YfBlackMagicFilter extends BaseFilter {
}
