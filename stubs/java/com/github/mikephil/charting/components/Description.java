/* Stand-in for MPAndroidChart (not served): chart description; it has no text, so nothing is drawn. */
package com.github.mikephil.charting.components;

/**
 * MPAndroidChart's Description holds a text and position and is drawn by default.
 */
public class Description extends ComponentBase {
}
