package com.telrerix.internals.services;

import android.app.Service;

/** What a bound client gets of a background service: the service itself. */
public interface ServiceBinder {
    Service getService();
}
