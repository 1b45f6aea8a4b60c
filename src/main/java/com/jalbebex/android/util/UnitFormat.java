/*
 * Converts heights between centimetres, inches and feet plus inches, with whole-number results.
 */
package com.jalbebex.android.util;

public class UnitFormat {

    private static final float CM_PER_INCH = 2.54f;

    /**
     * Total inches as {feet, inches}: 70 gives {5, 10}.
     */
    public static int[] inch2inch(int inches) {
        return new int[]{inches / 12, inches % 12};
    }

    /**
     * Centimetres as whole inches.
     */
    public static int cm2inch(int cm) {
        // Rounds to the nearest inch: 180 cm is 70.87 in, which gives 71.
        return Math.round(cm / CM_PER_INCH);
    }
}
