/*
 * Holds the views of the elevation info panel in final fields that the constructor sets once, each
 * from the parameter of the same name.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

/** The views of elevation_info_view. */
public class ElevationInfoBinding {
    public final LinearLayout rootView;
    public final TableLayout content;
    public final TextView lengthView;
    public final ImageView rightArrowImageView;
    public final TextView totalAscentView;
    public final TextView totalDescentView;
    public final TextView totalGradeView;

    /**
     * Arguments are matched by position, and four of them are TextViews, so swapping two of those,
     * say ascent and descent, still compiles but binds the wrong view to each field.
     */
    public ElevationInfoBinding(LinearLayout rootView, TableLayout content, TextView lengthView, ImageView rightArrowImageView,
                                TextView totalAscentView, TextView totalDescentView, TextView totalGradeView) {
        this.rootView = rootView;
        this.content = content;
        this.lengthView = lengthView;
        this.rightArrowImageView = rightArrowImageView;
        this.totalAscentView = totalAscentView;
        this.totalDescentView = totalDescentView;
        this.totalGradeView = totalGradeView;
    }
}
