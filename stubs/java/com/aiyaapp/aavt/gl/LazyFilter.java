package com.aiyaapp.aavt.gl;

/**
 * Stand-in for Aiya's LazyFilter, a GL pass over a texture. The renderer is not here: a pass
 * hands the texture on unchanged and draws nothing.
 */
public class LazyFilter {
    protected int width;
    protected int height;

    public void create() {
    }

    public void sizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int texture) {
    }

    public int drawToTexture(int texture) {
        return texture;
    }

    public void destroy() {
    }
}
