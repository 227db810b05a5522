package z1;

import p0.RoutePointInfo;

/** One stop of a custom route in the custom route panel. */
public class RoutePoint {
    public static class Data {
        public final RoutePointInfo info;

        Data(RoutePointInfo info) {
            this.info = info;
        }
    }

    private final Data data;

    public RoutePoint(RoutePointInfo info) {
        data = new Data(info);
    }

    public Data getData() {
        return data;
    }
}
