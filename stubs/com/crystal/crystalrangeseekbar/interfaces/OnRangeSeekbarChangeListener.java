/*
 * Stand-in for CrystalRangeSeekbar's change listener (README.md): the range seek bar library is
 * not served by the registries this project reaches. Only the members the app calls.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    /** The selected range: called once when the listener is set, then on every change. */
    void valueChanged(Number minValue, Number maxValue);
}
