/*
 * Shows a map with gestures disabled and a pin image laid over it. showLocation fades the pin in,
 * places it and centers the camera on a coordinate. The MapView is created and resumed in init,
 * then paused and resumed as the view leaves and rejoins a window. The GoogleMap arrives
 * asynchronously, so the map field may still be null when showLocation or setOnClickListener run;
 * both check it and either wait for the map or act at once. Clicks on this view, the pin and the
 * map go to the same listener.
 */
package com.lantalio.connectedcar.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;

import timber.log.Timber;

import nl.anwb.android.connectedcar.R;

/**
 * Shows a location on a MapView.
 *
 * It shows the mapView without any gesture interactions and displays a pin at the center of the mapView.
 * Use {@link #showLocation(MapsHelper, Activity, String, double, double, boolean)} to set the location on the map.
 */

public class OverviewStaticMapView extends RelativeLayout {

    @BindView(R.id.static_map_mapview)
    protected MapView mapView;

    @BindView(R.id.static_map_annotationview)
    protected ImageView annotationView;

    /**
     * These start values are ones a first call with ordinary coordinates won't equal, so that call
     * moves the camera.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    protected Drawable pinDrawable;
    private GoogleMap map;
    private OnClickListener clickListener;
    /**
     * Tracks whether onPause was the last call forwarded, so pause and resume calls to the MapView
     * stay paired.
     */
    private boolean mapPaused;

    public OverviewStaticMapView(Context context) {
        this(context, null);
    }

    public OverviewStaticMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_static_map, this);

        ButterKnife.bind(this);

        pinDrawable = ContextCompat.getDrawable(context, R.drawable.pin_mycar);

        // The pin starts nearly transparent and only becomes fully visible in showLocation.
        annotationView.setAlpha(0.001f);
        annotationView.setImageDrawable(pinDrawable);

        // The MapView needs its lifecycle calls forwarded, and the view does this itself here
        // instead of relying on a host screen.
        mapView.onCreate(null);
        mapView.onResume();
        // The map arrives later through onMapReady; until then the map field stays null.
        mapView.getMapAsync(this::onMapReady);
        mapView.setClickable(false);
    }

    private void onMapReady(GoogleMap map) {
        this.map = map;

        UiSettings settings = map.getUiSettings();
        if (settings != null) {
            settings.setAllGesturesEnabled(false);
        }

        // The map click handler is attached here only if a listener was set before the map
        // arrived; setOnClickListener covers the other order.
        if (clickListener != null) {
            map.setOnMapClickListener(l -> {
                if (clickListener != null) {
                    clickListener.onClick(mapView);
                }
            });
        }
    }

    public void showLocation(MapsHelper mapsHelper, Activity activity, String id, double latitude, double longitude, boolean animated) {
        // Center the pin vertically within the layout height.
        int pinHeight = pinDrawable.getIntrinsicHeight();
        // The offset uses the height from the layout params, so it is a pixel value only when a
        // fixed height is set. For example, a height of 300 and a pin 60 high give 150 - 30 = 120,
        // and integer division drops half pixels.
        int layoutHeight = getLayoutParams().height;
        if (animated) {
            annotationView.setTranslationY(0);
            annotationView.animate()
                    .alpha(1f)
                    .translationY((layoutHeight / 2) - (pinHeight / 2))
                    .setDuration(250L);
        } else {
            annotationView.setAlpha(1f);
            annotationView.setTranslationY((layoutHeight / 2) - (pinHeight / 2));
        }

        // The pin is placed before this check, so a repeated call with the same coordinates still
        // shows it but skips moving the camera.
        if (this.latitude == latitude && this.longitude == longitude) {
            return;
        }

        this.latitude = latitude;
        this.longitude = longitude;

        try {
            if (map == null) {
                // When the map isn't ready yet, a second async request moves the camera once the
                // map arrives, using this call's coordinates. Both branches use zoom 15.
                mapView.getMapAsync(googleMap -> {
                    map = googleMap;

                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                });
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
            }
        } catch (Exception e) {
           Timber.d(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after a matching pause, since init has already resumed the map once.
        if (mapPaused) {
            mapPaused = false;
            mapView.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!mapPaused) {
            mapPaused = true;
            mapView.onPause();
        }
        super.onDetachedFromWindow();
    }

    public void hidePin(boolean animated) {
        if (animated) {
            // Fades back to the same near-zero alpha used at start, not to 0.
            annotationView.animate().alpha(0.001f).setDuration(200L);
        } else {
            annotationView.setAlpha(0.001f);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // The same listener is set on this view, on the pin and, through setOnMapClickListener, on
        // the map, which passes mapView as the clicked view.
        super.setOnClickListener(onClickListener);
        annotationView.setOnClickListener(onClickListener);
        clickListener = onClickListener;
        // If the map isn't ready yet, onMapReady attaches the listener later from the stored
        // field.
        if (this.map != null) {
            map.setOnMapClickListener(l -> {
                if (onClickListener != null) {
                    onClickListener.onClick(mapView);
                }
            });
        }
    }
}
