// A small replacement for the unserved MPAndroidChart (bar charts only): a View that draws the
// bars of its data with their values, the x axis below or above them, the y axes beside them with
// grid lines, and the legend. It has no touch gestures.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Each onDraw scales the entries into the content rect; when data is null or holds no entries the
 * view stays blank, where MPAndroidChart writes its no-data text.
 */
public class BarChart extends View {
    /**
     * Share of the room between two x values a bar takes.
     */
    private static final float BAR_WIDTH = 0.85f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ChartData data;
    private boolean drawValueAboveBar = true;
    private float phaseY = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() {
        return (BarData) data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The stand-in draws no description.
     */
    public void setDescription(Description description) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    /**
     * Lets the bars grow from the x axis to their height.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    // The stand-in has no touch gestures, so there is nothing to turn off.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? xMin - 0.5f : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? xMax + 0.5f : xAxis.getAxisMaximum();
        // When the left axis has no set bounds, no space is added, so the tallest bar reaches the
        // top, unlike MPAndroidChart's default ten percent.
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? yMin : axisLeft.getAxisMinimum();
        yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? yMax : axisLeft.getAxisMaximum();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // The content area leaves room for the labels of the axes and for the legend.
        float textHeight = paint.getFontSpacing();
        float margin = 4 * density;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? widestLabel(axisLeft, yMin, yMax) + margin : 0);
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? widestLabel(axisRight, yMin, yMax) + margin : 0);
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight / 2 - (legend.isEnabled() ? textHeight + margin : 0);
        if (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            top += textHeight + margin;
        } else if (xAxis.isEnabled()) {
            bottom -= textHeight + margin;
        }
        RectF content = viewPortHandler.getContentRect();
        content.set(left, top, right, bottom);
        float xScale = content.width() / (xMax - xMin);
        float yScale = content.height() / (yMax - yMin);

        drawYAxis(canvas, axisLeft, content, yMin, yMax, yScale, true);
        // The right axis reuses the left axis's range and ignores its own minimum and maximum;
        // MPAndroidChart scales each axis for its own data sets.
        drawYAxis(canvas, axisRight, content, yMin, yMax, yScale, false);
        drawXAxis(canvas, content, xMin, xMax, xScale);

        // The bars start at zero, or at the range's edge when zero is outside it.
        float base = Math.max(yMin, Math.min(yMax, 0f));
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float value = Math.max(yMin, Math.min(yMax, entry.getY() * phaseY));
                float barLeft = content.left + (entry.getX() - BAR_WIDTH / 2 - xMin) * xScale;
                float barRight = content.left + (entry.getX() + BAR_WIDTH / 2 - xMin) * xScale;
                float barTop = content.bottom - (Math.max(value, base) - yMin) * yScale;
                float barBottom = content.bottom - (Math.min(value, base) - yMin) * yScale;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);

                String text = data.getFormattedValue(entry.getY(), entry, s, viewPortHandler);
                if (text != null && !text.isEmpty()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    // A negative bar's top is the base, so its value sits above the base, where
                    // MPAndroidChart puts it below the bar.
                    float y = drawValueAboveBar ? barTop - margin : barTop + textHeight;
                    canvas.drawText(text, (barLeft + barRight) / 2, y, paint);
                }
            }
        }

        if (legend.isEnabled()) {
            float x = content.left;
            float y = getHeight() - getPaddingBottom() - margin;
            paint.setTextAlign(Paint.Align.LEFT);
            for (IBarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - textHeight / 2, x + textHeight / 2, y, paint);
                x += textHeight / 2 + margin;
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), x, y, paint);
                x += paint.measureText(set.getLabel() == null ? "" : set.getLabel()) + 2 * margin;
            }
        }
    }

    private float widestLabel(YAxis axis, float min, float max) {
        float widest = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(labelValue(axis, min, max, i))));
        }
        return widest;
    }

    /**
     * Equal steps, e.g. 0 to 10 with 3 labels gives 0, 5, 10, instead of MPAndroidChart's rounded
     * intervals.
     */
    private static float labelValue(AxisBase axis, float min, float max, int index) {
        return axis.getLabelCount() < 2 ? min : min + (max - min) * index / (axis.getLabelCount() - 1);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, float min, float max, float scale, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = labelValue(axis, min, max, i);
            float y = content.bottom - (value - min) * scale;
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, content.left, y, content.right, y, axis.getGridColor(), axis);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? content.left - 4 * density : content.right + 4 * density;
            canvas.drawText(axis.getFormattedLabel(value), x, y + paint.getTextSize() / 3, paint);
        }
        // Uses the axis line colour, not a separate zero line colour as MPAndroidChart does.
        if (axis.isDrawZeroLineEnabled() && min <= 0f && max >= 0f) {
            float y = content.bottom + min * scale;
            drawLine(canvas, content.left, y, content.right, y, axis.getAxisLineColor(), null);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = leftSide ? content.left : content.right;
            drawLine(canvas, x, content.top, x, content.bottom, axis.getAxisLineColor(), null);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, float min, float max, float scale) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        // One label per multiple of the granularity (1 when unset), uncapped, unlike
        // MPAndroidChart, which keeps to the axis label count.
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        for (float value = (float) Math.ceil(min / step) * step; value <= max; value += step) {
            float x = content.left + (value - min) * scale;
            if (xAxis.isDrawGridLinesEnabled()) {
                drawLine(canvas, x, content.top, x, content.bottom, xAxis.getGridColor(), xAxis);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float y = atBottom ? content.bottom + 4 * density + paint.getTextSize() : content.top - 4 * density;
            canvas.drawText(xAxis.getFormattedLabel(value), x, y, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = atBottom ? content.bottom : content.top;
            drawLine(canvas, content.left, y, content.right, y, xAxis.getAxisLineColor(), null);
        }
    }

    /**
     * Dashed when the grid of the given axis is.
     */
    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, int color, AxisBase dashedGridOf) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(color);
        paint.setPathEffect(dashedGridOf != null ? dashedGridOf.getGridDashPathEffect() : null);
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }
}
