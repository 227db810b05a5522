/*
 * Checks MainApplication's process-wide behaviour. The session starts when the app comes to the
 * foreground and ends after it goes to the background, with an event on the event bus each time.
 * onTrimMemory empties the image caches from TRIM_MEMORY_RUNNING_LOW up. One dependency graph is
 * handed out by both holders. The session test registers the test object on the default EventBus
 * and records the events it receives in order.
 */
package com.telrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import org.robolectric.RuntimeEnvironment;

import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponents;
import unnamed.BusCodeEvent;
import unnamed.ImageCaches;
import unnamed.LruBitmapCache;
import unnamed.SessionStartEvent;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * Filled in posting order by the two subscriber methods while the instance is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onSessionStart(SessionStartEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onBusEvent(BusCodeEvent event) {
        events.add(event);
    }

    private boolean started() {
        return AppComponents.component.sessionState.get().started;
    }

    @Test
    public void foregroundAndBackgroundFlipTheSessionAndPostEvents() {
        // ProcessLifecycleOwner reports foreground and background only after its initializer has
        // run, which happens here before the activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        EventBus.getDefault().register(this);
        try {
            assertFalse(started());
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(started());
            assertEquals(1, events.size());
            assertTrue(events.get(0) instanceof SessionStartEvent);

            controller.pause().stop();
            // ProcessLifecycleOwner dispatches its stop after a delay once the last activity
            // stops; advancing the clock one second lets it arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(started());
            assertEquals(2, events.size());
            assertEquals(20, ((BusCodeEvent) events.get(1)).code);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Puts one 4 x 4 bitmap under key a; refilling a cache puts it under the same key, so each
     * filled cache holds one entry.
     */
    private static void fill(LruBitmapCache cache) {
        cache.lruCache.put("a", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    /**
     * Each call gives thumbCache a new cache built with 1 << 20 (1048576) and refills bitmapCache.
     * It then trims at the given level and sums the entries left in both caches and in the image
     * loader's memory cache, so the sum is 0 only when nothing is kept anywhere.
     */
    private static int trimAndCount(int level) {
        ImageCaches.thumbCache = new LruBitmapCache(1 << 20);
        fill(ImageCaches.bitmapCache);
        fill(ImageCaches.thumbCache);
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.onTrimMemory(level);
        return ImageCaches.bitmapCache.lruCache.size() + ImageCaches.thumbCache.lruCache.size()
                + AppComponents.component.imageLoader().memoryCache.size();
    }

    @Test
    public void trimMemoryEmptiesTheCachesFromRunningLowUp() {
        // At TRIM_MEMORY_RUNNING_MODERATE something must survive, while RUNNING_LOW and COMPLETE
        // must leave all three caches empty.
        assertTrue(trimAndCount(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) > 0);
        assertEquals(0, trimAndCount(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW));
        assertEquals(0, trimAndCount(ComponentCallbacks2.TRIM_MEMORY_COMPLETE));
    }

    @Test
    public void startBuildsOneGraphThatBothHoldersHandOut() {
        // component and instance are one object, and ComponentHolder returns the same preferences,
        // bus and navigation manager, the last one on repeated calls too.
        assertSame(AppComponents.component, AppComponents.instance);
        assertSame(ComponentHolder.get().getPreferences(), AppComponents.instance.getPreferences());
        assertSame(ComponentHolder.get().getEventBus(), AppComponents.instance.getEventBus());
        assertSame(ComponentHolder.get().getNavigationManager(), ComponentHolder.get().getNavigationManager());
    }
}
