/*
 * Hands out app services through one shared instance, reading each from a global holder on every
 * call instead of keeping it: the image loader and the context come from ComponentHolder, and the
 * track repository from AppComponents.
 */
package com.telrerix.services;

import com.telrerix.core.tracking.TrackRepository;
import com.telrerix.di.ComponentHolder;
import com.telrerix.logic.common.PurchasesStore;
import com.telrerix.media.images.TrailGuideImageLoader;

import unnamed.AppComponents;

/** The services of the store's rows and the recorded tracks, from the app's one graph. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public TrailGuideImageLoader getImageLoader() {
        return ComponentHolder.get().getImageLoader();
    }

    public TrackRepository getTrackRepository() {
        return AppComponents.instance.getTrackRepository();
    }

    public PurchasesStore getPurchasesStore() {
        // Builds a new store on every call, so two callers never get the same instance through
        // this method.
        return new PurchasesStore(ComponentHolder.get().getContext());
    }
}
