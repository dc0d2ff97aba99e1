/*
 * Shows a dashboard tile whose image follows one of four states, with title, subtitle and caption
 * text. The constructors read four drawable ids from XML attributes and pass them to initialize,
 * which inflates the layout, binds the views and draws once through applyState. Afterwards callers
 * chain the setters. Text setters change the views at once, but setState and the drawable setters
 * only store values that take effect on the next applyState call. The caption is hidden only in
 * the EMPTY state, and the image comes from the id stored for the current state.
 */
package com.lantalio.connectedcar.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

public class GenericDashboardTile extends AbstractDashboardTile {

    @BindView(R.id.dash_tile_image)
    protected ImageView imageView;

    @BindView(R.id.dash_tile_title)
    protected CustomFontTextView titleView;

    @BindView(R.id.dash_tile_subtitle)
    protected TextView subtitleView;

    @BindView(R.id.dash_tile_caption)
    protected TextView captionView;

    @BindView(R.id.active_root)
    protected ViewGroup rootView;

    /**
     * Each state maps to one of the four drawable ids below, and applyState shows the id for the
     * current value.
     */
    public enum State {
        EMPTY,
        GOOD,
        WARNING,
        BAD
    }

    // View data
    private int emptyDrawableId = R.drawable.overview_card_loading_placeholder;
    /**
     * Each id starts as the loading placeholder, so a state whose attribute or setter was never
     * given shows that placeholder.
     */
    private int goodDrawableId = R.drawable.overview_card_loading_placeholder;
    private int warningDrawableId = R.drawable.overview_card_loading_placeholder;
    private int badDrawableId = R.drawable.overview_card_loading_placeholder;
    /**
     * Starts EMPTY; initialize sets it again depending on edit mode.
     */
    private State state = State.EMPTY;

    public GenericDashboardTile(Context context) {
        this(context, null);
    }

    public GenericDashboardTile(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The array is handed to initialize, which recycles it after reading.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.GenericDashboardTile);

        initialize(context, attributes);
    }

    @SuppressLint("SetTextI18n")
    private void initialize(Context context, @Nullable TypedArray attrs) {
        // getLayoutId is called from the constructor, so a subclass override runs before the
        // subclass's own fields are set and must not rely on them.
        inflate(context, getLayoutId(), this);
        // Binding must follow inflate because it looks up the inflated children by id, and every
        // later line that touches a view depends on it.
        ButterKnife.bind(this);
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setActive(false);

        // In the layout editor preview the tile shows GOOD with sample texts, so the caption is
        // visible there.
        if (isInEditMode()) {
            state = State.GOOD;
            titleView.setText("Title");
            subtitleView.setText("Subtitle");
            captionView.setText("Caption");
        } else {
            state = State.EMPTY;
        }

        if (attrs == null) {
            applyState(false);
            return;
        }

        // Styleable indices: 0 = bad, 1 = empty, 2 = good, 3 = warning
        this.emptyDrawableId = attrs.getResourceId(1, R.drawable.overview_card_loading_placeholder);
        this.badDrawableId = attrs.getResourceId(0, R.drawable.overview_card_loading_placeholder);
        this.warningDrawableId = attrs.getResourceId(3, R.drawable.overview_card_loading_placeholder);
        this.goodDrawableId = attrs.getResourceId(2, R.drawable.overview_card_loading_placeholder);
        attrs.recycle();

        // The drawable ids are only read here, so this call is what shows the image for the state
        // chosen above.
        applyState(false);
    }

    public GenericDashboardTile setBadDrawableId(int badDrawableId) {
        this.badDrawableId = badDrawableId;
        return this;
    }

    /**
     * An override may inflate another layout, but that layout still needs every id bound in this
     * class, or binding fails.
     */
    protected int getLayoutId() {
        return R.layout.view_dashboard_tile;
    }

    /**
     * Only stores the state; the image and caption visibility change on the next applyState call.
     */
    public GenericDashboardTile setState(State state) {
        this.state = state;
        return this;
    }

    public GenericDashboardTile setCaption(String caption) {
        this.captionView.setText(caption);
        return this;
    }

    @Override
    public void applyState(boolean animated) {
        super.applyState(animated);

        switch (state) {
            case EMPTY:
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), emptyDrawableId));
                break;
            case GOOD:
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), goodDrawableId));
                break;
            case WARNING:
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), warningDrawableId));
                break;
            case BAD:
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), badDrawableId));
                break;
        }

        // INVISIBLE keeps the caption's space in the layout, so the tile's height doesn't change
        // between EMPTY and the other states.
        if (state == State.EMPTY) {
            captionView.setVisibility(INVISIBLE);
        } else {
            captionView.setVisibility(VISIBLE);
        }
    }

    public GenericDashboardTile setEmptyDrawableId(int emptyDrawableId) {
        this.emptyDrawableId = emptyDrawableId;
        return this;
    }

    public GenericDashboardTile setSubtitle(String subtitle) {
        this.subtitleView.setText(subtitle);
        return this;
    }

    public GenericDashboardTile setGoodDrawableId(int goodDrawableId) {
        this.goodDrawableId = goodDrawableId;
        return this;
    }

    public GenericDashboardTile setTitle(String title) {
        this.titleView.setText(title);
        return this;
    }

    public GenericDashboardTile setWarningDrawableId(int warningDrawableId) {
        this.warningDrawableId = warningDrawableId;
        return this;
    }
}
