/* Stand-in for MPAndroidChart's MPPointF (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. No pooling: each call makes a new point. */
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    private MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }

    public static void recycleInstance(MPPointF instance) {
        // nothing pooled
    }
}
