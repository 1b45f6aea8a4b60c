/* Stand-in for MPAndroidChart (not served): x axis labels that may run over several lines ("\n"). */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /** Each line goes one font spacing below the previous, e.g. "\n05" leaves the first line empty. */
    @Override
    protected void drawLabel(Canvas c, String text, float x, float y, Paint paint) {
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], x, y + i * paint.getFontSpacing(), paint);
        }
    }
}
