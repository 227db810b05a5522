/* Stand-in for MPAndroidChart's MPPointD (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. No pooling: each call makes a new point. */
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) { return new MPPointD(x, y); }

    public static void recycleInstance(MPPointD instance) {
        // nothing pooled
    }
}
