/*
 * A clickable panel that inflates a fixed layout into itself and hands click listeners to that
 * layout's root child, so taps on the inner root trigger the listener.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.anwb.android.connectedcar.R;

public class CallUsView extends FrameLayout {

    @BindView(R.id.root)
    protected ViewGroup rootLayout;

    public CallUsView(Context context) {
        this(context, null);
    }

    public CallUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation comes before binding so the root id exists when ButterKnife looks it up.
        inflate(context, R.layout.view_call_us, this);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setClickable(true);
    }

    /**
     * The listener goes on the inner root rather than on this frame.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        rootLayout.setOnClickListener(onClickListener);
    }
}
