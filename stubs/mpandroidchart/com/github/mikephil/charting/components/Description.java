// A small replacement for the unserved MPAndroidChart (bar charts only): the type of a chart's
// description text; the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
