// A small replacement for the unserved MPAndroidChart (bar charts only): the legend, a colour box
// and the label of each data set, below the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
