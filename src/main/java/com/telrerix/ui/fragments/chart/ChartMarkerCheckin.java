/*
 * Chart marker type for check-ins, built exactly like a plain ChartMarker.
 */
package com.telrerix.ui.fragments.chart;

class ChartMarkerCheckin extends ChartMarker {

    public ChartMarkerCheckin(float distance, float elevation, Object data, double latitude, double longitude, boolean imperialUnits) {
        super(distance, elevation, data, latitude, longitude, imperialUnits);
    }
}
