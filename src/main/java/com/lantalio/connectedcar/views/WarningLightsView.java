package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lantalio.connectedcar.activities.warninglights.WarningLightsDetailsListener;
import com.lantalio.connectedcar.adapters.WarningLight;

/**
 * One cell of the warning-light grid: the light's icon above its title. A tap asks the listener
 * to show the light's details.
 */
public class WarningLightsView extends AppCompatTextView {

    public WarningLightsView(Context context) {
        this(context, null);
    }

    public WarningLightsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void bind(WarningLight warningLight, WarningLightsDetailsListener listener) {
        setText(warningLight.title);
        setCompoundDrawablesWithIntrinsicBounds(0, warningLight.iconResId, 0, 0);
        setOnClickListener(v -> listener.showDetails(warningLight));
    }
}
