package com.telrerix;

/**
 * Keys of the app's stores. The storage key is kept out of this source tree: it stays null, and
 * the secure store that needs it is built only when something asks for it.
 */
public class AppKeys {
    public static final String STORAGE_KEY = null;
}
