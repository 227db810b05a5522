package unnamed;

import com.telrerix.navigation.ChartPoint;
import com.telrerix.ui.fragments.chart.CustomChart;

import java.util.List;

/**
 * Tasks of the elevation chart merged into one class; the action code picks the job. A
 * calculation task is also its result: the length (miles), ascent and descent (feet) and grade
 * (percent) of its range.
 */
public class ChartTask implements Runnable {
    private static final float FEET_PER_MILE = 5280.0F;

    private final Object owner;
    private final byte action;
    public volatile boolean stopped;
    private volatile boolean finished;
    private List<ChartPoint> points;
    public float length;
    public float ascent;
    public float descent;
    public float grade;

    public ChartTask(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Lets go of the samples of a task that is no longer wanted. */
    public void release() {
        points = null;
    }

    @Override
    public void run() {
        if (action == 4) { // chart: after a move by code, the same as after a gesture
            CustomChart chart = (CustomChart) owner;
            if (chart.viewPortListener != null) {
                ((ViewPortChangeHandler) chart.viewPortListener).onViewPortChanged();
            }
        } else if (action == 7) { // elevation calculator: the figures of its range
            calculate((ElevationCalculator) owner);
        }
    }

    private void calculate(ElevationCalculator calculator) {
        float from;
        float to;
        synchronized (calculator) {
            points = calculator.track.points;
            from = calculator.lowestX;
            to = calculator.highestX;
        }
        float first = Float.NaN;
        float previous = Float.NaN;
        List<ChartPoint> samples = points;
        for (int i = 0; samples != null && i < samples.size() && !stopped; i++) {
            ChartPoint point = samples.get(i);
            if (point.x < from || point.x > to) {
                continue;
            }
            if (Float.isNaN(previous)) {
                first = point.y;
            } else if (point.y > previous) {
                ascent += point.y - previous;
            } else {
                descent += previous - point.y;
            }
            previous = point.y;
        }
        length = to - from;
        grade = Float.isNaN(first) || length <= 0 ? 0 : (previous - first) / (length * FEET_PER_MILE) * 100;
        finished = !stopped;
    }
}
