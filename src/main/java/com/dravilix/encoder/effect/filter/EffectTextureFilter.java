package com.dravilix.encoder.effect.filter;

/**
 * The camera renderer's first stage: the camera's external texture drawn through its transform.
 */
public class EffectTextureFilter extends EffectBaseFilter {
}
