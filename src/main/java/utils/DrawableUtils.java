package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class DrawableUtils {
    /** The drawable with its bounds set to size x size pixels, ready for setCompoundDrawables. */
    public static Drawable loadDrawable(Context context, @DrawableRes int drawable, int size) {
        Drawable d = ContextCompat.getDrawable(context, drawable);
        if (d != null) {
            d.setBounds(0, 0, size, size);
        }
        return d;
    }
}
