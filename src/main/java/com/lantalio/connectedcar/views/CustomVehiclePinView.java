/*
 * Shows a circular vehicle image in an inflated layout and can draw itself into a bitmap without
 * being attached to a window. The constructor inflates and binds the image view. setVehicleImage
 * replaces the picture, and captureBitmap measures the view at its natural size, lays it out at
 * the origin and draws it onto an ARGB canvas.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.anwb.android.connectedcar.R;

public class CustomVehiclePinView extends RelativeLayout {

    @BindView(R.id.custom_vehicle_pin_image)
    protected CircleImageView vehicleImageView;

    public CustomVehiclePinView(@NonNull Context context) {
        this(context, null);
    }

    public CustomVehiclePinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_custom_vehicle_pin, this);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
    }

    /**
     * UNSPECIFIED lets the layout take its natural size; a zero width or height makes createBitmap
     * throw.
     */
    public Bitmap captureBitmap() {
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(widthSpec, widthSpec);
        // Layout at the origin, so drawing starts at the bitmap's top-left corner.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // Four bytes per pixel, e.g. a 120x120 pin takes about 57 KB.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        this.draw(c);
        return b;
    }

    /**
     * Set directly and synchronously, so a captureBitmap right after shows the new image.
     */
    public void setVehicleImage(Drawable drawable) {
        vehicleImageView.setImageDrawable(drawable);
    }

}
