// Stand-in for the Amazon IVS player's Quality (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

import java.util.Objects;

/**
 * One rendition of a stream.
 */
public class Quality {

    /**
     * The IVS Quality also reports bitrate, framerate and codecs, but this stub keeps only width,
     * height and name.
     */
    private final int width;
    private final int height;
    private final String name;

    public Quality(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Quality)) return false;
        Quality that = (Quality) o;
        return width == that.width && height == that.height && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, name);
    }

    @Override
    public String toString() {
        return "Quality(name=" + name + ", width=" + width + ", height=" + height + ")";
    }
}
