package com.telrerix.ui.helpers;

/** A point of interest that a helper screen puts on the map. */
public class PoiItem {
}
