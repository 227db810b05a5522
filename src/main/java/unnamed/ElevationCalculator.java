package unnamed;

import androidx.lifecycle.MediatorLiveData;

/**
 * Works out the figures of the elevation chart's visible range. The info panel sets the parameters
 * and the live data under this object's lock and starts calculate on a background thread; the
 * live data is set only while a calculation runs, and result holds the latest task.
 */
public class ElevationCalculator {
    public Track track;
    public boolean enabled;
    public boolean routeItem;
    public Float lowestX = 0.0F;
    public Float highestX = 0.0F;
    public MediatorLiveData liveData;
    public ChartTask result;

    /** Calculates again while the parameters change under it, then posts the figures. */
    public void calculate() {
        MediatorLiveData live = liveData;
        while (true) {
            ChartTask task;
            synchronized (this) {
                task = new ChartTask(this, (byte) 7);
                result = task;
            }
            task.run();
            synchronized (this) {
                if (!task.stopped) {
                    if (liveData == live) {
                        liveData = null;
                    }
                    live.postValue(task);
                    return;
                }
            }
        }
    }
}
