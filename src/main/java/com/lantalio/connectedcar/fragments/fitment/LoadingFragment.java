/*
 * Shows a loading state while a fitment guide is obtained, and switches to an error state with a
 * call-us button when told to. Other code drives it through showLoading and showError. Both return
 * early when the views are not bound, so calls made before the view exists or after unbinding do
 * nothing. showError also replaces the host activity's navigation title.
 */
package com.lantalio.connectedcar.fragments.fitment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import nl.anwb.android.connectedcar.R;

public class LoadingFragment extends AbstractRootFragment
{
	@BindView(R.id.fitment_loading_layout)
	protected ViewGroup loadingLayout;

	@BindView(R.id.fitment_error_layout)
	protected ViewGroup errorLayout;

	@BindView(R.id.fitment_progress_bar)
	protected ProgressBar progressBar;

	@BindView(R.id.fitment_progress_error_text)
	protected TextView textView;

	@BindView(R.id.fitment_loading_call_us_button)
	protected Button callUsButton;

	protected AnalyticsTracker analyticsTracker;

	@BindString(R.string.fitment_error_activity_title)
	protected String noDataActivityTitle;

	public static LoadingFragment newInstance()
	{
		return new LoadingFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_fitment_progress, container, false);
	}

	@Override
	protected void inject(final AppInjector appInjector)
	{
		appInjector.inject(this);
	}

	public void showError()
	{
		// loadingLayout serves as the check that the views are bound; without views the call is
		// ignored.
		if (loadingLayout == null) return;

		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		callUsButton.setVisibility(View.VISIBLE);

		// The host is cast to AbstractRootAppCompatActivity; a detached fragment gives null and
		// the title stays unchanged.
		AbstractRootAppCompatActivity activity = (AbstractRootAppCompatActivity)getActivity();
		if (activity != null)
		{
			activity.setNavTitleText(noDataActivityTitle);
		}
	}

	public void showLoading()
	{
		if (loadingLayout == null) return;

		// showLoading does not restore the navigation title that showError replaced.
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		callUsButton.setVisibility(View.GONE);
	}

	@OnClick(R.id.fitment_loading_call_us_button)
	protected void userWantsToCallForAssistance()
	{
		// Uses the same analytics event and dial intent as DetailsFragment.callUs.
		analyticsTracker.trackEvent(AppSection.FITMENT, ScreenName.FITMENT_GUIDE, UiElement.CALL_US_FITMENT_BUTTON, EventAction.CLICKED);

		Intent call = new Intent(Intent.ACTION_DIAL);
		call.setData(Uri.parse("tel:+31 201234567"));
		startActivity(call);
	}
}
