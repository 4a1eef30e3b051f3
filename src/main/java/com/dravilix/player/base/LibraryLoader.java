package com.dravilix.player.base;

/**
 * Loads one of the player's native libraries by name.
 */
public interface LibraryLoader {
    void load(String libName) throws UnsatisfiedLinkError, SecurityException;
}
