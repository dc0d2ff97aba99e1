/*
 * Circular gauge: onDraw paints an optional filled disc, an optional background ring and a
 * progress arc that starts at the top and sweeps clockwise in proportion to currentValue over
 * maxValue, while a child text view shows the value rounded up. animateValue clamps the new value
 * to 0..maxValue and either jumps to it or runs an 800 ms decelerating animation that redraws on
 * each frame; animateTintColor does the same for the arc colour. Not-applicable mode swaps the
 * number for a string and hides the arc. Styled attributes supply sizes, colours, flags and a size
 * cap that onMeasure enforces.
 */
package com.lantalio.connectedcar.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import nl.anwb.android.connectedcar.R.styleable;

import nl.anwb.android.connectedcar.R;

public class StatisticView
        extends FrameLayout
{

    /**
     * Stroke paint for the full background ring; its stroke width is copied into progressPaint and
     * used to inset circleBounds.
     */
    private final Paint ringPaint;
    private final Paint fillPaint;
    private final TextView valueTextView;
    /**
     * Size cap in pixels; 0 or less means onMeasure leaves the specs alone.
     */
    private int maximumCircleSize;
    /**
     * Arc paint, created on the first tint call with the ring's stroke width at that moment.
     */
    private Paint progressPaint;
    private float maxValue;
    /**
     * Clamped goal of the latest value change; currentValue is what is drawn and shown, and it
     * moves toward this during an animation.
     */
    private float targetValue;
    private float currentValue;
    private float valueTextSize;
    private float naTextSize;
    private int valueTextColor;
    private boolean showsNa;
    private boolean animationEnabled;
    private boolean drawsFilledCircle;
    private boolean drawsBackgroundStroke;
    private final int ringBackgroundColor;
    private ValueAnimator valueAnimator;
    private ValueAnimator colorAnimator;
    /**
     * Bounds of the ring and arc, replaced on every size change and empty before the first one.
     */
    private RectF circleBounds = new RectF();

    public StatisticView(Context context)
    {
        this(context, null);
    }

    public StatisticView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.view_statistic, this);
        ringBackgroundColor = ContextCompat.getColor(getContext(), R.color.colorDriverScoreRingBackground);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        valueTextView = findViewById(R.id.view_statistic_text_view);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringBackgroundColor);
        // ViewGroups skip onDraw by default; without this the ring and arc would never be painted.
        setWillNotDraw(false);

        fillPaint = new Paint();

        if (attrs == null)
        {
            // With pixel units applyDimension returns its input, so the stroke is 10 px.
            ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10, displayMetrics));
        }
        else
        {
            // attribute indices within the StatisticView styleable
            TypedArray a = getContext().obtainStyledAttributes(attrs, styleable.StatisticView);
            ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(9, 10), displayMetrics));
            maxValue = a.getInt(4, 100);
            currentValue = a.getInt(7, 0);
            valueTextSize = a.getDimensionPixelSize(12, getResources().getDimensionPixelSize(R.dimen.default_statistic_text_size));
            naTextSize = a.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.default_statistic_na_text_size));
            // Must follow the stroke width above, because this first tint call creates
            // progressPaint and copies the ring's width into it.
            setTintColor(a.getColor(13, ContextCompat.getColor(getContext(), R.color.colorAccent)));
            fillPaint.setColor(a.getColor(0, ContextCompat.getColor(getContext(), android.R.color.white)));
            drawsFilledCircle = a.getBoolean(1, false);
            animationEnabled = a.getBoolean(3, true);
            drawsBackgroundStroke = a.getBoolean(2, true);
            // The -1 default means no cap; a value of 0 passes this check, but onMeasure still
            // treats it as no cap.
            int maximumCircleSize = a.getDimensionPixelSize(5, -1);
            if (maximumCircleSize > -1)
            {
                setMaximumCircleSizeCap(maximumCircleSize);
            }

            // Read before setShowsNa and setValue, which apply this colour to the text.
            valueTextColor = a.getColor(11, ContextCompat.getColor(getContext(), R.color.ecoScoreText));
            // Set before setValue so animateValue already knows whether to keep the not-applicable
            // styling.
            setShowsNa(a.getBoolean(8, false));
            setValue(a.getInt(7, 0));
            a.recycle();

            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            // In the layout editor the gauge shows a fixed 30 without animation.
            if (isInEditMode())
            {
                targetValue = 30;
                setAnimationEnabled(false);
                setValue(targetValue);
            }
        }
    }

    private void updateValueText()
    {
        // Rounds up: 42.1 shows 43 and 0 shows 0; in not-applicable mode the text is left alone.
        if (!showsNa)
        {
            valueTextView.setText(String.format("%d", (int) Math.ceil(currentValue)));
        }
    }

    public final void animateValue(float newValue, boolean animated)
    {
        if (valueAnimator != null)
        {
            // Cancelling stops an older animation from still writing currentValue; the new one
            // starts from the value on screen, so a change mid-animation continues from there.
            valueAnimator.cancel();
        }
        targetValue = newValue;
        if (!showsNa)
        {
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            valueTextView.setTextColor(valueTextColor);
        }
        // Clamp to 0..maxValue: with maxValue 100, 130 becomes 100 and -5 becomes 0.
        targetValue = Math.min(maxValue, Math.max(0, targetValue));
        if (shouldAnimate() && animated)
        {
            valueAnimator = ValueAnimator.ofFloat(currentValue, targetValue);
            valueAnimator.addUpdateListener(animation -> {
                currentValue = (float) animation.getAnimatedValue();
                updateValueText();
                invalidate();
            });

            valueAnimator.setInterpolator(new DecelerateInterpolator());

            valueAnimator.setDuration(800);
            valueAnimator.start();
        }
        else
        {
            currentValue = targetValue;

        }
        // When animating, this shows the starting value until the first frame updates it.
        updateValueText();
        invalidate();
    }

    public void animateTintColor(int newColor, boolean animated)
    {
        // Created lazily, so later changes to the ring's stroke width do not reach the arc.
        if (progressPaint == null)
        {
            progressPaint = new Paint();
            progressPaint.setStrokeWidth(ringPaint.getStrokeWidth());
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        if (shouldAnimate() && animated)
        {
            colorAnimator = ValueAnimator.ofInt(progressPaint.getColor(), newColor);
            colorAnimator.addUpdateListener(animation -> {
                progressPaint.setColor((int) colorAnimator.getAnimatedValue());
                invalidate();
            });

            // ArgbEvaluator blends each colour channel separately; interpolating the packed int
            // directly would pass through unrelated colours.
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.setInterpolator(new DecelerateInterpolator());
            colorAnimator.setDuration(800);
            colorAnimator.start();
        }
        else
        {
            progressPaint.setColor(newColor);
        }
        invalidate();
    }

    public boolean shouldAnimate()
    {
        // The layout editor never animates, whatever animationEnabled says.
        return !isInEditMode() && animationEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (drawsFilledCircle)
        {
            canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), circleBounds.width() / 2, fillPaint);
        }
        if (drawsBackgroundStroke)
        {
            // Start angle -90 is twelve o'clock; the ring is a full 360-degree sweep drawn over
            // the disc.
            canvas.drawArc(circleBounds, -90, 360, false, ringPaint);
        }
        // Not-applicable mode stops before the arc, leaving only the disc and ring.
        if (showsNa)
        {
            return;
        }
        // The sweep is proportional: currentValue 25 with maxValue 100 gives 0.25, a 90-degree
        // arc.
        float percentage = (currentValue / maxValue);
        canvas.drawArc(circleBounds, -90, (360 * percentage), false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Each spec is narrowed to the cap: with a cap of 200, AT_MOST 300 becomes AT_MOST 200,
        // EXACTLY 150 stays EXACTLY 150, and UNSPECIFIED becomes AT_MOST 200.
        if (this.maximumCircleSize > 0)
        {
            int desiredSize = MeasureSpec.getSize(heightMeasureSpec);
            int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            int desiredSizeHeight;
            int desiredSizeWidth;

            switch (heightMode)
            {
                case MeasureSpec.UNSPECIFIED:
                    desiredSizeHeight = this.maximumCircleSize;
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.AT_MOST:
                    desiredSizeHeight = Math.min(desiredSize, this.maximumCircleSize);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    desiredSizeHeight = Math.min(desiredSize, this.maximumCircleSize);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeHeight, MeasureSpec.EXACTLY);
                    break;
            }

            switch (widthMode)
            {
                case MeasureSpec.UNSPECIFIED:
                    desiredSizeWidth = this.maximumCircleSize;
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeWidth, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.AT_MOST:
                    desiredSizeWidth = Math.min(desiredWidth, this.maximumCircleSize);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeWidth, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    desiredSizeWidth = Math.min(desiredWidth, this.maximumCircleSize);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeWidth, MeasureSpec.EXACTLY);
                    break;
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            // Without a cap, the width spec is passed for both axes, so the height is measured
            // under the width's constraint.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke keeps the stroke inside the view; the arc copies the ring's
        // stroke width.
        float strokeHalf = ringPaint.getStrokeWidth() / 2;
        // Example: a stroke of 10 on a 200 by 200 view gives bounds from 5,5 to 195,195.
        circleBounds = new RectF(strokeHalf, strokeHalf, w - strokeHalf, h - strokeHalf);
    }

    public final void setAnimationEnabled(boolean animated)
    {
        this.animationEnabled = animated;
    }

    @Override
    public void setBackgroundColor(int color)
    {
        invalidate();
    }

    public void setDrawsBackgroundStroke(boolean drawsBackgroundStroke)
    {
        // There is no invalidate here; the change shows at the next redraw.
        this.drawsBackgroundStroke = drawsBackgroundStroke;
    }

    public void setMaximumCircleSizeCap(int maximumCircleSize)
    {
        // Read at the next measure pass; 0 or less disables the cap.
        this.maximumCircleSize = maximumCircleSize;
    }

    public void setShowsNa(boolean showsNa)
    {
        this.showsNa = showsNa;
        // Not-applicable styling uses the ring background colour and the separate text size;
        // switching back restores the value size and colour and rewrites the number.
        if (showsNa)
        {
            valueTextView.setText(R.string.not_applicable_text);
            valueTextView.setTextColor(ringBackgroundColor);
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, naTextSize);
        }
        else
        {
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            valueTextView.setTextColor(valueTextColor);
            updateValueText();
        }
    }

    public void setTintColor(int newColor)
    {
        // Applies the colour at once, without animation.
        animateTintColor(newColor, false);
    }

    public final void setValue(float newValue)
    {
        // Jumps straight to the clamped value.
        animateValue(newValue, false);
    }
}
