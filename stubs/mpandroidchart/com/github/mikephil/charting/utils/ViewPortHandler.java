// A small replacement for the unserved MPAndroidChart (bar charts only): the area of the chart the
// bars are drawn in, inside the axis labels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
