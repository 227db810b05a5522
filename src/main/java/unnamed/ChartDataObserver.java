/*
 * Fills an owner's views from the chart data it observes; the action code chosen at construction
 * decides how the value is read. Only code 4 does anything: it writes a ChartTask's length,
 * ascent, descent and grade into an ElevationInfoView.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.telrerix.R;
import com.telrerix.ui.fragments.chart.ElevationInfoView;
import com.telrerix.utils.TrackFormatter;

import java.util.Locale;

/** Observers of chart data merged into one class; the action code picks the owner's handler. */
public class ChartDataObserver implements Observer<Object> {
    private final Object owner;
    private final byte action;

    public ChartDataObserver(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        // With any other action code, the change is ignored.
        if (action == 4) { // elevation panel: the figures of the visible range, dashes without them
            ElevationInfoView view = (ElevationInfoView) owner;
            ChartTask figures = (ChartTask) value;
            ElevationInfoBinding binding = view.binding;
            // A null value puts a dash in all four rows, so the panel never shows figures from an
            // earlier range.
            view.setLabeledText(binding.lengthView, R.string.length, figures == null ? "-" : TrackFormatter.formatDistance(figures.length));
            view.setLabeledText(binding.totalAscentView, R.string.total_ascent, figures == null ? "-" : TrackFormatter.formatElevation(figures.ascent));
            view.setLabeledText(binding.totalDescentView, R.string.total_descent, figures == null ? "-" : TrackFormatter.formatElevation(figures.descent));
            // Formatted with Locale.US to one decimal place, so a grade of 3.46 shows as "3.5%"
            // whatever the device's locale.
            view.setLabeledText(binding.totalGradeView, R.string.total_grade, figures == null ? "-" : String.format(Locale.US, "%.1f%%", figures.grade));
        }
    }
}
