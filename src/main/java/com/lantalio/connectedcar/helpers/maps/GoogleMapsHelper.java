/*
 * Shows a Google map inside a MapFragment and puts a maps-helper interface over it, covering
 * markers, routes, camera moves, place search, current location and marker clicks. The order of
 * calls matters: showMap or showMapWithOptions creates the fragment, and then zoomToRegion or
 * addOperationHandler fetches the GoogleMap asynchronously and runs initialiseMap. initialiseMap
 * applies the stored gesture flags, connects a GoogleApiClient and reports success to the handler.
 * Until that happens, map is null, and calls that need it return null, fail their token or do
 * nothing. The class is its own LocationCallback: getCurrentLocation either answers from the last
 * known location or parks its token in pendingLocation, and onLocationResult completes that token
 * later. Each marker is tagged with its annotation's identifier, so onMarkerClick can pass clicks
 * on to a weakly held notifier.
 */
package com.lantalio.connectedcar.helpers.maps;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.core.helpers.maps.PolylineUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GoogleMapsHelper extends LocationCallback implements MapsHelper, GoogleMap.OnMarkerClickListener {

    /**
     * Runs the geocoding work in searchPlaces and delivers its success or failure to the callback.
     */
    private final WorkExecutor executor;

    /**
     * Colour resource for route polylines; createRoute resolves it with ContextCompat.getColor.
     */
    private final int routeColorId;

    /**
     * Drawables used by createRoute for the markers at the start and end of a route.
     */
    private final int startIconId;
    private final int endIconId;

    // Zoom level saved on every camera move; used by moveCamera when set.
    Double zoomLevel;

    /**
     * Set inside the getMapAsync callback in zoomToRegion; it stays null until the fragment has
     * produced a map.
     */
    @Nullable
    GoogleMap map;
    /**
     * Kept so initialiseMap can reapply them to a map that arrives after the setters were called.
     */
    private boolean zoomGesturesEnabled = true;
    private boolean panningEnabled = true;

    /**
     * Created in startLocationUpdates; onPause uses it to stop updates delivered to this callback.
     */
    @Nullable
    FusedLocationProviderClient locationClient = null;

    /**
     * Built in initialiseMap, reconnected by onResume and disconnected by onPause.
     */
    @Nullable
    GoogleApiClient apiClient;

    /**
     * A getCurrentLocation token still waiting for a fix; onLocationResult completes it and then
     * clears it.
     */
    @Nullable
    ResultToken<Location,Void> pendingLocation;

    @Nullable
    private MapFragment mapFragment;

    /**
     * Set by zoomToRegion and read by searchPlaces; it is held weakly, so a destroyed context
     * turns searches into failures.
     */
    @Nullable
    private WeakReference<Context> contextRef;

    /**
     * Most recent fix, taken from getLastLocation in getCurrentLocation or from location updates.
     */
    @Nullable
    private Location lastLocation;

    @Nullable
    private WeakReference<MapsAnnotationClickNotifier> notifierRef;

    public GoogleMapsHelper(@NonNull WorkExecutor executor, int routeColorId, int startIconId, int endIconId) {
        this.executor = executor;
        this.routeColorId = routeColorId;
        this.startIconId = startIconId;
        this.endIconId = endIconId;
    }

    /**
     * Draws the drawable at its intrinsic width and height into an ARGB_8888 bitmap, so the marker
     * icon matches the drawable pixel for pixel.
     */
    private BitmapDescriptor drawableToBitmapDescriptor(int iconId, Context context) {
        @SuppressWarnings("ConstantConditions") Drawable drawable = ContextCompat.getDrawable(context, iconId);
        Canvas canvas = new Canvas();

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // A drawable's bounds start at zero size, so without this call draw would paint nothing
        // into the bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Keeps the order of the decoded path so the polyline follows it point by point.
     */
    private List<LatLng> toLatLngList(List<CoordinatePair> coordinates) {
        List<LatLng> latLngs = new ArrayList<>();
        for (CoordinatePair coord : coordinates) {
            latLngs.add(new LatLng(coord.getLatitude(), coord.getLongitude()));
        }
        return latLngs;
    }


    /**
     * Returns true only for a non-empty string that UUID.fromString accepts; for example "abc"
     * makes fromString throw IllegalArgumentException, and the result is false.
     */
    private  boolean isValidUuid(String uuidString) {

        if (TextUtils.isEmpty(uuidString)) {
            return false;
        }

        try{
            UUID uuid = UUID.fromString(uuidString);
            return  uuid != null;
        }
        catch (IllegalArgumentException ex){
            return false;
        }
    }

    /**
     * Runs from the getMapAsync callback after map has been assigned; the handler gets false if no
     * map was delivered and true once setup is finished.
     */
    private void initialiseMap(final Context context, final MapsOperationHandler operationHandler, final double initialLatitude, final double initialLongitude, final double initialZoom) {

        if(map == null){
            operationHandler.handleOperationResult(false, null);
            return;
        }

        // Unit 1 is dp, so this is 40 dp in pixels (80 px at density 2.0), and it becomes top
        // padding so map controls sit below it.
        int dimensionInPixels = (int) TypedValue.applyDimension(1, (float) 40, context.getResources().getDisplayMetrics());
        map.setPadding(0, dimensionInPixels, 0, 0);

        // The client is built only when the fragment view exists, and any earlier client is
        // disconnected first so a second call doesn't leave two clients connected.
        if(getFragmentView() != null){

            if (apiClient != null) {
                apiClient.disconnect();
            }
            apiClient = new GoogleApiClient.Builder(getFragmentView().getContext())
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            // Updates start on connect only when a getCurrentLocation call is
                            // still waiting for a fix.
                            if (pendingLocation != null) {
                                startLocationUpdates();
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                        }
                    })
                    .addApi(LocationServices.API)
                    .build();
            apiClient.connect();
        }
        map.setOnMarkerClickListener(this);

        enablePanning(panningEnabled);
        setZoomGesturesEnabled(zoomGesturesEnabled);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // Disable map toolbar
        map.getUiSettings().setMapToolbarEnabled(false);

        // Disable tilt gestures
        map.getUiSettings().setTiltGesturesEnabled(false);

        // The camera is positioned only when all three values are non-zero; addOperationHandler
        // passes 0, 0, 0 and so leaves the camera where it is.
        if (initialLatitude != 0 && initialLongitude != 0 && initialZoom != 0) {

            CameraPosition.Builder camPosition = new CameraPosition.Builder()
                    .target(new LatLng(initialLatitude, initialLongitude))
                    .bearing(0)
                    .zoom((float) initialZoom);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(camPosition.build()));
        }

        map.setOnCameraMoveListener(()->{
            // Going through the float's string form keeps the short decimal value, so 12.3f is
            // stored as 12.3 and not 12.300000190734863.
            zoomLevel = Double.parseDouble(Float.valueOf(map.getCameraPosition().zoom).toString());
        });

        operationHandler.handleOperationResult(true, null);
    }

    /**
     * Asks for fused location updates with this object as the callback once either location
     * permission is granted; the fixes then arrive in onLocationResult.
     */
    private void startLocationUpdates(){
        //noinspection MissingPermission
        Activity activity = (mapFragment != null ? mapFragment.getActivity() : null);
        boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (hasFineLocationPermission || hasCoarseLocationPermission) {
            locationClient = LocationServices.getFusedLocationProviderClient((Context) activity);
            locationClient.requestLocationUpdates(LocationRequest.create(), this, null);
        }
    }

    @Nullable
    private View getFragmentView() {
        // Null until the fragment has created its view; most lifecycle forwarding below checks for
        // this.
        return mapFragment != null ? mapFragment.getView() : null;
    }

    private boolean hasNoFragment() {
        return mapFragment == null;
    }

    @Override
    public ResultToken<List<MapPlace>, Void> searchPlaces(Location location, String searchTerm, ResultCallback2<List<MapPlace>, Void> callback) {

        final WeakReference<Context> reference = this.contextRef;
        if(reference == null){
            // A missing context still goes through the executor, so the callback receives the
            // failure by the same path as a real result.
            return executor.execute(resultToken -> resultToken.fail(null), callback); // no context available
        }

        // The context is held strongly inside the task below, so it lives until the geocoding
        // finishes.
        final Context context = reference.get();

        if(context == null){
            return executor.execute(resultToken -> resultToken.fail(null), callback); // no context
        }

        return executor.execute(resultToken -> {
            Geocoder geoCoder = new Geocoder(context);
            List<Address> addressList;
            try {
                addressList = geoCoder.getFromLocationName(searchTerm, 5);
                List<MapPlace> mapPlaces = new ArrayList<>();
                for (Address address : addressList) {                 // convert list of addresses into list of map places
                    mapPlaces.add(new MapPlace(address.getUrl(), address.getFeatureName(), address.getAddressLine(0), address.getLatitude(), address.getLongitude()));
                }
                resultToken.succeed(mapPlaces);
            } catch (IOException ioException) {
                // A geocoder I/O error fails the token with a null error value.
                resultToken.fail(null);
            }
        }, callback);
    }

    @Override
    public ResultToken<Location, Void> getCurrentLocation(ResultCallback2<Location, Void> callback) {
        ResultToken<Location, Void> token = new ResultToken<>(callback);
        if(map != null && apiClient != null) {
            try {
                // setMyLocationEnabled throws SecurityException when location permission is
                // missing; the catch below turns that into a failed token.
                map.setMyLocationEnabled(true);
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

                // If the client isn't connected yet, onConnected starts the updates later because
                // pendingLocation will be set.
                if (apiClient.isConnected()) {
                    startLocationUpdates();
                }
            } catch (SecurityException e) {
                // Location permission not granted.
                token.fail(null);
                return token;
            }

            if (lastLocation == null) {
                // Wait for the next location update.
                pendingLocation = token;
            } else {
                token.succeed(lastLocation);
            }

        } else {
            token.fail(null);
        }
        return token;
    }

    @Override
    public Annotation createAnnotation(final double latitude, double longitude, boolean selected,
                                       @DrawableRes final int iconId, @DrawableRes final int selectedIconId,
                                       final float anchorX, final float anchorY,
                                       final float anchorXselected, final float anchorYselected, Context context) {

        if (map == null) {
            return null;
        }

        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(selected ? anchorXselected : anchorX, selected ? anchorYselected : anchorY)
                .position(new LatLng(latitude, longitude))
                .icon(drawableToBitmapDescriptor(selected ? selectedIconId : iconId, context));

        // The GoogleMapsAnnotation constructor tags the marker with the annotation's identifier,
        // which is how onMarkerClick finds it again.
        Annotation annotation = new GoogleMapsAnnotation(map.addMarker(markerOptions), selected, iconId, selectedIconId);
        annotation.latitude = latitude;
        annotation.longitude = longitude;
        annotation.selected = selected;
        annotation.drawableId = iconId;
        annotation.selectedDrawableId = selectedIconId;
        annotation.setAnchorPoint(new PointF(anchorX, anchorY));
        annotation.setSelectedAnchorPoint(new PointF(anchorXselected, anchorYselected));
        return annotation;
    }

    @Override
    public Route createRoute(double latitude1, double longitude1, double latitude2, double longitude2, String encodedPolyline, boolean showAnnotations, Context context) {

        if(map == null){
            return null;
        }

        CoordinatePair coordinate1 = new CoordinatePair(latitude1, longitude1);
        CoordinatePair coordinate2 = new CoordinatePair(latitude2, longitude2);

        Polyline polyline = null;
        if (encodedPolyline != null) {

            List<CoordinatePair> path = PolylineUtils.decode(coordinate1, coordinate2, encodedPolyline);
            List<LatLng> pathLatLong = toLatLngList(path);

            polyline = map.addPolyline(new PolylineOptions()
                    .addAll(pathLatLong)
                    .color(ContextCompat.getColor(context, routeColorId))
                    .width(PolylineUtils.getLineWidth()));
        }

        Annotation coordinate1Annotation = null;
        // A marker is added only when both coordinates are non-zero; the anchor (0.5, 1.0) puts
        // the bottom centre of the icon on the point.
        if (latitude1 != 0 && longitude1 != 0) {
            coordinate1Annotation = createAnnotation(latitude1, longitude1, false, startIconId, startIconId, 0.5F, 1.0F, 0.5F, 1.0F, context);
        }

        Annotation coordinate2Annotation = null;
        if (latitude2 != 0 && longitude2 != 0) {
            coordinate2Annotation = createAnnotation(latitude2, longitude2, false, endIconId, endIconId, 0.5F, 1.0F, 0.5F, 1.0F, context);
        }


        GoogleMapsRoute route = new GoogleMapsRoute(coordinate1Annotation, coordinate2Annotation, polyline);

        // The markers are taken off the map, but the route keeps the annotation objects, so
        // fitRouteInView still counts their coordinates; removeAnnotation ignores null endpoints.
        if (!showAnnotations) {
            removeAnnotation(coordinate1Annotation);
            removeAnnotation(coordinate2Annotation);
        }

        return route;
    }

    @Override
    public void onResume() {

        if(hasNoFragment()){
            return;
        }

        if(getFragmentView() != null) {

            if (mapFragment != null) {
                mapFragment.onResume();
            }

            if (apiClient != null) {
                apiClient.connect();
            }
        }
    }

    @Override
    public void moveCamera(double latitude, double longitude, double zoomLevelIn) {
        moveCamera(latitude, longitude, zoomLevelIn, false);
    }

    /**
     * Overload for moveCamera(double, double, double), with an additional property: forceZoom.
     *
     * If the supplied zoom level is 0.0, forceZoom is ignored and the saved or current zoom level is used.
     *
     * @param forceZoom true to keep the saved zoom level unless the supplied level is higher, false to use the supplied level when it is positive
     */
    public void moveCamera(double latitude, double longitude, double zoomLevelIn, boolean forceZoom) {

        if (map == null) {
            return;
        }

        double zoomLevel;
        // The base zoom is the saved level, set by the camera listener or setZoomLevel, or else
        // the camera's current zoom.
        if (this.zoomLevel != null) {
            zoomLevel = this.zoomLevel;
        } else {
            zoomLevel = map.getCameraPosition().zoom;
        }

        CameraPosition.Builder camPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .bearing(0);
        // With a saved zoom of 15: forceZoom=false and an input of 10 gives 10; forceZoom=true and
        // an input of 10 gives 15; forceZoom=true and an input of 17 gives 17; an input of 0 gives
        // 15 in either case.
        camPosition.zoom((!forceZoom && zoomLevelIn > 0 || zoomLevel < zoomLevelIn) ? (float)zoomLevelIn :  (float)zoomLevel);
        // The camera animates here, while the initial position in initialiseMap jumps without
        // animation.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(camPosition.build()));
    }

    @Override
    public void setMapVisibility(int visibility) {
        if(hasNoFragment()){
            return;
        }
        if(getFragmentView() != null) {
            getFragmentView().setVisibility(visibility);
        }
    }

    @Override
    public void attachToContext(Context context) {

    }

    @Override
    public void showMap(Context context, FragmentManager fragmentManager, View contentView, int fragmentId, Bundle savedInstanceState) {
        showMapWithOptions(context, fragmentManager, contentView, fragmentId, savedInstanceState, false);
    }

    @Override
    public void showMapWithOptions(Context context, FragmentManager fragmentManager, View contentView, int fragmentId, Bundle savedInstanceState, Boolean fadeIn) {

        try{
            mapFragment = MapFragment.newInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragmentId, mapFragment);
            transaction.commit();
        } catch (ClassCastException ignore){
            // Ignored; the fragment check below guards the rest.
         }

        if (hasNoFragment()) {
            return;
        }

        // Passes the saved state on to the fragment's onCreate.
        mapFragment.onCreate(savedInstanceState);

        // If a "fade-in" is required, then set the map's alpha to 0 first.
        if (fadeIn && getFragmentView() != null) {
            // zoomToRegion sets the alpha back to 1.
            getFragmentView().setAlpha(0);
        }
    }

    @Override
    public void addOperationHandler(Context context, MapsOperationHandler operationHandler) {
        zoomToRegion(context, operationHandler, 0, 0, 0);
    }

    @Override
    public void zoomToRegion(Context context, MapsOperationHandler handler, double latitude, double longitude, double zoom) {

        if(hasNoFragment()){
            handler.handleOperationResult(false, null);
            return;
        }

        if (getFragmentView() != null) {
            getFragmentView().setAlpha(1);
        }

        // Held weakly so that this helper does not keep the context alive; searchPlaces reads it.
        contextRef = new WeakReference<>(context);

        if (mapFragment != null) {
            mapFragment.getMapAsync(googleMap -> {
                map = googleMap;
                initialiseMap(context, handler, latitude, longitude, zoom);
            });
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if(hasNoFragment()){
            return;
        }

        if(getFragmentView() != null) {
            if (mapFragment != null) {
                mapFragment.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void removeAnnotation(Annotation annotation) {

        if(!(annotation instanceof GoogleMapsAnnotation)){
            return;
        }

        ((GoogleMapsAnnotation) annotation).removeFromMap();
    }

    @Override
    public void showAnnotation(Annotation annotation, Context context) {

        if(!(annotation instanceof GoogleMapsAnnotation)){
            return;
        }

        ((GoogleMapsAnnotation) annotation).update();
    }

    @Override
    public void setAnnotationClickNotifier(@Nullable MapsAnnotationClickNotifier notifier) {
        // Stored weakly; if the notifier is collected or null, marker clicks are swallowed without
        // notice.
        this.notifierRef = new WeakReference<>(notifier);
    }

    @Override
    public void showRoute(Route route, Context context) {
        fitRouteInView(route, null, context);
    }

    /**
     * route must be null or come from createRoute, because of the cast below; the bounds cover the
     * route's endpoints, every polyline point and any extra annotations.
     */
    public void fitRouteInView(Route route, @Nullable List<Annotation> annotations, Context context) {

        if(map == null){
            return;
        }

        GoogleMapsRoute googleMapsRoute = (GoogleMapsRoute) route;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (googleMapsRoute != null) {
            if (googleMapsRoute.startAnnotation != null) {
                builder.include(new LatLng(googleMapsRoute.startAnnotation.latitude, googleMapsRoute.startAnnotation.longitude));
            }

            if (googleMapsRoute.endAnnotation != null) {
                builder.include(new LatLng(googleMapsRoute.endAnnotation.latitude, googleMapsRoute.endAnnotation.longitude));
            }

            if (googleMapsRoute.polyline != null) {
                for (LatLng latlng : googleMapsRoute.polyline.getPoints()) {
                    builder.include(latlng);
                }
            }
        }

        if (annotations != null && !annotations.isEmpty()) {
            for (Annotation annotation : annotations) {
                builder.include(new LatLng(annotation.latitude, annotation.longitude));
            }
        }

        try {
            // 40 dp of padding between the bounds and the map's edges.
            int dimensionInPixels = (int) TypedValue.applyDimension(1, (float) 40, context.getResources().getDisplayMetrics());
            // build() throws when no point was included, for example with a null route and no
            // annotations; the catch below covers that case.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), dimensionInPixels);
            map.moveCamera(cu);
        } catch (Exception exception) {
            // Ignored: the camera is left unchanged.
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLowMemory() {
        if(hasNoFragment()){
            return;
        }
        if(getFragmentView() != null) {
            if (mapFragment != null) {
                mapFragment.onLowMemory();
            }
        }
    }

    @Override
    public void onDestroy() {

        if(hasNoFragment()){
            return;
        }

        if(getFragmentView() != null) {
            if (mapFragment != null) {
                mapFragment.onDestroy();
            }
        }

    }

    @Override
    public void onPause() {

        if(hasNoFragment()){
            return;
        }

        if(getFragmentView() != null) {
            if (mapFragment != null) {
                mapFragment.onPause();
            }

            if (apiClient != null) {
                if (apiClient.isConnected()) {
                    if (locationClient != null) {
                        locationClient.removeLocationUpdates(this);
                    }
                }
                apiClient.disconnect();
            }
        }
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        // Stored even with no map so initialiseMap can apply it.
        this.zoomGesturesEnabled = enabled;
        if (map == null) {
            return;
        }

        UiSettings settings = map.getUiSettings();
        if (settings != null) {
            settings.setZoomGesturesEnabled(zoomGesturesEnabled);
        }
    }

    @Override
    public void setZoomLevel(Double newZoomLevel) {
        this.zoomLevel = newZoomLevel;
    }

    @Override
    public Double getZoomLevel(){
        return map == null ? null : Double.parseDouble(Float.valueOf(map.getCameraPosition().zoom).toString());
    }


    @Override
    public void enablePanning(boolean enabled) {
        this.panningEnabled = enabled;
        if (map == null) {
            return;
        }

        UiSettings settings = map.getUiSettings();
        if (settings != null) {
            settings.setScrollGesturesEnabled(panningEnabled);
        }
    }

    @Nullable
    @Override
    public Location getLastLocation(){
        return lastLocation;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        lastLocation = locationResult.getLastLocation();

        if (pendingLocation != null && lastLocation != null) {
            pendingLocation.succeed(lastLocation);
            pendingLocation = null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // The tags come from GoogleMapsAnnotation, which sets them to the annotation's identifier.
        String markerIdentifier = (String) marker.getTag();

        WeakReference<MapsAnnotationClickNotifier> reference = this.notifierRef;
        MapsAnnotationClickNotifier notifier = reference == null ? null : reference.get();

        if (!TextUtils.isEmpty(markerIdentifier) && notifier != null && isValidUuid(markerIdentifier)) {
            notifier.annotationWithIdentifierClicked(markerIdentifier);
        }
        // Returning true consumes the click, so the map's default response (opening an info window
        // and centring on the marker) does not run.
        return true;
    }

    /**
     * Links an Annotation to its marker; once removeFromMap has nulled the marker, setSelected and
     * update change only the base state.
     */
    private class GoogleMapsAnnotation extends Annotation {

        Marker googleMapsMarker;

        GoogleMapsAnnotation(Marker marker, boolean selected, Integer drawableId, Integer selectedDrawableId) {
            super(marker.getPosition().latitude, marker.getPosition().longitude, null, null, drawableId, selectedDrawableId);
            googleMapsMarker = marker;
            this.selected = selected;
            // identifier comes from the base class; onMarkerClick reads it back from the tag.
            googleMapsMarker.setTag(identifier);
        }

        @Override
        public void removeFromMap() {
            super.removeFromMap();

            if (googleMapsMarker != null) {
                // Setting the field to null afterwards makes a second removal, and any later
                // setSelected or update call, skip the marker.
                googleMapsMarker.remove();
                googleMapsMarker = null;
            }
        }

        @Override
        public void setSelected(boolean selectedIn) {
            super.setSelected(selectedIn);
            if (googleMapsMarker == null) {
                return;
            }

            // A z-index of 1 draws the selected marker above unselected ones, which stay at 0.
            googleMapsMarker.setZIndex(selected ? 1.0F : 0.0F);
            googleMapsMarker.setAnchor(this.getCurrentAnchorPointX(), this.getCurrentAnchorPointY());
            // Update desired icon if determinable.
            Integer desiredDrawable = getDrawable();
            // A null or -1 drawable leaves the current icon in place.
            if(desiredDrawable != null && desiredDrawable != -1) {
                googleMapsMarker.setIcon(BitmapDescriptorFactory.fromResource(desiredDrawable));
            }
        }

        @Override
        public void update() {
            super.update();
            if (map == null || googleMapsMarker == null) {
                return;
            }

            googleMapsMarker.setPosition(new LatLng(this.latitude, this.longitude));
            setSelected(this.isSelected());
        }
    }

    private static class GoogleMapsRoute extends Route {
        /**
         * Null when the route was created without an encoded polyline.
         */
        Polyline polyline;

        GoogleMapsRoute(Annotation startAnnotation, Annotation endAnnotation, Polyline polyline) {
            super(startAnnotation, endAnnotation);
            this.polyline = polyline;
        }
    }
}
