/*
 * Shows one badge as a dialog with its image, name and description, and lets the user share an
 * image of it. The badge arrives through newInstance. After recreation it is looked up again by
 * its saved public id through BadgesCoordinator. onViewCreated restores the badge, hands it to
 * BadgeShareView, renders that view to a PNG in the cache directory and turns the file into a
 * content URI. The share button appears only when the badge is achieved and that URI exists, and
 * pressing it sends the URI and a text line through the system chooser.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.models.Badge;
import com.lantalio.connectedcar.views.BadgeShareView;

import java.io.File;
import java.io.FileOutputStream;

import nl.anwb.android.connectedcar.R;

public class BadgeDetailsDialogFragment extends DialogFragment {

    @BindView(R.id._layout_1)
    protected ViewGroup rootLayout;

    @BindView(R.id.badge_details_dismiss)
    protected View dismiss;

    @BindView(R.id.badge_details_share)
    protected View share;

    @BindView(R.id.badge_icon)
    protected ImageView icon;

    @BindView(R.id.badge_name)
    protected TextView title;

    @BindView(R.id.badge_description)
    protected TextView description;

    @BindView(R.id.badge_share_view)
    protected BadgeShareView badgeShareView;

    @BindColor(R.color.dialogButtonsAccentColor)
    protected int accentColor;

    protected AnalyticsTracker analyticsTracker;

    private Badge badge;
    private String badgeId;
    private Uri shareUri;

    public BadgeDetailsDialogFragment() {
        super();
        setRetainInstance(true);
        // Injection runs in the constructor, so analyticsTracker is set before any lifecycle
        // method.
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    public static BadgeDetailsDialogFragment newInstance(Badge badge) {
        BadgeDetailsDialogFragment fragment = new BadgeDetailsDialogFragment();
        Bundle args = new Bundle();
        // The id goes into the arguments as well as the fields. Within this class only the fields
        // and the saved state written in onSaveInstanceState are read back.
        args.putString("badge-id", badge.publicId);
        fragment.setArguments(args);
        fragment.badge = badge;
        fragment.badgeId = badge.publicId;
        return fragment;
    }

    private Uri createShareImageUri() {
        final File imagePath = new File(getActivity().getApplicationContext().getCacheDir(), "sharedImages");
        try {
            // The result of mkdirs is not checked. If the directory is missing, opening the stream
            // throws and the method returns null.
            imagePath.mkdirs();

            // Every dialog writes to the same file name, so a new share image overwrites the
            // previous one.
            try (FileOutputStream stream = new FileOutputStream(imagePath + "/image.png")) {
                Bitmap bitmap = badgeShareView.captureBitmap();

                // The quality value has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }

            File newFile = new File(imagePath, "image.png");
            // FileProvider maps the cache file to a content URI under the given authority. That
            // authority must match a provider declared for the app, otherwise the call throws and
            // the method returns null.
            return FileProvider.getUriForFile(getActivity().getApplicationContext(), "nl.anwb.android.connectedcar.provider", newFile);

        } catch (Exception e) {
            // A null URI hides the share button in onViewCreated.
            return null;
        }
    }

    // This handles configuration changes
    private void restoreBadge(Bundle savedState) {
        // Runs only when the field is empty, so a retained instance keeps its badge and skips the
        // lookup. A missing or empty saved id leaves everything unchanged.
        if (this.badge == null && savedState != null && savedState.containsKey("badge-id")) {
            String savedBadgeId = savedState.getString("badge-id", null);
            if (!TextUtils.isEmpty(savedBadgeId)) {
                this.badgeId = savedBadgeId;
                // Only the id survives in the bundle, so the badge object is fetched from the
                // coordinator by that id.
                this.badge = BadgesCoordinator.getInstance().findBadge(savedBadgeId);
            }
        }
    }

    private void shareBadge() {
        analyticsTracker.trackEvent(AppSection.BADGE, ScreenName.BADGES_LIST, UiElement.SHARE_BUTTON, EventAction.CLICKED);
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(android.content.Intent.ACTION_SEND);
            // Grants the receiving app read access to the content URI passed in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is asked from the content provider for the URI rather than fixed in
            // the intent.
            shareIntent.setType(getActivity().getApplicationContext().getContentResolver().getType(shareUri));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    getResources().getString(R.string.share_share_text, "Example Motoring App", "http://share.example/app"));
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

            // The chooser is shown without a title.
            startActivity(Intent.createChooser(shareIntent, null));
        } catch (Exception e) {
            // Any failure goes to timber.log.Timber.d and the dialog stays open.
            timber.log.Timber.d(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with a transparent theme, so the layout supplies the whole dialog
        // appearance.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // Back and taps outside the dialog window both dismiss it.
        getDialog().setCanceledOnTouchOutside(true);

        return getActivity().getLayoutInflater().inflate(R.layout.fragment_badges_details_dialog, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the public id so restoreBadge can look the badge up after the fragment is
        // recreated.
        savedInstanceState.putString("badge-id", this.badge.publicId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Restores first, because every step below reads badge.
        restoreBadge(savedInstanceState);

        badgeShareView.setBadge(badge);
        // Must follow setBadge, so the captured image shows this badge.
        shareUri = createShareImageUri();

        dismiss.setOnClickListener(click -> dismiss());
        // Taps on the root layout also dismiss, so tapping around the card closes the dialog.
        rootLayout.setOnClickListener(click -> dismiss());

        // achieved is a nullable Boolean, and null counts as not achieved. For example, achieved
        // null gives the pre image and pre description and hides the share button.
        boolean isAchieved = badge.achieved != null && badge.achieved;
        share.setOnClickListener(view1 -> shareBadge());
        share.setVisibility(isAchieved && shareUri != null ? View.VISIBLE : View.GONE);

        // Loads the post image for achieved badges and the pre image otherwise. The unavailable
        // drawable shows while loading and on error.
        RequestCreator image = Picasso.with(view.getContext()).load(isAchieved ? badge.postImagePath : badge.preImagePath);

        image.placeholder(R.drawable.badges_image_unavailable);
        image.error(R.drawable.badges_image_unavailable);
        image.into(icon);

        title.setText(badge.name);
        description.setText(isAchieved ? badge.postDescription : badge.preDescription);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // restoreBadge also runs here. After the call in onViewCreated the field is set, so this
        // call changes nothing unless badge is still null.
        restoreBadge(savedInstanceState);
    }
}
