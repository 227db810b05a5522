package unnamed;

import android.content.Context;

import com.telrerix.utils.DimensionUtils;

/** The drawer's name for DimensionUtils' conversion. */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }
}
