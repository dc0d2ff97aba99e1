/*
 * Hosts the settings screens as a stack of fragments in one container and keeps a matching stack
 * of navigation titles. Each setNavTitleText call pushes a title. Pressing Up pops one fragment
 * and one title and shows the title beneath, or closes the activity when the fragment back stack
 * is empty. SmsAlertUpdatingEvent messages from the event bus show or hide a progress overlay.
 */
package com.lantalio.connectedcar.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.settings.SettingsListFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.SmsAlertUpdatingEvent;

import java.util.Stack;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;

public class InAppSettingsActivity extends AbstractRootAppCompatActivity {

	/**
	 * Titles in the order they were set; the top one belongs to the settings screen now visible.
	 */
	private final Stack<String> titles;

  @BindView(R.id.progress_layout)
  public View progressLayout;

	public InAppSettingsActivity() {
		this.titles = new Stack<>();
	}

	@Override
	protected void inject(AppInjector appInjector) {
		appInjector.inject(this);
	}

	@Override
  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_in_app_settings);

    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    configureActionBar(actionBar);

    // Only on a fresh start; after recreation the fragment manager restores the fragments and back
    // stack by itself.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, SettingsListFragment.newTopInstance()).commit();

      // When opened from a notification, the trips section is stacked above the top list on the
      // back stack, so Up returns to the list.
      if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("created-from-notification", false)) {
        getFragmentManager().beginTransaction().add(re.notifica.R.id.container, SettingsListFragment.newInstance(SettingsListFragment.SettingsSection.TRIPS)).addToBackStack(null).commit();
      }
    }
  }

  private void configureActionBar(@Nullable ActionBar actionBar) {
    if (actionBar == null) {
      return;
    }

    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(true);
  }

  @Subscribe
  public void handleSmsAlertUpdatingEvent(SmsAlertUpdatingEvent event) {
    if (event.isShowProgress()) {
      TextView progressView = (TextView) this.progressLayout.findViewById(R.id.progress_text_view);
      progressView.setText(event.getText());

      this.progressLayout.setVisibility(View.VISIBLE);
    } else {
      this.progressLayout.setVisibility(View.GONE);
    }
  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (getFragmentManager().popBackStackImmediate()) {
					this.titles.pop();
					// If no title is left after popping, an empty title is shown.
					String parentTitle = (this.titles.size() > 0 ? this.titles.peek() : "");
					super.setNavTitleText(parentTitle);
				} else {
					finish();
        }
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setNavTitleText(String title) {
		super.setNavTitleText(title);
		this.titles.add(title);
	}

}
