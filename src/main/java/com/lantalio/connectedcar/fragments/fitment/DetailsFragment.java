/*
 * Shows a vehicle fitment guide. It has a title with make, model and year, an optional vehicle
 * photo, and optional notes with a socket image. It adds one inflated row per installation step,
 * then a footer with yes, no, call-us and try-again buttons. A guide given to setGuide is bound at
 * once while the fragment is visible; otherwise it is bound in onViewCreated once the views exist.
 * The yes and no buttons switch the footer's displayed child and update the device-installed flag
 * in Settings, posting a sticky event only when that flag changes. Tapping an image opens a
 * picture viewer with the URL stored in the view's tag.
 */
package com.lantalio.connectedcar.fragments.fitment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.lantalio.connectedcar.activities.PictureViewer;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.BadgesEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.models.FitmentGuide;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceInstallationStateChangedEvent;
import com.lantalio.connectedcar.views.CustomFontTextView;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class DetailsFragment extends AbstractRootFragment
{
	/**
	 * Arguments key for singleButtonMode, so the mode comes back when the system recreates the
	 * fragment from its arguments.
	 */
	private static final String ARG_SINGLE_BUTTON_MODE = "single_button_mode";

	/**
	 * Set directly by newInstance for the current instance and re-read from the arguments in
	 * onViewCreated.
	 */
	private boolean singleButtonMode;

	@BindView(R.id.root_scroll_view)
	protected ScrollView rootScrollView;

	@BindView(R.id.fitment_title_image)
	protected ImageView titleImageView;

	@BindView(R.id.fitment_title_text)
	protected CustomFontTextView titleText;

	@BindView(R.id.fitment_before_start_container)
	protected ViewGroup beforeStartContainer;

	@BindView(R.id.fitment_before_start_text)
	protected TextView beforeStartText;

	@BindView(R.id.fitment_before_start_image)
	protected ImageView beforeStartImage;

	@BindView(R.id.fitment_difficulties_buttons_container)
	protected LinearLayout buttonsContainer;

	@BindView(R.id.fitment_steps_container)
	protected ViewGroup stepsContainer;

	@BindView(R.id.fitment_footer_container)
	protected ViewFlipper footerFlipper;

	@BindView(R.id.fitment_yes_button)
	protected Button yesButton;

	@BindView(R.id.fitment_no_button)
	protected Button noButton;

	@BindView(R.id.fitment_diff_call_us_button)
	protected Button callButton;

	@BindView(R.id.fitment_try_again_button)
	protected Button tryAgainButton;

	/**
	 * Vehicle image edge length in pixels as a float; bindGuide truncates it to int for the
	 * Picasso resize.
	 */
	@BindDimen(R.dimen.fitment_vehicle_image_size)
	protected float topImageSize;

	/**
	 * Format string that receives the one-based step number in addStepView.
	 */
	@BindString(R.string.fitment_step_title)
	protected String stepNoFormat;

	/**
	 * Settings, analyticsTracker and eventBus are assigned by DetailsFragmentMembersInjector, not
	 * by the view binding.
	 */
	protected Settings settings;

	protected AnalyticsTracker analyticsTracker;

	protected EventBus eventBus;

	/**
	 * Kept from onCreateView for addStepView; bindGuide runs only from onViewCreated or while the
	 * fragment is visible, so this is set by then.
	 */
	private LayoutInflater inflater;

	/**
	 * The mode goes into both the field and the arguments bundle; after recreation only the bundle
	 * comes back, and onViewCreated reads it.
	 */
	public static DetailsFragment newInstance(final boolean singleButtonMode)
	{
		DetailsFragment fragment = new DetailsFragment();
		fragment.singleButtonMode = singleButtonMode;
		Bundle args = new Bundle();
		args.putBoolean(ARG_SINGLE_BUTTON_MODE, singleButtonMode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void inject(final AppInjector appInjector)
	{
		appInjector.inject(this);
	}

	@OnClick(R.id.fitment_diff_call_us_button)
	protected void callUs() {
		// Tracks the click before opening the dialer; ACTION_DIAL only prefills the number and
		// places no call by itself.
		analyticsTracker.trackEvent(AppSection.FITMENT, ScreenName.FITMENT_GUIDE, UiElement.CALL_US_FITMENT_BUTTON, EventAction.CLICKED);

		Intent call = new Intent(Intent.ACTION_DIAL);
		call.setData(Uri.parse("tel:+31 201234567"));
		startActivity(call);
	}

	@OnClick(R.id.fitment_try_again_button)
	protected void tryAgain() {
		// Returns the footer to child 0, the one bindGuide shows, and scrolls to the top so the
		// steps can be followed again.
		footerFlipper.setDisplayedChild(0);
		rootScrollView.fullScroll(View.FOCUS_UP);
		analyticsTracker.trackEvent(AppSection.FITMENT, ScreenName.FITMENT_GUIDE, UiElement.TRY_AGAIN_FITMENT_BUTTON, EventAction.CLICKED);
	}

	@OnClick(R.id.fitment_no_button)
	protected void failedToInstallCarGenie() {
		footerFlipper.setDisplayedChild(1);

		// Settings and the sticky event change only on a real switch from installed to not
		// installed, so pressing no twice posts one event; being sticky, it also reaches
		// subscribers that register later.
		if (settings.isDeviceInstalled())
		{
			settings.setDeviceInstalled(false);
			eventBus.postSticky(new DeviceInstallationStateChangedEvent(false));
		}

		analyticsTracker.trackEvent(AppSection.FITMENT, ScreenName.FITMENT_GUIDE, UiElement.UNSUCCESSFUL_FITMENT_BUTTON, EventAction.CLICKED);
	}

	@OnClick(R.id.fitment_yes_button)
	protected void successfullyInstalledCarGenie() {
		footerFlipper.setDisplayedChild(2);

		// Mirrors the no branch: the flag and the sticky event change only when the device was not
		// yet marked installed.
		if (!settings.isDeviceInstalled())
		{
			settings.setDeviceInstalled(true);
			eventBus.postSticky(new DeviceInstallationStateChangedEvent(true));
		}

		analyticsTracker.trackEvent(AppSection.FITMENT, ScreenName.FITMENT_GUIDE, UiElement.SUCCESSFUL_FITMENT_BUTTON, EventAction.CLICKED);

		// Unlike the installation event, the badge event is dispatched on every yes press, not
		// only on a state change.
		BadgesCoordinator.getInstance().dispatchEvent(new BadgesEvent.FitmentGuideAccepted());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_fitment_details, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null)
		{
			// The current field value is the default, so a missing key keeps what newInstance set.
			singleButtonMode = getArguments().getBoolean(ARG_SINGLE_BUTTON_MODE, singleButtonMode);
		}
		updateButtonLayout();

		// A guide passed to setGuide before the view existed was only stored; it is bound here.
		if (guide != null) refreshGuide();
	}

	private void updateButtonLayout()
	{
		// Single mode sets the button row's weight sum to 1 and hides try-again; otherwise the sum
		// is 2 and try-again is shown.
		if (singleButtonMode)
		{
			buttonsContainer.setWeightSum(1.0f);
			tryAgainButton.setVisibility(View.GONE);
		}
		else
		{
			buttonsContainer.setWeightSum(2.0f);
			tryAgainButton.setVisibility(View.VISIBLE);
		}
	}

	private void bindGuide(FitmentGuide guide)
	{
		// Make, model and year fill the placeholders of fitment_main_title in that order.
		String mainTitle = String.format(getString(R.string.fitment_main_title), guide.make, guide.model, guide.year);
		titleText.setText(mainTitle);

		// Only the first vehicle image is used; with no images, the title image keeps whatever
		// visibility it had.
		if (guide.vehicleImages != null && !guide.vehicleImages.isEmpty())
		{
			String imageUrl = guide.vehicleImages.get(0);
			RequestCreator creator = Picasso.with(getActivity()).load(imageUrl);
			creator.resize((int)topImageSize, (int)topImageSize);
			creator.centerCrop();
			// The callback hides the view if loading fails and shows it on success, so a broken
			// URL leaves no empty image area.
			creator.into(titleImageView, new Callback()
			{
				@Override
				public void onError()
				{
					titleImageView.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess()
				{
					titleImageView.setVisibility(View.VISIBLE);
				}
			});
		}

		// The notes decide whether the whole before-start block is shown; the socket image inside
		// it is optional on its own.
		if (guide.installationNotes != null && !guide.installationNotes.isEmpty())
		{
			beforeStartContainer.setVisibility(View.VISIBLE);
			beforeStartText.setText(guide.installationNotes);

			if (TextUtils.isEmpty(guide.socketWireframeImage))
			{
				beforeStartImage.setVisibility(View.GONE);
			}
			else
			{
				beforeStartImage.setVisibility(View.VISIBLE);
				// The tag carries the URL to pictureClickListener.
				beforeStartImage.setTag(guide.socketWireframeImage);
				Picasso.with(getActivity()).load(guide.socketWireframeImage).into(beforeStartImage);
				beforeStartImage.setOnClickListener(pictureClickListener);
			}
		}
		else
		{
			beforeStartContainer.setVisibility(View.GONE);
		}

		// Cleared first so that binding again does not append duplicate step rows.
		stepsContainer.removeAllViews();
		// Steps are numbered from one
		int stepNo = 1;
		// A guide with three steps gets labels formatted with 1, 2 and 3.
		for (FitmentGuide.Step step : guide.installationSteps)
		{
			addStepView(step, stepsContainer, stepNo);
			stepNo++;
		}

		// Every bind resets the footer to child 0, discarding an earlier yes or no result.
		footerFlipper.setDisplayedChild(0);
	}

	private void addStepView(FitmentGuide.Step step, ViewGroup container, int stepNumber)
	{
		// Inflated with attachToRoot false so the layout params come from the container; the row
		// is attached explicitly at the end.
		View view = inflater.inflate(R.layout.layout_fitment_step_item, container, false);
		TextView stepNoText = (CustomFontTextView)view.findViewById(R.id.fitment_step_no);
		TextView stepDescText = (TextView)view.findViewById(R.id.fitment_step_description);
		ImageView stepImage = (ImageView)view.findViewById(R.id.fitment_step_image);

		stepNoText.setText(String.format(stepNoFormat, stepNumber));
		stepDescText.setText(step.text);

		// A step without an image hides its image view; otherwise the URL is loaded and also
		// stored as the tag for the click listener.
		if (TextUtils.isEmpty(step.image))
		{
			stepImage.setVisibility(View.GONE);
		}
		else
		{
			stepImage.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(step.image).into(stepImage);
			stepImage.setTag(step.image);
			stepImage.setOnClickListener(pictureClickListener);
		}

		container.addView(view);
	}

	// Opens the image whose URL is stored in the clicked view's tag
	private final View.OnClickListener pictureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tap is tracked even when the view carries no URL.
			analyticsTracker.trackEvent(AppSection.FITMENT, ScreenName.FITMENT_GUIDE, UiElement.IMAGE_FITMENT_BUTTON, EventAction.CLICKED);

			String url = (String)v.getTag();
			if (url != null)
			{
				Intent intent = PictureViewer.createIntent(url, getActivity());
				getActivity().startActivity(intent);
			}
		}
	};

	private FitmentGuide guide;

	/**
	 * Binds now only when the fragment is visible; otherwise the guide waits in the field until
	 * onViewCreated.
	 */
	public void setGuide(FitmentGuide guide)
	{
		this.guide = guide;
		if (isVisible()) refreshGuide();
	}

	private void refreshGuide()
	{
		bindGuide(guide);
	}
}
