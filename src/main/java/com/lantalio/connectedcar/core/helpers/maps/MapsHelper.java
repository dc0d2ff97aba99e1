package com.lantalio.connectedcar.core.helpers.maps;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;

import java.util.List;
import java.util.UUID;

/**
 * Abstraction over the map implementation: current location, place search, annotations, routes,
 * camera control, and lifecycle hooks the host forwards to it.
 */
public interface MapsHelper {

    /**
     * Associate a context with the maps helper
     */
    void attachToContext(Context context);

    /**
     * Immutable coordinate. The constructor takes latitude first, then longitude.
     */
    class CoordinatePair {
        private final double longitude;
        private final double latitude;

        public CoordinatePair(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * A map marker. Its identifier is a new random UUID for each instance, so two annotations at
     * the same position are still distinct.
     */
    class Annotation {
        /**
         * Generated once per instance and never reassigned.
         */
        public final String identifier = UUID.randomUUID().toString();
        public boolean selected;
        public double latitude;
        public double longitude;
        @Nullable
        public Integer drawableId;
        @Nullable
        public Integer selectedDrawableId;
        public Bitmap bitmap;
        public Bitmap selectedBitmap;
        private PointF anchor;
        private PointF selectedAnchor;
        /**
         * Anchors are not set here. Call setAnchorPoint and setSelectedAnchorPoint before reading
         * the current anchor.
         */
        public Annotation(double latitude, double longitude,
                          @Nullable Bitmap bitmap,
                          @Nullable Bitmap selectedBitmap,
                          @Nullable Integer drawableId,
                          @Nullable Integer selectedDrawableId)
        {
            this.latitude = latitude;
            this.longitude = longitude;
            this.drawableId = drawableId;
            this.selectedDrawableId = selectedDrawableId;
            this.bitmap = bitmap;
            this.selectedBitmap = selectedBitmap;
        }

        public void setAnchorPoint(PointF point) {
            this.anchor = point;
        }

        public void setSelectedAnchorPoint(PointF point) {
            this.selectedAnchor = point;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Returns the anchor for the current selection state, which is null if that anchor was
         * never set. The X and Y getters below read it without a null check.
         */
        PointF getCurrentAnchorPoint() {
            return selected ? selectedAnchor : anchor;
        }

        public float getCurrentAnchorPointX() {
            return getCurrentAnchorPoint().x;
        }

        public float getCurrentAnchorPointY() {
            return getCurrentAnchorPoint().y;
        }

        /**
         * Null when no drawable id was given for the current selection state.
         */
        @Nullable
        public Integer getDrawable() {
            return selected ? selectedDrawableId : drawableId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void removeFromMap() {
            // to be overridden
        }

        /**
         * Only sets the flag. Nothing in this class redraws the marker.
         */
        public void select() {
            setSelected(true);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void update(){
            //this should be overridden
        }
    }

    /**
     * Start and end markers of a route, both fixed at construction.
     */
    class Route {
        public final Annotation startAnnotation;
        public final Annotation endAnnotation;

        public Route(Annotation startAnnotation, Annotation endAnnotation) {
            this.startAnnotation = startAnnotation;
            this.endAnnotation = endAnnotation;
        }
    }

    /**
     * The failure type is Void, so a failure carries no reason.
     */
    ResultToken<Location, Void> getCurrentLocation(ResultCallback2<Location, Void> completion);

    /**
     * May return null.
     */
    @Nullable
    Location getLastLocation();

    /**
     * Failures carry no reason, because the failure type is Void.
     */
    ResultToken<List<MapPlace>, Void> searchPlaces(Location reference, String query, ResultCallback2<List<MapPlace>, Void> completion);

    /**
     * Create an annotation on the map, which {@link #removeAnnotation(Annotation)} takes off again
     */
    Annotation createAnnotation(double latitude, double longitude, boolean selected,
                                int drawableKey, int selectedDrawableKey,
                                float anchorPointX, float anchorPointY,
                                float selectedAnchorPointX, float selectedAnchorPointY,
                                Context context);

    /**
     * Create a route from start to end coordinates
     */
    Route createRoute(double startLatitude, double startLongitude,
                      double endLatitude, double endLongitude,
                      String encodedPolyline,
                      boolean showAnnotations, Context context);

    void onPause();

    void onResume();

    /**
     * Move the camera to the given latitude and longitude
     * @param latitude latitude to move camera to
     * @param longitude longitude to move camera to
     * @param zoomLevel zoom level to move camera to
     */
    void moveCamera(double latitude, double longitude, double zoomLevel);

    void setMapVisibility(int visibility);

    void onSaveInstanceState(Bundle outState);

    /**
     * The outcome is reported through MapsOperationHandler, whose error dialog may be null.
     */
    void zoomToRegion(final Context context, final MapsOperationHandler completion, double latitude, double longitude, double zoom);

    void addOperationHandler(final Context context, final MapsOperationHandler handler);

    /**
     * Show the map in the given container
     */
    void showMap(final Context appContext,
                 final FragmentManager fragmentManager,
                 final View fragmentContainer,
                 final int containerId,
                 final android.os.Bundle options);

    /**
     * Show the map in the given container
     * @param fadeIn whether to start the map fully transparent; zoomToRegion makes it opaque again
     */
    void showMapWithOptions(final Context appContext,
                            final FragmentManager fragmentManager,
                            final View fragmentContainer,
                            final int containerId,
                            final android.os.Bundle options,
                            final Boolean fadeIn);

    /**
     * Remove an annotation from the map
     */
    void removeAnnotation(Annotation annotation);

    /**
     * Show a marker on the map with the given annotation
     */
    void showAnnotation(Annotation annotation, Context context);

    /**
     * Null is accepted.
     */
    void setAnnotationClickNotifier(@Nullable MapsAnnotationClickNotifier notifier);

    /**
     * Show a route on the map
     */
    void showRoute(Route route, Context context);

    /**
     * Get the current camera zoom level
     * @return Double zoom level
     */
    Double getZoomLevel();

    /**
     * Set the current camera zoom level
     * @param zoomLevel Double zoom level
     */
    void setZoomLevel(Double zoomLevel);

    /**
     * Set whether to enable camera/map panning
     */
    void enablePanning(boolean enabled);

    /**
     * Set whether zoom gestures are enabled
     */
    void setZoomGesturesEnabled(boolean enabled);

    /**
     * Lifecycle hooks for the hosting activity
     */
    void onStart();
    void onLowMemory();
    void onDestroy();

    /**
     * errorDialog is nullable, so handlers must cope with a failure that has no dialog.
     */
    interface MapsOperationHandler {
        void handleOperationResult(boolean success, @Nullable Dialog errorDialog);
    }

    /**
     * Receives the identifier string of the clicked annotation.
     */
    interface MapsAnnotationClickNotifier {
        void annotationWithIdentifierClicked(String identifier);
    }

}
