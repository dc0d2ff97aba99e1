/*
 * Shows the "More" tab as a list built from MoreMenu and routes each tap by item type. Plain
 * entries either trigger the feedback flow or open an activity class. App links launch another
 * installed app or open its store page. Web entries open a URL. The injected adapter is filled
 * once in onViewCreated and attached in onResume. The fragment is retained across configuration
 * changes, so listLoaded keeps its value and the menu items are not added to the adapter a second
 * time.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantalio.connectedcar.adapters.MoreListAdapter;
import com.lantalio.connectedcar.adapters.more.AppListItem;
import com.lantalio.connectedcar.adapters.more.MoreListItem;
import com.lantalio.connectedcar.adapters.more.TextListItem;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.helpers.utils.AnalyticsReporter;
import com.lantalio.connectedcar.menu.MoreMenu;

import nl.anwb.android.connectedcar.R;

/**
 * Top-level tab fragment whose list rows come from moreAdapter. The injected fields are used from
 * onCreate onward, so they must be set before then.
 */
public class MoreFragment extends AbstractRootListFragment implements TopLevelFragment {

    // Inject
    protected MoreMenu moreMenu;

    // Inject
    protected MoreListAdapter moreAdapter;

    // Inject
    protected AnalyticsReporter feedbackHelper;

    // Inject
    protected AnalyticsTracker analyticsTracker;

    /**
     * Becomes true after the first onViewCreated. Later view recreations on the same retained
     * instance then skip refilling the adapter.
     */
    private boolean listLoaded;

    public MoreFragment() {
        // Keeps this instance, and with it listLoaded and the adapter contents, across activity
        // recreation.
        setRetainInstance(true);
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public FragmentId getFragmentId() {
        return FragmentId.MORE;
    }

    /* --------------------------------------------------------------------------------------------
     * Lifecycle
     * -------------------------------------------------------------------------------------------- */

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    /* --------------------------------------------------------------------------------------------
     * TopLevelFragment
     * -------------------------------------------------------------------------------------------- */

    @Override
    public void onFragmentSelected() {
    }

    @Override
    public void scrollToTop() {
    }

    /* --------------------------------------------------------------------------------------------
     * Fragment overrides
     * -------------------------------------------------------------------------------------------- */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Binds the feedback helper to the current activity and to the More section and screen
        // before any feedback item can be tapped.
        feedbackHelper.setup(getActivity(), AppSection.MORE, ScreenName.MORE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, null);
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Activity activity = getActivity();

        // The adapter position maps directly to a menu item; a null item or a detached fragment
        // ends the click below.
        MoreListItem selectedItem = moreAdapter.getItem(position);

        if ((selectedItem == null) || (activity == null)) {
            return;
        }

        switch (selectedItem.type) {
            case TEXT:

                // A TEXT item whose itemClass is AnalyticsReporter is treated as a feedback entry
                // rather than an activity to launch. Its boolean extra picks positive or negative
                // feedback.
                TextListItem listItem = (TextListItem)selectedItem;
                Class c = listItem.itemClass;

                if (c == AnalyticsReporter.class) {
                    boolean isPositive = listItem.extras.getBoolean("feedback-bundle-id-isPositive");
                    feedbackHelper.onFeedbackSelected(isPositive);
                } else {
                    // Any other class is started as an activity, with the item's extras passed
                    // along when present.
                    Intent intent = new Intent(activity, c);

                    Bundle args = listItem.extras;

                    if (args != null) {
                        intent.putExtras(args);
                    }

                    startActivity(intent);
                }
                break;
            case APPLINK:
                final AppListItem appItem = (AppListItem)selectedItem;

                // The click is tracked before branching, so it is recorded whether the app is
                // opened or the store is shown.
                analyticsTracker.trackEvent(AppSection.MORE, ScreenName.MORE, UiElement.fromValue(appItem.url), EventAction.CLICKED);

                if (appItem.installed) {
                    PackageManager pm = activity.getPackageManager();
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity; in that case nothing happens.
                    Intent intent = pm.getLaunchIntentForPackage(appItem.packageName);
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    // Open the app's page in the store
                    String url = String.format("market://details?id=%s", appItem.packageName);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // Without an app that handles market: links this throws, and the tap is
                        // silently ignored.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Not handled
                    }
                }
                break;
            case WEBURL:
                TextListItem textListItem = (TextListItem)selectedItem;
                Bundle args = textListItem.extras;
                if (args != null) {
                    try {
                        // The target address comes from the "Url" string extra. Items without
                        // extras do nothing.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("Url")));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Not handled
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsTracker.trackScreen(AppSection.MORE, ScreenName.MORE);
        // The adapter is set on every resume, so the list is reattached to the same injected
        // adapter whenever the fragment comes back.
        setListAdapter(moreAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!listLoaded) {
            listLoaded = true;

            // Builds the items once per instance. For example, rotating the device recreates the
            // view but not this retained fragment, so the loop is skipped the second time.
            for (MoreListItem item : moreMenu.createMenuItems()) {
                moreAdapter.add(item);
            }
        }
    }
}
