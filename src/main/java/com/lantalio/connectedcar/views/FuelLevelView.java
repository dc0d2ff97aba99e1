package com.lantalio.connectedcar.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import timber.log.Timber;

import nl.anwb.android.connectedcar.R;

/**
 * Gauge drawing a 135-degree arc for a value from 0 to maxValue, with optional ticks and an icon
 * chosen from level thresholds.
 */
public class FuelLevelView extends FrameLayout
{
   /**
    * These round to 100 and 0, the full range of the gauge.
    */
   private static final int           MAX_LEVEL           = Math.round(100f);
   private static final int           MIN_LEVEL           = Math.round(0f);

   private float                      displayedValue;
   private float                      maxValue;
   private float                      value;
   private Paint                      valuePaint;
   private Paint                      minorTickPaint;
   private Paint                      majorTickPaint;
   private Paint                      backgroundPaint;
   private TransitionDrawable         iconTransition;
   private Drawable                   goodIcon;
   private Drawable                   lowIcon;
   private Drawable                   veryLowIcon;
   private Drawable                   emptyIcon;
   private Drawable                   currentIcon;
   /**
    * Rectangle that represents the bounds of the ticks
    */
   private RectF                      tickBounds;
   /**
    * Rectangle that represents the bounds of the arc
    */
   private RectF                      arcBounds;
   private float                      strokeWidth;
   private int                        backgroundColor;
   private int                        goodColor;
   private int                        lowColor;
   private int                        criticalColor;
   private int                        goodThreshold;
   private int                        lowThreshold;
   private ImageView                  iconView;
   private boolean                    animationEnabled;
   private boolean                    drawTicks;
   private FuelLevelAnimationListener animationListener;
   private ValueAnimator              valueAnimator;
   private ValueAnimator              colorAnimator;

   public FuelLevelView(Context context)
   {
      this(context, null);
   }

   public FuelLevelView(Context context, AttributeSet attrs)
   {
      super(context, attrs);

      // Defaults are set before inflation and attribute parsing, which may override them.
      initVars();

      // we always want to do this, even if in edit mode
      inflate(context, R.layout.view_fuel_level, this);

      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FuelLevelView);
      initFromAttributes(a);
   }

   /**
    * The thresholds are compared strictly. With thresholds of 50 and 20, a level of 50 is low and
    * 20 is critical. Zero takes the background colour, so no coloured arc stands out.
    */
   private int colorForLevel(Float level)
   {
      // no level, or the empty state
      if (level == null || level == 0)
      {
         return backgroundColor;
      }


      if (level > goodThreshold)
      {
         return goodColor;
      }

      if (level > lowThreshold)
      {
         return lowColor;
      }
      return criticalColor;
   }

   @SuppressLint("SetTextI18n")
   private void initFromAttributes(@Nullable TypedArray attrs)
   {
      // FrameLayout skips onDraw by default, and the arcs are drawn there.
      setWillNotDraw(false);

      iconView = (ImageView)findViewById(R.id.fuel_level_icon);

      // COMPLEX_UNIT_PX returns the value unchanged, so this is 20 raw pixels. setStrokeWidth
      // takes dp instead.
      strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20f, getResources().getDisplayMetrics());

      goodThreshold = getContext().getResources().getInteger(R.integer.fuelLevel_Good);
      lowThreshold = getContext().getResources().getInteger(R.integer.fuelLevel_Low);

      int tickColor = ContextCompat.getColor(getContext(), R.color.fuelLevel_ProgressTicks);
      backgroundColor = ContextCompat.getColor(getContext(), R.color.fuelLevel_ProgressBackground);
      goodColor = ContextCompat.getColor(getContext(), R.color.fuelLevel_LevelGood);
      lowColor = ContextCompat.getColor(getContext(), R.color.fuelLevel_LevelLow);
      criticalColor = ContextCompat.getColor(getContext(), R.color.fuelLevel_LevelCritical);

      goodIcon = ContextCompat.getDrawable(getContext(), R.drawable.fuel_detail_view_icon_good);
      lowIcon = ContextCompat.getDrawable(getContext(), R.drawable.fuel_detail_view_icon_low);
      veryLowIcon = ContextCompat.getDrawable(getContext(), R.drawable.fuel_detail_view_icon_verylow);
      // Looked up by name so the empty icon is optional. A result of 0 means it does not exist,
      // and the good icon is used instead.
      int emptyIconResource = getResources().getIdentifier("fuel_detail_view_icon_empty", "drawable", getContext().getPackageName());
      emptyIcon = emptyIconResource == 0 ? goodIcon : ContextCompat.getDrawable(getContext(), emptyIconResource);
      // and cache the initial current icon
      currentIcon = goodIcon;

      backgroundPaint = new Paint();
      backgroundPaint.setStrokeWidth(strokeWidth);
      backgroundPaint.setStyle(Paint.Style.STROKE);
      backgroundPaint.setAntiAlias(true);
      backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
      backgroundPaint.setColor(backgroundColor);

      majorTickPaint = new Paint();
      majorTickPaint.setStrokeWidth(strokeWidth / 2);
      majorTickPaint.setStyle(Paint.Style.STROKE);
      majorTickPaint.setAntiAlias(true);
      majorTickPaint.setStrokeCap(Paint.Cap.BUTT);
      majorTickPaint.setColor(tickColor);

      minorTickPaint = new Paint();
      minorTickPaint.setStrokeWidth(strokeWidth / 4);
      minorTickPaint.setStyle(Paint.Style.STROKE);
      minorTickPaint.setAntiAlias(true);
      minorTickPaint.setStrokeCap(Paint.Cap.BUTT);
      minorTickPaint.setColor(tickColor);

      valuePaint = new Paint();
      // The value arc has the same width as the background ring, so it covers it exactly. Its
      // colour stays the Paint default, black, until the first tint.
      valuePaint.setStrokeWidth(backgroundPaint.getStrokeWidth());
      valuePaint.setStyle(Paint.Style.STROKE);
      valuePaint.setStrokeCap(Paint.Cap.ROUND);
      valuePaint.setAntiAlias(true);

      if (attrs == null)
      {
         return;
      }

      maxValue = MAX_LEVEL;
      displayedValue = MIN_LEVEL;
      animationEnabled = true;

      // With no drawable, the next applyIcon call sets an icon even if it matches currentIcon.
      iconView.setImageDrawable(null);

      attrs.recycle();

      // is this in edit mode?  if so, do some hacking to preview how it will look!
      if (isInEditMode())
      {
         // Previews a level of 30 without animation, since nothing animates in edit mode.
         value = 30;
         setAnimationEnabled(false);
         setValue(value);
      }
   }

   private void initVars()
   {
      maxValue = MAX_LEVEL;
      displayedValue = MIN_LEVEL;
      arcBounds = new RectF();
      tickBounds = new RectF();
      strokeWidth = 20f;
      drawTicks = true;
   }

   /**
    * Applies an icon to the image view and maybe animates it.
    *
    * @param drawable The drawable to apply.
    * @param animate  Whether or not to animate the change in drawable.
    */
   private void applyIcon(Drawable drawable, boolean animate)
   {
      // if we have an icon, and we aren't changing out to the same thing
      if (iconView.getDrawable() == null || currentIcon == null || currentIcon != drawable)
      {
         if (canAnimate() && animate)
         {
            // The transition starts on the old icon and fades to the new one over 400 ms.
            // currentIcon is updated first, so the next change fades from this icon.
            Drawable[] transitionArray = new Drawable[] { currentIcon, drawable };
            currentIcon = drawable; // set the current icon now as it will signal the previous icon for the next change
            iconTransition = new TransitionDrawable(transitionArray);
            iconTransition.setCrossFadeEnabled(true);
            iconView.setImageDrawable(iconTransition);
            iconTransition.startTransition(400); // starts the transition
         } else
         {
            // target the current icon directly
            currentIcon = drawable;
            iconView.setImageDrawable(currentIcon);
         }
         invalidate();
      }
   }

   /**
    * @return the icon for the level
    */
   private Drawable iconForLevel(@Nullable Float level)
   {
      // Null gives the empty icon. A level of 0 falls through to the very low icon, because
      // updateValue never passes null.
      if (level == null)
      {
         return emptyIcon;
      }

      if (level > goodThreshold)
      {
         return goodIcon;
      }

      if (level > lowThreshold)
      {
         return lowIcon;
      }
      return veryLowIcon;
   }

   /**
    * Sets an arbitrary icon for the range widget without animating it. If the icon view already has an icon and the
    * current icon is the same as the new icon, then it will not be set.
    *
    * @param drawable The drawable to apply as an icon.
    */
   private void setIcon(Drawable drawable)
   {
      applyIcon(drawable, false);
   }

   /**
    * Allows setting the current fuel level, providing a value and whether or not to animate it. The value will not animate if
    * {@link #canAnimate()} is false.
    *
    * @param level   The value to set.
    * @param animate Whether or not to animate the change.
    */
   public void updateLevel(float level, boolean animate)
   {
      updateValue(level, animate);
   }

   /**
    * Allows the arbitrary setting of an ARGB value to colour the non-background rings of the view.  This allows for
    * the face of the view to automatically match the actual fuel levels and not be restricted only by pre-calculated
    * states.
    *
    * @param newColor The new colour to apply to the focal drawn arc.
    * @param animate  Whether or not to animate the change.
    */
   public void animateTintColor(int newColor, boolean animate)
   {
      // cancel any colour animation currently running
      if (colorAnimator != null)
      {
         // The running animation is stopped before the early return, so an equal colour still ends
         // any colour animation in progress.
         colorAnimator.cancel();
      }

      if (valuePaint != null && valuePaint.getColor() == newColor)
      {
         return; // no op
      }

      if (canAnimate() && animate)
      {
         // ArgbEvaluator blends each channel separately. Interpolating the packed int directly
         // would pass through unrelated colours.
         colorAnimator = ValueAnimator.ofInt(valuePaint.getColor(), newColor);
         colorAnimator.addUpdateListener(valueAnimator ->
         {
            valuePaint.setColor((Integer)colorAnimator.getAnimatedValue());
            invalidate();
         });
         colorAnimator.setEvaluator(new ArgbEvaluator());
         colorAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
         colorAnimator.setDuration(400);
         colorAnimator.start();
      } else
      {
         // just do it without animating
         valuePaint.setColor(newColor);
      }

      invalidate();
   }

   /**
    * @return If the current view can animate, this will be true is animation is enabled, and not in edit mode.
    */
   public boolean canAnimate()
   {
      // Nothing animates in the layout preview, whatever setAnimationEnabled says.
      return !isInEditMode() && animationEnabled;
   }

   /**
    * Resets the widget to the default state.
    */
   public void reset()
   {
      updateLevel(0, false);
      setTintColor(backgroundColor);
      // updateLevel(0) has just picked the very low icon; this replaces it with the empty icon at
      // once.
      applyIcon(emptyIcon, false);
   }

   /**
    * Clamps the value to 0..maxValue, so 120 becomes 100 and -5 becomes 0. A running animation is
    * cancelled, and the new one starts from the displayed value, so the arc never jumps.
    */
   public final void updateValue(float value, boolean animate)
   {
      Timber.d("FuelLevel: new value for tile is set to %f", value);
      // cancel any level animation currently running
      if (valueAnimator != null)
      {
         valueAnimator.cancel();
      }

      this.value = value;

      // just in case
      this.value = Math.min(maxValue, Math.max(0, this.value));

      float newValue;
      if (canAnimate() && animate)
      {
         valueAnimator = ValueAnimator.ofFloat(displayedValue, this.value);
         valueAnimator.addUpdateListener(animation ->
         {
            displayedValue = (Float)animation.getAnimatedValue();
            invalidate();
            // emit the value as it changes
            if (animationListener != null)
            {
               animationListener.fuelLevelValueChanged(displayedValue);
            }
         });

         valueAnimator.setInterpolator(new DecelerateInterpolator(1.1f));
         valueAnimator.setDuration(1000);
         valueAnimator.start();

         // set the target color now
         animateTintColor(colorForLevel(this.value), true);
         newValue = this.value;
      } else
      {
         displayedValue = this.value;
         // emit the value now
         if (animationListener != null)
         {
            animationListener.fuelLevelValueChanged(displayedValue);
         }
         animateTintColor(colorForLevel(displayedValue), false);
         newValue = displayedValue;
      }

      // The icon is always requested with animation; it fades only if canAnimate() allows.
      applyIcon(iconForLevel(newValue), true);

      invalidate();
   }

   public boolean getDrawTicks()
   {
      return drawTicks;
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);

      // the background ring
      canvas.drawArc(arcBounds, -157f, 135, false, backgroundPaint);
      // the focal colored ring
      float percentage = displayedValue / maxValue;
      if (percentage > 0f && percentage <= 100f)
      {
         canvas.drawArc(arcBounds, -157f, 135 * percentage, false, valuePaint);
      }
      if (drawTicks)
      {
         // Nine ticks, at i = 0 to 8, 16.8125 degrees apart; even ticks are major. The last tick
         // starts at -157 + 8 × 16.8125 = -22.5 and, at 0.5 degrees wide, ends where the ring
         // ends.
         float angle = -157f;
         int i = 0;
         do
         {
            Paint p = i % 2 == 0 ? majorTickPaint : minorTickPaint;
            canvas.drawArc(tickBounds, angle, 0.5f, false, p);
            angle += 16.8125f;
         } while (++i <= 8);
      }
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh)
   {
      super.onSizeChanged(w, h, oldw, oldh);
      // Bounds are inset by half the stroke so strokes are not clipped at the edges. The arc is
      // further inset inside the ticks. For example, w = 300, a 20 px stroke and density 1 give
      // ticks at 10..290 and the arc at 30..270.
      float halfStrokeWidth = valuePaint.getStrokeWidth() / 2f;
      float tenPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
      float tickWidth = drawTicks ? majorTickPaint.getStrokeWidth() + tenPixels : 0;
      // both bounds are square, sized by the width
      arcBounds = new RectF(halfStrokeWidth + tickWidth, halfStrokeWidth + tickWidth, w - halfStrokeWidth - tickWidth, w - halfStrokeWidth - tickWidth);
      // Both rectangles are squares sized from the width; the height is not used.
      tickBounds = new RectF(halfStrokeWidth, halfStrokeWidth, w - halfStrokeWidth, w - halfStrokeWidth);
   }

   public final void setAnimationEnabled(boolean enabled)
   {
      animationEnabled = enabled;
   }

   public void setDrawTicks(boolean enabled)
   {
      if (getDrawTicks() != enabled)
      {
         drawTicks = enabled;
         onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
         invalidate();
      }
   }

   /**
    * Sets the new fuel level without animating it.
    *
    * @param fuelPercent The new level to set.
    */
   public void setFuelLevel(float fuelPercent)
   {
      updateLevel(fuelPercent, false);
   }

   /**
    * Adds a listener that will be called when a change in fuel level has occurred.
    *
    * @param animationListener The FuelLevelAnimationListener that will be notified.
    */
   public void setOnAnimationChangeListener(FuelLevelAnimationListener animationListener)
   {
      this.animationListener = animationListener;
   }

   public void setStrokeWidth(int widthDp)
   {
      // Unlike the 20 px initial width, this value is in dp. The tick paints keep half and a
      // quarter of the stroke width.
      strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());

      if (backgroundPaint != null)
      {
         backgroundPaint.setStrokeWidth(strokeWidth);
      }
      if (valuePaint != null)
      {
         valuePaint.setStrokeWidth(strokeWidth);
      }
      if (majorTickPaint != null)
      {
         majorTickPaint.setStrokeWidth(strokeWidth / 2);
      }
      if (minorTickPaint != null)
      {
         minorTickPaint.setStrokeWidth(strokeWidth / 4);
      }

      onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
      invalidate();
   }

   /**
    * Sets the tint color. Convenience method for calling {@link #animateTintColor(int, boolean)} with animate set to false;
    *
    * @param newColor The new colour to apply to the focal drawn arc.
    */
   public void setTintColor(int newColor)
   {
      animateTintColor(newColor, false);
   }

   /**
    * Sets the fuel value of the range view. This won't animate the change. If you set this property to 0 or
    * less then the arc will disappear containing no level of fuel.
    *
    * @param val The value to set.
    */
   public final void setValue(float val)
   {
      updateValue(val, false);
   }

   /**
    * Called on every animation frame with the displayed value, or once when the change is not
    * animated.
    */
   public interface FuelLevelAnimationListener
   {
      void fuelLevelValueChanged(float newValue);
   }
}
