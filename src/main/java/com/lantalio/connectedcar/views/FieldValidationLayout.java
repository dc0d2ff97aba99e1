package com.lantalio.connectedcar.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;

import com.lantalio.connectedcar.data.validators.ValidationResult;

import nl.anwb.android.connectedcar.R;

/**
 * A generic reusable view which can wrap an edit text and display a message
 * underneath it. It has convenience methods for coloring the component.
 * <p>
 * Usage: <com.lantalio.connectedcar.views.FieldValidationLayout> <EditText/>
 * </com.lantalio.connectedcar.views.FieldValidationLayout>
 *
 * @see ValidationState
 */
public class FieldValidationLayout extends FrameLayout
{
   private int      errorColor;
   private TextView validationMessageView;
   private int      successColor;

   //our child edit text
   private EditText editText;

   public FieldValidationLayout(Context context)
   {
      this(context, null);
   }

   public FieldValidationLayout(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      setup(context);
   }

   /**
    * Needs the EditText child and a background with a constant state. The background is replaced
    * by a new instance built from that state, not modified in place.
    */
   private void clearTint()
   {
      Drawable newDrawable = editText.getBackground().getConstantState().newDrawable();
      newDrawable.clearColorFilter();
      editText.setBackground(newDrawable);
   }

   @SuppressLint("RestrictedApi")
   private void setTint(int color)
   {
      // SRC_IN paints the background's opaque pixels in the given colour and keeps their alpha.
      Drawable newDrawable = editText.getBackground().getConstantState().newDrawable();
      newDrawable.setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
      editText.setBackground(newDrawable);
   }

   private void updateMessageMargin(ValidationState state)
   {
      LayoutParams messageParams;
      ViewGroup.LayoutParams oldParams = validationMessageView.getLayoutParams();
      // FrameLayout params are reused as they are; any other type is converted so that topMargin
      // can be set.
      if (oldParams instanceof LayoutParams)
      {
         messageParams = (LayoutParams)oldParams;
      } else
      {
         messageParams = new LayoutParams(oldParams);
      }
      // Places the message 10 px below the EditText. Before the first layout its height is 0, so
      // the message then sits at the top.
      messageParams.topMargin = editText.getHeight() + 10;
      validationMessageView.setLayoutParams(messageParams);
   }

   /**
    * Only one EditText may be wrapped; adding a second throws.
    */
   private void setEditText(EditText editText)
   {
      if (this.editText != null)
      {
         throw new IllegalArgumentException("We already have an EditText, can only have one");
      }

      this.editText = editText;
   }

   private void setup(Context context)
   {
      // The message view is inflated before any children from the XML are added, so it is the
      // first child until addView moves the EditText in front of it.
      inflate(context, R.layout.view_validation, this);
      validationMessageView = (TextView)findViewById(R.id.validation_layout_message_view);
      errorColor = ContextCompat.getColor(context, R.color.colorValidationError);
      successColor = ContextCompat.getColor(context, R.color.colorValidationSuccess);
   }

   /**
    * Allows us to show a validation state and a message. The message is
    * optional.
    *
    * @param state   the state of validation.
    * @param message the message to show; the message view is only visible
    *                in the invalid state.
    */
   public void showValidation(ValidationState state, @Nullable String message)
   {
      // The text is replaced in every state, so a null message clears the previous one even when
      // the view is hidden.
      validationMessageView.setText(message);
      switch (state)
      {
         case VALID:
            setTint(successColor);
            validationMessageView.setVisibility(GONE);
            break;
         case DEFAULT:
            clearTint();
            validationMessageView.setVisibility(GONE);
            break;
         case INVALID:
            setTint(errorColor);
            validationMessageView.setVisibility(VISIBLE);
            break;
      }
      // The margin is recalculated on every call, so it follows the EditText's current height.
      updateMessageMargin(state);
   }


   /**
    * Adds views to this ViewGroup. An EditText child is kept as the wrapped
    * edit text and is always added at the first position.
    *
    * @param child  the child view to add
    * @param index  the position at which to add the child or -1 to add last
    * @param params the LayoutParams to assign to child
    */
   @Override
   public void addView(View child, int index, android.view.ViewGroup.LayoutParams params)
   {
      // Moving the EditText to index 0 draws it beneath the message view, which FrameLayout draws
      // later and on top. Other children keep the requested index.
      if (child instanceof EditText)
      {
         setEditText((EditText)child);
         index = 0;
      }
      super.addView(child, index, params);
   }

   /**
    * Used to show a validation state, without a message.
    *
    * @param state the state of validation.
    * @see #showValidation
    */
   public void setValidationState(ValidationState state)
   {
      showValidation(state, null);
   }

   public enum ValidationState
   {
      DEFAULT,
      INVALID,
      VALID;

      /**
       * Provides a mapping between {@link ValidationResult} and
       * {@link ValidationState}
       *
       * @param result the result to check and return a display state from
       * @return the state that corresponds to the result.
       */
      public static ValidationState parseResult(ValidationResult result)
      {
         // MISSING is shown like INVALID. Any other result maps to DEFAULT. A null result throws,
         // because Java cannot switch on null.
         switch (result)
         {
            case INVALID:
               return INVALID;
            case MISSING:
               return INVALID;
            case VALID:
               return VALID;
            default:
               return DEFAULT;
         }
      }
   }
}
