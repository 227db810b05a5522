/*
 * Builds a running MainActivity on the main screen with a seeded guide open, for tests that need a
 * long route. The steps run in a set order. First the server replacement is started empty and
 * onboarding and the session are marked done, so the main screen shows. Then the activity is
 * built. Next the trail and springs are saved and the route is downloaded and set, on a client
 * thread through Server.run. Last, the guide is made current and announced on the event bus.
 */
package com.telrerix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseObject;
import com.telrerix.di.AppComponent;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.internals.model.Trip;
import com.telrerix.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parseserver.ParseServerReplacement;
import unnamed.AppComponents;
import unnamed.GuideChangedEvent;

/**
 * Test helper: the app started with a guide open whose route is one trail of 401 points due north
 * over 0.4 degrees (27.6 miles), its elevation rising 1 ft a point with 10 ft steps up and down on
 * top, and 40 springs along it, one every 10 points from point 5 (mile 0.35, 1055 ft, then 0.69
 * miles and 10 ft more each).
 */
public class LongGuide {
    public static final String GUIDE = "longGuide";

    public static MainActivity open() throws Exception {
        ParseServerReplacement.start(1337).clear();
        AppComponents.instance.getPreferences().setCompleted();
        AppComponents.instance.appServices.get().userSession.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's posted start-up work finish before the graph is used.
        shadowOf(Looper.getMainLooper()).idle();
        AppComponent graph = ComponentHolder.get();
        // Server.run joins the client thread, so the route is set before the guide is announced
        // below.
        Server.run(() -> {
            seed();
            RoadSegment road = graph.getTrailDownloader().download(GUIDE, graph.getDatabase());
            graph.getNavigationManager().setRoute(new Trip(), road, true);
        });
        TrailGuide guide = new TrailGuide();
        guide.id = GUIDE;
        guide.name = "Long Ridge";
        AppComponents.instance.guideState().setCurrentGuide(guide);
        EventBus.getDefault().post(new GuideChangedEvent());
        // Runs the subscribers of the posted event, and anything they post, before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void seed() throws Exception {
        List<List<Double>> points = new ArrayList<>();
        for (int i = 0; i <= 400; i++) {
            // step climbs from 0 to 9 over the first half of each 20 points and falls from 10 to 1
            // over the second, adding 10 ft a step. At the springs' points 5, 15, 25 and so on, i
            // % 20 is 5 or 15, so step is always 5. Point 15, for example, gives 1000 + 15 + 50 =
            // 1065.
            double step = i % 20 < 10 ? i % 20 : 20 - i % 20;
            points.add(Arrays.asList(45.0 + i * 0.001, -120.0, 1000.0 + i + 10 * step));
        }
        ParseObject trail = new ParseObject("Trail");
        trail.put("guideId", GUIDE);
        trail.put("name", "Long");
        trail.put("open", true);
        trail.put("points", points);
        trail.save();
        for (int i = 0; i < 40; i++) {
            ParseObject waypoint = new ParseObject("Waypoint");
            waypoint.put("guideId", GUIDE);
            waypoint.put("name", "Spring " + (i + 1));
            waypoint.put("types", Arrays.asList("water"));
            waypoint.put("description", "A spring by the trail.");
            waypoint.put("latitude", 45.005 + i * 0.01);
            waypoint.put("longitude", -120.0);
            waypoint.save();
        }
    }
}
