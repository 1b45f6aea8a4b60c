/*
 * Maps animation progress to a decaying sine plus 1. An input of 0 gives sin(−π/2) + 1 = 0, after
 * which the output overshoots 1 and settles, with factor as the period.
 */
package com.jalbebex.android.util;

import android.view.animation.Interpolator;

/**
 * 带回弹效果的插值器
 */

public class SpringScaleInterpolator implements Interpolator {
    private float factor;

    /**
     *
     * @param factor 回弹振荡的周期
     */
    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -8 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor)) + 1;
    }
}
