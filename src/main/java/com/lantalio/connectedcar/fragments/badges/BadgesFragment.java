/*
 * Shows the badge collection as a wrapping grid whose adapter and loading state belong to the
 * shared BadgesCoordinator. While resumed, the fragment is registered with the coordinator and
 * receives state-change and badge-detail events on the main thread. Each state is mapped onto a
 * shimmer placeholder, an empty-state view and a hint message. A regained network connection
 * triggers a coordinator refresh, and a badge-detail event opens BadgeDetailsDialogFragment. The
 * coordinator is set in onCreate, before onViewCreated attaches its adapter to the list.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.data.models.Badge;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.TopLevelFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BadgesFragment extends AbstractRootFragment implements TopLevelFragment, InternetConnectivityBroadcastReceiver.InternetConnectivityNotifier {

    protected boolean viewReady;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.badges_shimmer_placeholder)
    protected ShimmerFrameLayout placeholderLayout;

    @BindView(R.id.badges_null_view)
    protected RelativeLayout nullLayout;

    @BindView(R.id.badges_hint_message)
    protected TextView hintMessage;

    protected FlexboxLayoutManager layoutManager;

    protected BadgesCoordinator coordinator;

    protected AnalyticsTracker analyticsTracker;

    protected SnackbarOwner snackbarOwner;

    protected InternetConnectivityBroadcastReceiver connectivityReceiver;

    public BadgesFragment() {
        // Retained across configuration changes, so the coordinator and injected members persist
        // with the instance.
        setRetainInstance(true);
    }

    private void applyState(BadgesCoordinator.State state) {
        if (state == null) {
            // A null state means the coordinator's current state. scrollToTop and onResume pass
            // null to resync the views without an event.
            state = coordinator.getState();
        }

        // The placeholder shows only while loading with no items yet. For example, LOADING with 3
        // adapter items hides it, so badges already loaded stay visible.
        boolean showPlaceholder = state == BadgesCoordinator.State.LOADING && coordinator.getAdapter().getItemCount() == 0;
        setPlaceholderVisible(showPlaceholder);

        // The empty-state view likewise appears only for NONE with an empty adapter.
        boolean showNull = state == BadgesCoordinator.State.NONE && coordinator.getAdapter().getItemCount() == 0;
        setNullViewVisible(showNull);

        // Only EMPTY shows the hint and only PARTIAL or COMPLETED hide it. Any other state leaves
        // the hint as it was.
        switch(state) {
            case EMPTY:
                setHintVisible(true);
                break;
            case PARTIAL:
            case COMPLETED:
                setHintVisible(false);
                break;
            default:
                break;
        }
    }

    private void openBadgeDetails(Badge badge) {
        // Uses the activity's platform fragment manager because the dialog extends
        // android.app.DialogFragment. The tag is empty.
        BadgeDetailsDialogFragment.newInstance(badge).show(getActivity().getFragmentManager(), "");
    }

    private void setHintVisible(boolean visible) {
        // The bound views are null before binding and after unbind, so each setter ignores calls
        // then.
        if (hintMessage != null) {
            hintMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setPlaceholderVisible(boolean visible) {
        if (placeholderLayout == null) {
            return;
        }

        int newVisibility = visible ? View.VISIBLE : View.GONE;
        // Returns when nothing changes, so startShimmer() and stopShimmer() run only on a real visibility change.
        if (newVisibility == placeholderLayout.getVisibility()) {
            return;
        }

        placeholderLayout.setVisibility(newVisibility);

        if (visible) {
            // The shimmer animation starts and stops with visibility, so it only runs while shown.
            placeholderLayout.startShimmer();
        } else {
            placeholderLayout.stopShimmer();
        }
    }

    private void setNullViewVisible(boolean visible) {
        if (nullLayout == null) {
            return;
        }

        int newVisibility = visible ? View.VISIBLE : View.GONE;
        // Skips the update when the visibility is already right.
        if (newVisibility == nullLayout.getVisibility()) {
            return;
        }

        nullLayout.setVisibility(newVisibility);
    }

    public static BadgesFragment newInstance() {
        return new BadgesFragment();
    }

    @Override
    public FragmentId getFragmentId() {
        return FragmentId.BADGES_LIST;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    public void onFragmentSelected() {
        if (!viewReady) {
            return;
        }
        snackbarOwner.attach(getActivity(), null, getActivity().findViewById(R.id.main_container));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void badgesStateChanged(BadgesCoordinator.BadgesStateChangedEvent event) {
        applyState(event.getCurrentState());
    }

    @Override
    public void scrollToTop() {
        // Works as a hook to resync the views with the coordinator's state; it does no scrolling.
        applyState(null);
    }

    @Override
    public boolean isTopLevel() {
        // Reports itself as top level, unlike AchieveFragment.
        return true;
    }

    @Override
    public void internetConnectionAvailabilityChanged(boolean isConnected) {
        if (isConnected) {
            // Only a regained connection refreshes; losing the connection changes nothing.
            coordinator.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        coordinator = BadgesCoordinator.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_badges, null);
    }

    @Override
    public void onDestroyView() {
        // The coordinator owns the adapter, which outlives this view. It is detached before the
        // view is destroyed so it no longer references this RecyclerView.
        recyclerView.setAdapter(null);
        super.onDestroyView();
        snackbarOwner.detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        connectivityReceiver.unregister(getActivity());
        // Events stop while the fragment is not in the foreground. onResume re-registers and then
        // calls applyState to catch up on any state change missed meanwhile.
        coordinator.unregisterSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        connectivityReceiver.register(getActivity(), this);
        analyticsTracker.trackScreenView(AppSection.BADGE, ScreenName.BADGES_LIST);
        coordinator.registerSubscriber(this);
        applyState(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding searches the whole activity, where the trips list uses the same id.
        recyclerView = view.findViewById(R.id.recycler_view);
        snackbarOwner.attach(getActivity(), null, view);

        viewReady = true;

        // Sets flexbox direction, justification, wrapping and item alignment through the library's
        // integer constants, so badge cells flow onto new lines.
        layoutManager = new FlexboxLayoutManager(view.getContext(), 0);
        layoutManager.setJustifyContent(4);
        layoutManager.setFlexWrap(1);
        layoutManager.setAlignItems(4);
        recyclerView.setLayoutManager(layoutManager);
        // Attaches the coordinator's shared adapter, so badges already loaded appear at once.
        recyclerView.setAdapter(coordinator.getAdapter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBadgeDetails(BadgesCoordinator.BadgeDetailsRequestedEvent event) {
        openBadgeDetails(event.getRequestedBadge());
    }

}
