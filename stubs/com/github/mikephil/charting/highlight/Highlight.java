/* Stand-in for MPAndroidChart's Highlight (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private int mDataIndex = -1;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getDataSetIndex() { return mDataSetIndex; }

    /** Index of the sub-data in CombinedData.getAllData(), -1 when not set. */
    public int getDataIndex() { return mDataIndex; }
    public void setDataIndex(int dataIndex) { mDataIndex = dataIndex; }

    /** Pixel position where the highlight was last drawn. */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() { return mDrawX; }
    public float getDrawY() { return mDrawY; }

    /** Same data set, same sub-data and same x. */
    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX && mDataIndex == h.mDataIndex;
    }
}
