/*
 * Stand-in for the key helper library, which this source tree does not hold. It decodes no key:
 * every call fails, so nothing built from a decoded key can be made here.
 */
package com.telrerix.hsa_library.utils;

public class KeyUtils {
    public static String decode(String encoded) {
        throw new UnsupportedOperationException("no key decoder in this build");
    }
}
