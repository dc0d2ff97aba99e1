/*
 * Builds an intent that carries a picture URL, then shows that picture in a black, full-screen
 * image view loaded by Picasso. A tap on the picture finishes the activity.
 */
package com.lantalio.connectedcar.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows one picture, given by its URL, over the whole screen. A tap closes it.
 */
public class PictureViewer extends AppCompatActivity {

    /**
     * createIntent writes this key and onCreate reads only it, so both must use the same name.
     */
    private static final String EXTRA_PICTURE_URL = "picture-url";

    public static Intent createIntent(String url, Activity activity) {
        Intent intent = new Intent(activity, PictureViewer.class);
        intent.putExtra(EXTRA_PICTURE_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView pictureView = new ImageView(this);
        pictureView.setBackgroundColor(Color.BLACK);
        // Scales the whole image to fit, keeping its aspect ratio, so black shows around a picture
        // whose shape differs from the screen's.
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pictureView.setOnClickListener(v -> finish());
        setContentView(pictureView);

        // Picasso loads the picture in the background, so the view stays black until it arrives.
        Picasso.with(this).load(getIntent().getStringExtra(EXTRA_PICTURE_URL)).into(pictureView);
    }
}
