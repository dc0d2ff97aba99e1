/*
 * Base for dashboard tiles that switch between an active and an inactive look. Each tile has two
 * child layouts, one shown when active and one when inactive, plus two border views used below
 * Lollipop in place of elevation. setActive stores the flag and clickability, and applyState then
 * shows the matching layout and border or elevation, crossfading over 200 ms when asked. Clicks
 * and clickability go to the active layout only. The four views come from the binding class and
 * must be bound before applyState, setActive, setClickable or setOnClickListener run, or those
 * calls fail on null fields.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import nl.anwb.android.connectedcar.R;

abstract public class AbstractDashboardTile extends FrameLayout {

    @BindView(R.id.dash_tile_border)
    protected View legacyAndroid4XBorder;

    @BindView(R.id.dash_tile_active_border)
    protected View legacyAndroid4XActiveBorder;

    @BindView(R.id.root)
    protected ViewGroup rootLayout;

    @BindView(R.id.active_root)
    protected ViewGroup activeRootLayout;

    /**
     * Starts true, so a tile counts as active until setActive(false) is called.
     */
    private boolean active = true;

    /**
     * Height as a multiple of width in onMeasure; 1 gives a square tile.
     */
    private float aspectRatio = 1;

    public AbstractDashboardTile(Context context) {
        this(context, null);
    }

    public AbstractDashboardTile(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyState(boolean animated) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The two layouts always get opposite target visibilities.
        int newRootVisibility = active ? GONE : VISIBLE;
        int newActiveRootVisibility = active ? VISIBLE : GONE;
        // Read before the visibilities are changed below, so it records whether the state really
        // changes; calling applyState twice with the same flag does not animate the second time.
        boolean mustAnimate = activeRootLayout.getVisibility() != newActiveRootVisibility ||
                rootLayout.getVisibility() != newRootVisibility;

        if (active) {
            // Elevation needs API 21, so older versions show a border view instead; newer versions
            // hide both borders and use 4dp elevation when active and 2dp when inactive.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                legacyAndroid4XActiveBorder.setVisibility(VISIBLE);
                legacyAndroid4XBorder.setVisibility(GONE);
            } else {
                legacyAndroid4XActiveBorder.setVisibility(GONE);
                legacyAndroid4XBorder.setVisibility(GONE);
                // 4dp is converted with the display density, e.g. 8px at density 2.
                setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
            }
            activeRootLayout.setVisibility(VISIBLE);
            rootLayout.setVisibility(GONE);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                legacyAndroid4XActiveBorder.setVisibility(GONE);
                legacyAndroid4XBorder.setVisibility(VISIBLE);
            } else {
                legacyAndroid4XActiveBorder.setVisibility(GONE);
                legacyAndroid4XBorder.setVisibility(GONE);
                setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
            }
            rootLayout.setVisibility(VISIBLE);
            activeRootLayout.setVisibility(GONE);
        }

        // Animate for non-initial layout pass and when the visibility needs to be changed
        if (animated && mustAnimate) {
            if (active) {
                rootLayout.setAlpha(1f);
                rootLayout.setVisibility(View.VISIBLE);
                activeRootLayout.setAlpha(0f);
                activeRootLayout.setVisibility(View.VISIBLE);

                // The end action hides the faded-out layout and restores its alpha to 1, so it is
                // fully opaque when shown again.
                rootLayout.animate()
                    .alpha(0f).setDuration(200)
                    .withEndAction(() -> {
                        rootLayout.setVisibility(View.GONE);
                        rootLayout.setAlpha(1f);
                    });
                activeRootLayout.animate()
                    .alpha(1f).setDuration(200)
                    .withEndAction(() -> activeRootLayout.setVisibility(View.VISIBLE));

            } else {
                rootLayout.setAlpha(0f);
                rootLayout.setVisibility(View.VISIBLE);
                activeRootLayout.setAlpha(1f);
                activeRootLayout.setVisibility(View.VISIBLE);

                activeRootLayout.animate()
                    .alpha(0f).setDuration(200)
                    .withEndAction(() -> {
                        activeRootLayout.setVisibility(View.GONE);
                        activeRootLayout.setAlpha(1f);
                    });
                rootLayout.animate()
                    .alpha(1f).setDuration(200)
                    .withEndAction(() -> rootLayout.setVisibility(View.VISIBLE));
            }

        } else {
            // Without animation, alpha and visibility are set directly; only this branch updates
            // clickability, while the animated branch keeps what setActive set.
            rootLayout.setAlpha(active ? 0f : 1f);
            rootLayout.setVisibility(active ? View.GONE : View.VISIBLE);
            activeRootLayout.setAlpha(active ? 1f : 0f);
            activeRootLayout.setVisibility(active ? View.VISIBLE : View.GONE);
            setClickable(active);
        }

    }

    public boolean isActive() {
        return active;
    }

    /**
     * Changes nothing on screen; applyState must follow to show the new state. Returns this for
     * chaining.
     */
    public AbstractDashboardTile setActive(boolean active) {
        this.active = active;
        setClickable(active);
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the width times aspectRatio and keeps the width's mode; e.g. an EXACTLY 300px
        // width gives an EXACTLY 300px height at ratio 1.
        int height = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio),
                MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, height);
    }

    /**
     * Applies to the active layout instead of the tile itself, so the tile's own clickable flag
     * stays as it was.
     */
    @Override
    public void setClickable(boolean clickable) {
        activeRootLayout.setClickable(clickable);
    }

    /**
     * The listener goes on the active layout, which is GONE when the tile is inactive, so taps
     * fire it only in the active state.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        activeRootLayout.setOnClickListener(onClickListener);
    }

}
