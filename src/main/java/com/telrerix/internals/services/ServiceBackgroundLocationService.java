/*
 * Supplies BackgroundService with a binder whose getService returns this very service instance, so
 * a client that binds to it can call the service's own methods directly.
 */
package com.telrerix.internals.services;

import android.os.Binder;

/**
 * Background location service
 */
public class ServiceBackgroundLocationService extends BackgroundService {


    @Override
    protected ServiceBinder createBinder() {
        return new LocalBinder();
    }


    /**
     * Class providing service methods
     */
    public class LocalBinder extends Binder implements ServiceBinder {
        @Override
        public ServiceBackgroundLocationService getService() {
            return ServiceBackgroundLocationService.this;
        }
    }


}
