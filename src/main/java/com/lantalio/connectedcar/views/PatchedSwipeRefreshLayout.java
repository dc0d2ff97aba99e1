package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * This class is a patched version of SwipeRefreshLayout that will wait for the first time
 * the view has measured itself before calling setRefreshing().
 */
public class PatchedSwipeRefreshLayout
        extends SwipeRefreshLayout
{

    /**
     * True after the first onMeasure; from then on setRefreshing passes straight through.
     */
    private boolean hasMeasured;
    private boolean pendingRefreshing;

    public PatchedSwipeRefreshLayout(Context context)
    {
        this(context, null);
    }

    public PatchedSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!hasMeasured)
        {
            hasMeasured = true;
            setRefreshing(pendingRefreshing);
        }
    }

    /**
     * Before the first measure only the last requested state is kept, and onMeasure replays it
     * once.
     */
    @Override
    public void setRefreshing(boolean refreshing)
    {
        if (hasMeasured)
        {
            super.setRefreshing(refreshing);
        }
        else
        {
            pendingRefreshing = refreshing;
        }
    }
}
