/*
 * Shows a badge's image, name and share text in an inflated layout and can draw itself into a
 * bitmap without being attached to a window. The constructor inflates the layout and binds the
 * three views. setBadge starts an asynchronous Picasso load into the image and sets both texts.
 * captureBitmap then measures and lays out the view at its natural size and draws it onto an ARGB
 * canvas.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.lantalio.connectedcar.data.models.Badge;

import nl.anwb.android.connectedcar.R;

public class BadgeShareView extends FrameLayout {

    @BindView(R.id.badge_share_image)
    protected ImageView badgeImageView;

    @BindView(R.id.badge_share_name)
    protected CustomFontTextView badgeName;

    @BindView(R.id.badge_share_description)
    protected TextView badgeDescription;

    public BadgeShareView(@NonNull Context context) {
        this(context, null);
    }

    public BadgeShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.view_badge_share, this);
        ButterKnife.bind(this);
    }

    /**
     * UNSPECIFIED lets the content choose its own size, whatever the parent; if that size is zero,
     * createBitmap throws.
     */
    public Bitmap captureBitmap() {
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The same spec is reused for the height.
        measure(widthSpec, widthSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // ARGB_8888 uses four bytes per pixel, e.g. a 400x300 view takes about 480 KB.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        this.draw(c);
        return b;
    }

    /**
     * The image arrives asynchronously, so a capture made right after this call may still show the
     * placeholder.
     */
    public void setBadge(Badge badge) {
        RequestCreator requestCreator = Picasso.with(getContext())
            .load(badge.postImagePath);

        // Placeholder and error use the same drawable, so a slow load and a failed load look the
        // same.
        requestCreator.placeholder(R.drawable.badges_image_unavailable);
        requestCreator.error(R.drawable.badges_image_unavailable);

        requestCreator.into(badgeImageView);

        badgeName.setText(badge.name);
        badgeDescription.setText(badge.shareText);

    }

}
