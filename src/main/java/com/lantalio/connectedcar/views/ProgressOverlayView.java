/*
 * Overlay layout that inflates its progress layout into itself and binds the message view, letting
 * callers set the shown text from a string resource.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

public class ProgressOverlayView
        extends ConstraintLayout
{

    @BindView(R.id.progress_text) protected TextView progressTextView;

    public ProgressOverlayView(Context context)
    {
        super(context);
        inflate(context, R.layout.view_overlay_progress, this);
        bindViews();
    }

    /**
     * Both constructors inflate view_overlay_progress and bind progressTextView;
     * setProgressText relies on both.
     */
    public ProgressOverlayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.view_overlay_progress, this);
        bindViews();
    }

    private void bindViews()
    {
        // Runs after inflate so progress_text already exists among the children; the binding fails
        // if it is missing.
        ButterKnife.bind(this);
    }

    public void setProgressText(int resId)
    {
        progressTextView.setText(resId);
    }
}
