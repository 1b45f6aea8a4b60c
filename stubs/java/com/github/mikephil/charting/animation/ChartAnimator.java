/* Stand-in for MPAndroidChart (not served): animations complete at once, so the phase is always 1. */
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseY() {
        // Always 1 here; MPAndroidChart animates this phase.
        return 1f;
    }
}
