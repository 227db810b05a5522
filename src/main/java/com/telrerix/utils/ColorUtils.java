package com.telrerix.utils;

/** Colour helpers for ARGB ints. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The colour with its alpha replaced by {@code alpha} (0 = transparent, 1 = opaque; values
     * outside are clamped), e.g. withAlpha(0xFF2E7D32, 0.3f) = 0x4D2E7D32.
     */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
