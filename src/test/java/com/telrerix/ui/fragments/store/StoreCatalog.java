/*
 * Seeds a store catalogue into the server replacement and keeps the object ids that the tests use
 * to look guides up. The constructor runs seed through Server.run, which saves tag categories,
 * guides, a bundle, and the demo's trails, junction and waypoints as Parse objects. Order matters
 * inside seed. The sections and the demo need their parent's id, and the bundle needs both guide
 * ids. The trails, junction and waypoints are all keyed to the demo id, so they are saved after
 * it.
 */
package com.telrerix.ui.fragments.store;

import com.parse.ParseObject;
import com.telrerix.Server;

import java.util.Arrays;
import java.util.List;

/**
 * The store's catalogue as the tests put it on the server replacement: two guides (one with two
 * sections), a free demo of the first with two trails that meet and five springs close together,
 * a bundle of both, and two tag categories.
 */
public class StoreCatalog {
    /**
     * Object ids that seed fills in; they are null until the constructor has run.
     */
    String ridge;
    String canyon;
    public String demo;
    String bundle;

    public StoreCatalog() throws Exception {
        Server.run(this::seed);
    }

    private void seed() throws Exception {
        category("region", "Region", true, "North", "South");
        category("kind", "Kind", false, "loop", "thru");
        ridge = guide("Ridge Trail", 999, 12, null, Arrays.asList("North", "loop"), "topGuide");
        canyon = guide("Canyon Trail", 1499, 40, null, Arrays.asList("South", "thru"), "hasSections", "topGuide");
        guide("Canyon North", 799, 20, canyon, Arrays.asList("South"), "section");
        guide("Canyon South", 799, 20, canyon, Arrays.asList("South"), "section");
        demo = guide("Ridge Demo", 0, 5, ridge, Arrays.asList("North"), "demo");
        // The bundle is built by hand, not through guide, so it carries no distance, tags,
        // description or map data, only a price, the bundle flag and the ids of the two guides it
        // holds.
        ParseObject bundleGuide = new ParseObject("TrailGuide");
        bundleGuide.put("name", "Peaks Bundle");
        bundleGuide.put("price", 1999);
        bundleGuide.put("bundle", true);
        bundleGuide.put("contents", Arrays.asList(ridge, canyon));
        bundleGuide.save();
        bundle = bundleGuide.getObjectId();
        // Trail A ends where trail B starts: A's third point and B's first point share 45.0,
        // -119.998, 116, and the junction ties them together as A position 2 and B position 0.
        trail("A", Arrays.asList(point(45.0, -120.0, 120), point(45.0, -119.999, 118), point(45.0, -119.998, 116)));
        trail("B", Arrays.asList(point(45.0, -119.998, 116), point(45.001, -119.998, 126)));
        ParseObject junction = new ParseObject("TrailJunction");
        junction.put("guideId", demo);
        junction.put("trailName", "A");
        junction.put("position", 2);
        junction.put("connectedTrailName", "B");
        junction.put("connectedPosition", 0);
        junction.save();
        // Latitudes step by 0.00001 degree, about 1.1 m, from 45.0004 to 45.00044, all at
        // longitude -119.9995, which lies between trail A's first two points.
        for (int i = 0; i < 5; i++) {
            ParseObject waypoint = new ParseObject("Waypoint");
            waypoint.put("guideId", demo);
            waypoint.put("name", "Spring " + (i + 1));
            waypoint.put("types", Arrays.asList("water"));
            waypoint.put("latitude", 45.0004 + i * 0.00001);
            waypoint.put("longitude", -119.9995);
            waypoint.save();
        }
    }

    private static void category(String key, String name, boolean singleChoice, String... tags) throws Exception {
        ParseObject category = new ParseObject("TagCategory");
        category.put("key", key);
        category.put("name", name);
        category.put("singleChoice", singleChoice);
        category.put("tags", Arrays.asList(tags));
        category.save();
    }

    /**
     * Returns the saved guide's object id; it is static and package-visible so StoreTest can add
     * guides of its own inside Server.run. Each flag name becomes a field set to true, and
     * parentId is put only when given, so top-level guides have no parentId field. Every guide
     * gets the same map data, whose first point is 45, -120.
     */
    static String guide(String name, int price, double miles, String parentId, List<String> tags,
            String... flags) throws Exception {
        ParseObject guide = new ParseObject("TrailGuide");
        guide.put("name", name);
        guide.put("price", price);
        guide.put("distance", miles);
        guide.put("description", name + " in the mountains.");
        guide.put("tags", tags);
        guide.put("mapData", Arrays.asList(Arrays.asList(45.0, -120.0), Arrays.asList(45.01, -119.99)));
        if (parentId != null) {
            guide.put("parentId", parentId);
        }
        for (String flag : flags) {
            guide.put(flag, true);
        }
        guide.save();
        return guide.getObjectId();
    }

    /**
     * Reads the demo field, so it must run after seed has assigned demo.
     */
    private void trail(String name, List<List<Double>> points) throws Exception {
        ParseObject trail = new ParseObject("Trail");
        trail.put("guideId", demo);
        trail.put("name", name);
        trail.put("open", true);
        trail.put("points", points);
        trail.save();
    }

    private static List<Double> point(double latitude, double longitude, double elevation) {
        return Arrays.asList(latitude, longitude, elevation);
    }
}
