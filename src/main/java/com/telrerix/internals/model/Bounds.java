package com.telrerix.internals.model;

/** A box of longitudes (x) and latitudes (y). */
public class Bounds {
    public double minX;
    public double maxX;
    public double minY;
    public double maxY;

    public Bounds() {
    }

    public Bounds(double minY, double minX, double maxY, double maxX) {
        this.minY = minY;
        this.minX = minX;
        this.maxY = maxY;
        this.maxX = maxX;
    }

    /** Puts each minimum below its maximum. */
    public void normalize() {
        if (minX > maxX) {
            double x = minX;
            minX = maxX;
            maxX = x;
        }
        if (minY > maxY) {
            double y = minY;
            minY = maxY;
            maxY = y;
        }
    }
}
