/*
 * Password field whose right-hand compound drawable works as a show/hide toggle. Construction sets
 * a hidden-password input type and loads default eye icons, which the styled attributes may
 * replace, and updateCompoundDrawables picks the icon that matches passwordVisible. A touch
 * released over the right edge strip flips passwordVisible, switches the input type and icon,
 * restores the cursor and then calls an optional listener. The listener is held through a weak
 * reference and dropped when the view leaves its window.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import nl.anwb.android.connectedcar.R.styleable;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

/**
 * A custom EditText class which has the ability to display an eye icon. Set the drawables via the attributes.
 */
public class PasswordEditText
        extends AppCompatEditText
{

    /**
     * Callback run after each toggle, once the new input type and icon are in place.
     */
    public interface ToggleNotifier
    {
        void passwordToggleTapped();
    }

    /**
     * False at start, so text begins hidden; only togglePasswordVisibility changes it.
     */
    private boolean passwordVisible;
    /**
     * Icon shown while the text is hidden; its bounds also give the width of the touch zone.
     */
    private Drawable eyeDrawable;
    private Drawable eyeOffDrawable;
    /**
     * Null until setToggleNotifier is called and again after detaching; the weak reference does
     * not keep the listener alive.
     */
    @Nullable
    private WeakReference<ToggleNotifier> toggleNotifier;

    public PasswordEditText(Context context)
    {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context.obtainStyledAttributes(attrs, styleable.PasswordEditText));
    }

    private Drawable loadDrawable(int resId)
    {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private void togglePasswordVisibility()
    {
        // setInputType can move the cursor, so its position is saved first; -1 means there is no
        // cursor and nothing is restored.
        int selection = getSelectionStart();
        passwordVisible = !passwordVisible;
        setInputType((passwordVisible) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        updateCompoundDrawables();
        if (selection > -1)
        {
            setSelection(selection);
        }
        if (toggleNotifier == null)
        {
            return;
        }
        ToggleNotifier notifier = toggleNotifier.get();
        if (notifier == null)
        {
            return;
        }
        notifier.passwordToggleTapped();

    }

    private void applyAttributes(@Nullable TypedArray attributes)
    {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        updateCompoundDrawables();
        eyeDrawable = loadDrawable(R.drawable.ic_eye_black_24dp);
        eyeOffDrawable = loadDrawable(R.drawable.ic_eye_off_black_24dp);
        if (attributes == null)
        {
            return;
        }
        // index 1: icon shown while the password is hidden
        if (attributes.hasValue(1))
        {
            eyeDrawable = attributes.getDrawable(1);
        }
        // index 0: icon shown while the password is visible
        if (attributes.hasValue(0))
        {
            eyeOffDrawable = attributes.getDrawable(0);
        }
        attributes.recycle();
        updateCompoundDrawables();
    }

    private void updateCompoundDrawables()
    {
        setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                (passwordVisible) ? eyeOffDrawable : eyeDrawable,
                null);

        // Padding is in pixels: 10 px between the text and the icon.
        setCompoundDrawablePadding(10);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        toggleNotifier = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() != MotionEvent.ACTION_UP)
        {
            return super.onTouchEvent(event);
        }
        final int x = (int) event.getX();
        int width = eyeDrawable.getBounds().width();
        int viewWidth = getWidth();

        // The toggle zone is the last icon-width pixels of the view: with a view 300 px wide and a
        // 24 px icon, x from 276 to 300 toggles.
        if (x >= (viewWidth - width) && x <= viewWidth)
        {
            togglePasswordVisibility();
            // Turning the release into a cancel before passing it on stops the field from handling
            // the icon tap as an ordinary tap on the text.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.onTouchEvent(event);
    }

    public void setToggleNotifier(@Nullable final ToggleNotifier notifier)
    {
        this.toggleNotifier = new WeakReference<>(notifier);
    }
}
