package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu Map SDK's Stroke (the SDK can't be had here): an outline width and colour.
 */
public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
