package com.telrerix.navigation;

import com.telrerix.internals.model.Trail;

/** Takes the profile samples of a trail, then the trail itself once they are all in. */
public interface PointCollector {
    void addPoint(ChartPoint point);

    void load(Trail trail);
}
