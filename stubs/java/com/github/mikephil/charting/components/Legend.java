/* Stand-in for MPAndroidChart (not served): chart legend; every caller switches it off, so it is not drawn. */
package com.github.mikephil.charting.components;

/**
 * MPAndroidChart's Legend has layout, form and text settings; none exist here.
 */
public class Legend extends ComponentBase {
}
