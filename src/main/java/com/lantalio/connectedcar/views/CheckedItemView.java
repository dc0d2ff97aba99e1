/*
 * A clickable row that inflates a fixed layout with a root and a text label, binds both, and lets
 * callers set the label.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

public class CheckedItemView extends RelativeLayout {

    @BindView(R.id.root)
    protected ViewGroup rootLayout;

    @BindView(R.id.checkview_text)
    protected TextView textView;

    public CheckedItemView(Context context) {
        this(context, null);
    }

    public CheckedItemView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // The layout is inflated into this view before binding, so both bound ids resolve.
        inflate(context, R.layout.view_checked_item, this);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setClickable(true);
    }

    /**
     * Writes straight to the bound label and keeps no copy of the text, so the view must be built
     * first.
     */
    public void setText(String text){
        this.textView.setText(text);
    }

}
