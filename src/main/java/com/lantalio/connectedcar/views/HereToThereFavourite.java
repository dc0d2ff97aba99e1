/*
 * Shows a favourite destination as an icon with a title and subtitle, either as an empty
 * placeholder or as a set entry that may be highlighted. Three icons and the title come from XML
 * attributes, while the colors and the placeholder subtitle come from resources through binding.
 * Each setter stores one flag or text and calls updateViews, which redraws icon, colors and texts
 * from all stored state at once, so the setters can be called in any order.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

public class HereToThereFavourite extends FrameLayout {

    @BindColor(R.color.colorTeal)
    protected int highlightedTextColor;
    @BindColor(R.color.colorTextUltralight)
    protected int unhighlightedTextColor;
    @BindString(R.string.ht_favourite_set_text)
    protected String setText;

    @BindView(R.id.root)
    protected ViewGroup rootLayout;
    @BindView(R.id.ht_favourite_icon)
    protected ImageView iconView;
    @BindView(R.id.ht_favourite_title)
    protected TextView titleView;
    @BindView(R.id.ht_favourite_subtitle)
    protected TextView subtitleView;

    /**
     * Null until readAttributes fills them; a missing attribute leaves the icon null, which shows
     * no image.
     */
    private Drawable emptyIcon;
    private Drawable unhighlightedIcon;
    private Drawable highlightedIcon;

    private String titleText;

    private String subtitleText;

    /**
     * Starts true, so a new view shows the empty placeholder until setShowsEmpty(false) is called.
     */
    private boolean showsEmpty = true;
    private boolean highlighted;

    public HereToThereFavourite(Context context) {
        this(context, null);
    }

    public HereToThereFavourite(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_here_to_there_favourite, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HereToThereFavourite);
        readAttributes(typedArray);
    }

    private void updateViews() {
        // The title is set in both modes; only the subtitle text and the styling depend on
        // showsEmpty.
        titleView.setText(titleText);

        // In empty mode the highlighted flag and subtitleText are ignored, and the fixed set text
        // fills the subtitle.
        if (showsEmpty) {
            iconView.setImageDrawable(emptyIcon);
            titleView.setTextColor(unhighlightedTextColor);
            subtitleView.setTextColor(unhighlightedTextColor);
            subtitleView.setText(setText);
        } else {
            if (highlighted) {
                iconView.setImageDrawable(highlightedIcon);
                titleView.setTextColor(highlightedTextColor);
                subtitleView.setTextColor(highlightedTextColor);
            } else {
                iconView.setImageDrawable(unhighlightedIcon);
                titleView.setTextColor(unhighlightedTextColor);
                subtitleView.setTextColor(unhighlightedTextColor);
            }

            subtitleView.setText(subtitleText);
        }
    }

    private void readAttributes(@Nullable TypedArray typedArray) {
        // Binding happens before the null check, so the views and resource values are bound even
        // when no attributes are read.
        ButterKnife.bind(this);
        setClickable(true);

        if (typedArray == null) {
            return;
        }

        // Styleable indices: 0 = empty icon, 1 = highlighted icon, 2 = title, 3 = unhighlighted icon
        emptyIcon = typedArray.getDrawable(0);
        unhighlightedIcon = typedArray.getDrawable(3);
        highlightedIcon = typedArray.getDrawable(1);
        titleText = typedArray.getString(2);
        typedArray.recycle();

        // First draw from stored state; until now the views show only what the layout itself
        // defines.
        updateViews();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;

        updateViews();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        rootLayout.setOnClickListener(l);
    }

    public void setShowsEmpty(boolean showsEmpty) {
        this.showsEmpty = showsEmpty;

        updateViews();
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;

        updateViews();
    }
}
