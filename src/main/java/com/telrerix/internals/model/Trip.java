package com.telrerix.internals.model;

/** The trip the current route belongs to; the route manager only keeps it. */
public class Trip {
}
