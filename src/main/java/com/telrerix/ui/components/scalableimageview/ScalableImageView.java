/*
 * ImageView that places its drawable with a matrix chosen by a ScalableType mode, taken from the
 * scaleStyle XML attribute or from setScalableType. On every layout it builds a MatrixScaler from
 * the padded content size and the drawable's intrinsic size, then applies the returned matrix.
 * ImageView only honours that matrix under the MATRIX scale type, which both the attribute path
 * and setScalableType set.
 */
package com.telrerix.ui.components.scalableimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telrerix.R;

import scaling.MatrixScaler;
import scaling.ScalableType;
import scaling.Size;

public class ScalableImageView extends ImageView
{
    protected ScalableType scaleMode = ScalableType.NONE;

    public ScalableImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        if (attrs != null)
        {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.scaleStyle, 0, 0);
            if (attributes != null)
            {
                // Index 0 of scaleStyle is read as an ordinal into ScalableType.values(); without
                // the attribute the default NONE is kept.
                int ordinal = attributes.getInt(0, scaleMode.ordinal());

                attributes.recycle();

                scaleMode = ScalableType.values()[ordinal];

                super.setScaleType(ScaleType.MATRIX);
            }
        }
    }

    private void updateMatrix()
    {
        Drawable drawable = getDrawable();
        if (drawable == null)
        {
            return;
        }

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as plain colours, report -1 and are left as they
        // are.
        if (drawableWidth <= 0 || drawableHeight <= 0)
        {
            return;
        }

        // Example: a 400×300 view with 10 px padding on every side gives a 380×280 target.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0)
        {
            return;
        }

        Size targetSize = new Size(width, height);
        Size imageSize = new Size(drawableWidth, drawableHeight);
        MatrixScaler scaler = new MatrixScaler(targetSize, imageSize);
        Matrix matrix = scaler.getScaleMatrix(this.scaleMode);
        // A null result leaves the previous image matrix in place.
        if (matrix != null)
        {
            this.setImageMatrix(matrix);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        updateMatrix();
    }

    public void setScalableType(ScalableType type)
    {
        super.setScaleType(ScaleType.MATRIX);

        // The new mode is applied at the next layout, because no matrix is recomputed here.
        this.scaleMode = type;
    }
}
