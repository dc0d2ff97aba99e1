/*
 * Shows the driving leaderboard for a chosen time span and driver group, with a three-place
 * podium, the user's movement in rank, and three nearby rows. Two loads run side by side: the
 * current vehicle, tracked in filterStates.first, and the leaderboard for the current filters,
 * tracked in filterStates.second. Each callback replaces only its own half and calls
 * updateViewState. That method reduces the pair to one LeaderboardState and switches layouts when
 * the result changes. Once the combined state is LOADED, showLeaderboard is posted to fill in the
 * data. The filter dialogs report back through two listeners that store the new filter and reload.
 * onViewCreated must run first because it initializes filterStates.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.Leaderboard;
import com.lantalio.connectedcar.data.models.LeaderboardItem;
import com.lantalio.connectedcar.data.models.LeaderboardRankItem;
import com.lantalio.connectedcar.data.models.LeaderboardRankItems;
import com.lantalio.connectedcar.data.models.LeaderboardTimeFilterType;
import com.lantalio.connectedcar.data.models.LeaderboardVehicleFilterType;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.LeaderboardQuery;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.TopLevelFragment;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.CustomFontTextView;
import com.lantalio.connectedcar.views.LeaderboardItemView;
import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class LeaderboardFragment extends AbstractRootFragment implements TopLevelFragment,
        InternetConnectivityBroadcastReceiver.InternetConnectivityNotifier {

	/**
	 * Set only when the current vehicle has both make and model. driverFilterListener reads
	 * vehicle.model, and showDriverSelector hands the vehicle to the dialog.
	 */
	public Vehicle vehicle;
	
	/**
	 * first is the vehicle load state and second is the leaderboard load state. Callbacks build a
	 * new Pair that copies the other half unchanged.
	 */
	Pair<LeaderboardState, LeaderboardState> filterStates;
	/**
	 * Combined state last applied to the views. A null value forces the next updateViewState call
	 * to apply its state even if it is unchanged.
	 */
	private LeaderboardState lastViewState;
	/**
	 * Latest leaderboard delivered by loadLeaderboard, filled in once the combined state is LOADED.
	 */
	private Leaderboard loadedLeaderboard;

    /**
     * Defaults used by the first load. The selector listeners overwrite these fields before
     * reloading.
     */
    LeaderboardTimeFilterType timeFilterType = LeaderboardTimeFilterType.LAST_7_DAYS;
    LeaderboardVehicleFilterType vehicleFilterType = LeaderboardVehicleFilterType.ALL;
	

	protected AnalyticsTracker analytics;
	protected SnackbarOwner snackbarOwner;
	protected ScoreStatisticBinder scoreViewHelper;
	protected UnitConverter distanceConverter;
	
	protected InternetConnectivityBroadcastReceiver connectivityReceiver;
	protected VehicleQueries vehicleQuery;
	protected LeaderboardQuery leaderboardQuery;
	protected DeviceQueries rankQuery;

    /**
     * Becomes true once onViewCreated has attached the snackbar. onFragmentSelected does nothing
     * before that.
     */
    protected boolean snackbarEnabled;

	@BindView(R.id.driver_filter_container)
	View driverFilterContainer;

	@BindView(R.id.time_filter_container)
	View timeFilterContainer;

	@BindView(R.id.leaderboard_loaded_view)
	protected ViewGroup mainLayout;

	@BindView(R.id.leaderboard_null_view)
	protected ViewGroup errorLayout;

	@BindView(R.id.empty_view_layout)
	TextView emptyLayout;

	@BindView(R.id.loading_leaderboard)
    protected View loadingLeaderboard;

	@BindView(R.id.loaded_leaderboard)
    protected View loadedLeaderboardTable;

	@BindView(R.id.score_first)
	StatisticView scoreFirst;

	@BindView(R.id.score_first_loading)
	View scoreFirstLoading;

	@BindView(R.id.score_second)
	StatisticView scoreSecond;

	@BindView(R.id.score_second_loading)
	View scoreSecondLoading;

	@BindView(R.id.score_third)
	StatisticView scoreThird;

	@BindView(R.id.score_third_loading)
	View scoreThirdLoading;

	@BindView(R.id.distance_first)
    CustomFontTextView distanceFirst;

	@BindView(R.id.distance_second)
	CustomFontTextView distanceSecond;

	@BindView(R.id.distance_third)
	CustomFontTextView distanceThird;

	@BindView(R.id.position)
	TextView positionText;

	@BindView(R.id.time_filter)
	TextView timeFilter;

	@BindView(R.id.driver_filter)
	TextView driverFilter;

	@BindView(R.id.trophy_first)
	View trophyFirst;

	@BindView(R.id.trophy_second)
	View trophySecond;

	@BindView(R.id.trophy_third)
	View trophyThird;

	public static LeaderboardFragment newInstance() {
		return new LeaderboardFragment();
	}

	public LeaderboardFragment() {
		// Keeps this instance, with its filters and loadedLeaderboard, across configuration
		// changes. The views are still recreated, so onViewCreated resets the view state.
		setRetainInstance(true);
	}

	@Override
	public FragmentId getFragmentId() {
		return FragmentId.LEADERBOARD;
	}

	/**
	 * Works out four visibilities from the state and applies them to one podium group. The initial
	 * values are the SHOWN case. LOADING shows the spinner and trophy, EMPTY keeps only the
	 * trophy, and HIDDEN hides everything. INVISIBLE keeps each view's space in the layout.
	 */
	private void applyGroupState(TopItemGroup group, State state) {
		int statisticVisibility = View.VISIBLE;
		int loadingVisibility = View.INVISIBLE;
		int distanceVisibility = View.VISIBLE;
		int trophyVisibility = View.VISIBLE;

		switch(state) {
			case LOADING:
				statisticVisibility = View.INVISIBLE;
				loadingVisibility = View.VISIBLE;
				distanceVisibility = View.INVISIBLE;
				trophyVisibility = View.VISIBLE;
				break;
			case HIDDEN:
				statisticVisibility = View.INVISIBLE;
				loadingVisibility = View.INVISIBLE;
				distanceVisibility = View.INVISIBLE;
				trophyVisibility = View.INVISIBLE;
				break;
			case EMPTY:
				statisticVisibility = View.INVISIBLE;
				loadingVisibility = View.INVISIBLE;
				distanceVisibility = View.INVISIBLE;
				trophyVisibility = View.VISIBLE;
				break;
			case SHOWN:
				break;
		}

		// Every TopItemGroup constant assigns this in the switch below, so it is non-null when its
		// visibility is set.
		View trophyView = null;

		switch(group) {
			case FIRST:
				scoreFirstLoading.setVisibility(loadingVisibility);
				scoreFirst.setVisibility(statisticVisibility);
				distanceFirst.setVisibility(distanceVisibility);
				trophyView = trophyFirst;
				break;
			case SECOND:
				scoreSecondLoading.setVisibility(loadingVisibility);
				scoreSecond.setVisibility(statisticVisibility);
				distanceSecond.setVisibility(distanceVisibility);
				trophyView = trophySecond;
				break;
			case THIRD:
				scoreThirdLoading.setVisibility(loadingVisibility);
				scoreThird.setVisibility(statisticVisibility);
				distanceThird.setVisibility(distanceVisibility);
				trophyView = trophyThird;
				break;
		}

		trophyView.setVisibility(trophyVisibility);
	}

	/**
	 * A null leaderboard only marks the leaderboard half EMPTY. Otherwise the method sets the rank
	 * movement text, then the podium from topItems, then the rows from leaderboardArray.
	 * topItems[0] and leaderboardArray[0] are read without a length check, so both arrays must be
	 * non-empty. myItem is needed whenever a row is bound.
	 */
	void showLeaderboard(Leaderboard leaderboard)  {
        if (leaderboard == null) {
            filterStates = new Pair<>(filterStates.first, LeaderboardState.EMPTY);
            updateViewState();
            return;
        }
        LeaderboardRankItems rank = leaderboard.rankItems;
        // If we don't have rank data or it expired still, then display as same
        if (rank == null || (rank != null && rank.getRankingItem(vehicleFilterType, timeFilterType) == null) ||
                rank.getRankingItem(vehicleFilterType, timeFilterType).hasRankDataExpired()) {
            positionText.setText(R.string.leaderboard_movement_same);
            positionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            LeaderboardRankItem rankingItem = rank.getRankingItem(vehicleFilterType, timeFilterType);


            // A non-null movementDirection must exactly match a Direction constant name, because
            // valueOf throws for any other string.
            LeaderboardRankItem.Direction dir = rankingItem.movementDirection == null ? null
                    : LeaderboardRankItem.Direction.valueOf(rankingItem.movementDirection);
            if (dir == null) // Fall back to STATIC when no movement direction is given
                dir = LeaderboardRankItem.Direction.STATIC;

            switch (dir) {
                case UP:
                    // movementAmount both selects the plural form and fills the placeholder. For
                    // example, 3 produces the "other" form with "3" inserted.
                    positionText.setText(getResources().getQuantityString(R.plurals.leaderboard_up_movement,
                        rankingItem.movementAmount,
                        rankingItem.movementAmount));
                    positionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_place, 0, 0, 0);
                    break;
                case DOWN:
                    positionText.setText(getResources().getQuantityString(R.plurals.leaderboard_down_movement,
                        rankingItem.movementAmount,
                        rankingItem.movementAmount));
                    positionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_place, 0, 0, 0);
                    break;
                default:
                    positionText.setText(R.string.leaderboard_movement_same);
                    positionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
        }


        // The converted distance is rounded to a whole number before formatting, so 12.48 is shown
        // as 12 and 12.5 as 13.
        String distanceFormattedFirst = AppConstants.shortDecimalFormat.format(Math.round(distanceConverter.metersToKilometers(leaderboard.topItems[0].distance).doubleValue()));
        distanceFirst.setText(getResources().getString(R.string.driver_summary_distance, distanceFormattedFirst));
        scoreViewHelper.bindAccelerationScore(scoreFirst, leaderboard.topItems[0].ecoScore, true);
        applyGroupState(TopItemGroup.FIRST, State.SHOWN);

        // The third place is only checked when a second exists. Missing places get HIDDEN, which
        // overrides the SHOWN state that updateViewState applied just before.
        if (leaderboard.topItems.length > 1 && leaderboard.topItems[1] != null) {
            String distanceFormattedSecond = AppConstants.shortDecimalFormat.format(Math.round(distanceConverter.metersToKilometers(leaderboard.topItems[1].distance).doubleValue()));
            distanceSecond.setText(getResources().getString(R.string.driver_summary_distance, distanceFormattedSecond));
            scoreViewHelper.bindAccelerationScore(scoreSecond, leaderboard.topItems[1].ecoScore, true);
            applyGroupState(TopItemGroup.SECOND, State.SHOWN);

            if (leaderboard.topItems.length > 2 && leaderboard.topItems[2] != null) {
                String distanceFormattedThird = AppConstants.shortDecimalFormat.format(Math.round(distanceConverter.metersToKilometers(leaderboard.topItems[2].distance).doubleValue()));
                distanceThird.setText(getResources().getString(R.string.driver_summary_distance, distanceFormattedThird));
                scoreViewHelper.bindAccelerationScore(scoreThird, leaderboard.topItems[2].ecoScore, true);
                applyGroupState(TopItemGroup.THIRD, State.SHOWN);
            } else {
                // Hide the third, we don't have it
                applyGroupState(TopItemGroup.THIRD, State.HIDDEN);
            }
        } else {
            // Hide the second and third, we don't have them
            applyGroupState(TopItemGroup.SECOND, State.HIDDEN);
            applyGroupState(TopItemGroup.THIRD, State.HIDDEN);
        }

		//Binding the top item
		if (leaderboard.leaderboardArray[0] != null) {
            LeaderboardItemView my = mainLayout.findViewById(R.id.leaderboard_loaded_top_item_view);
            my.bind(leaderboard.leaderboardArray[0], scoreViewHelper, distanceConverter, leaderboard
                    .leaderboardArray[0].driverId.equals(leaderboard.myItem.driverId));
        }

		//Binding the next two drivers
        LeaderboardItemView nextDriver = mainLayout.findViewById(R.id.leaderboard_loaded_middle_item_view);
        LeaderboardItemView afterNextDriver = mainLayout.findViewById(R.id.leaderboard_loaded_bottom_item_view);

        // Missing rows become INVISIBLE rather than GONE, so the rows that remain keep their
        // positions.
        if (leaderboard.leaderboardArray.length > 1 && leaderboard.leaderboardArray[1] != null) {
            nextDriver.bind(leaderboard.leaderboardArray[1], scoreViewHelper, distanceConverter, leaderboard
                    .leaderboardArray[1].driverId.equals(leaderboard.myItem.driverId));
            nextDriver.setVisibility(View.VISIBLE);
            if (leaderboard.leaderboardArray.length > 2 && leaderboard.leaderboardArray[2] != null) {
                afterNextDriver.bind(leaderboard.leaderboardArray[2], scoreViewHelper, distanceConverter, leaderboard
                        .leaderboardArray[2].driverId.equals(leaderboard.myItem.driverId));
                afterNextDriver.setVisibility(View.VISIBLE);
            } else {
                afterNextDriver.setVisibility(View.INVISIBLE);
            }
		} else {
            nextDriver.setVisibility(View.INVISIBLE);
            afterNextDriver.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * Maps the chosen time span to its label, with LAST_7_DAYS and any unlisted value sharing the
     * 7-day label. The field must be set before loadLeaderboard, because the query reads
     * timeFilterType.
     */
    LeaderboardTimeSelectorDialogFragment.LeaderboardTimeFilterSelectorListener timeFilterListener = type -> {
        int timeFilterRes;
        switch (type) {
            case LAST_24_HOURS:
                timeFilterRes = R.string.leaderboard_24_hours;
                break;
            case LAST_30_DAYS:
                timeFilterRes = R.string.leaderboard_30_days;
                break;
            case LAST_90_DAYS:
                timeFilterRes = R.string.leaderboard_90_days;
                break;
            case ALL_TIME:
                timeFilterRes = R.string.leaderboard_all_time;
                break;
            case LAST_7_DAYS:
            default:
                timeFilterRes = R.string.leaderboard_7_days;
                break;
        }
        timeFilterType = type;

        loadLeaderboard();
        timeFilter.setText(timeFilterRes);
    };

    /**
     * The MODEL label formats vehicle.model, so this relies on the vehicle callback having set
     * vehicle. The type is stored before the reload so that the query uses it.
     */
    LeaderboardDriverSelectorDialogFragment.LeaderboardDriverFilterSelectorListener driverFilterListener = type -> {
        switch (type) {
            case MODEL:
                driverFilter.setText(getString(R.string.leaderboard_driver_filter_title, vehicle.model));
                break;
            case ALL:
            default:
                driverFilter.setText(R.string.leaderboard_filter_alldrivers);
                break;
        }
        vehicleFilterType = type;

        loadLeaderboard();
    };

	@Override
	protected void inject(AppInjector injector) {
		injector.inject(this);
	}

	@Override
	public void onFragmentSelected() {
        // Skips re-attaching before onViewCreated has run. After that, the snackbar is re-attached
        // to the activity's main container each time this tab is selected.
        if (!snackbarEnabled) return;
		snackbarOwner.attach(getActivity(), null, getActivity().findViewById(R.id.main_container));
	}

    @Override
    public void scrollToTop() {
		// Nothing
	}

    @Override
    public void internetConnectionAvailabilityChanged(boolean available) {
	}

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_leaderboard, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the snackbar attached in onViewCreated, so it does not outlive the view it was
		// shown for.
		snackbarOwner.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with register in onResume, so the receiver is only registered while the fragment
		// is resumed.
		connectivityReceiver.unregister(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.trackScreen(AppSection.LEADERBOARD, ScreenName.LEADERBOARD);
		connectivityReceiver.register(getActivity(), this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Cleared so that the LOADING state is applied to the freshly inflated views even if a
		// retained instance last showed LOADING.
		lastViewState = null;
		filterStates = new Pair<>(LeaderboardState.LOADING, LeaderboardState.LOADING);
        updateViewState();

		snackbarOwner.attach(getActivity(), null, view);
        snackbarEnabled = true;
		
		// The leaderboard and vehicle loads run at the same time. Whichever finishes last moves
		// the combined state out of LOADING.
		loadLeaderboard();

		vehicleQuery.getCurrentVehicleIfAny(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
			@Override
			public void handleSuccess(Vehicle v, ResultToken resultToken) {
				// A vehicle without make or model counts as EMPTY. The combined state then shows
				// the empty layout even if the leaderboard loaded.
				if (v == null || v.make == null || v.model == null) {
                    filterStates = new Pair<>(LeaderboardState.EMPTY, filterStates.second);
				} else {
					vehicle = v;
                    filterStates = new Pair<>(LeaderboardState.LOADED, filterStates.second);
                }
                updateViewState();
                // If the leaderboard arrived first, its fill was skipped because the vehicle half
                // was still LOADING. It is replayed here from loadedLeaderboard once the combined
                // state becomes LOADED.
                View view = getView();
                if (view != null && lastViewState == LeaderboardState.LOADED) {
                    view.post(() -> showLeaderboard(loadedLeaderboard));
                }
			}

			@Override
			public void handleFailure(DataLoadFailureReason reason, ResultToken resultToken) {
                // A vehicle failure makes the combined state ERROR, whatever the leaderboard half
                // holds.
                filterStates = new Pair<>(LeaderboardState.ERROR, filterStates.second);
                updateViewState();
			}
		});

		// The containers open the dialogs. The chosen value comes back through timeFilterListener
		// or driverFilterListener.
		timeFilterContainer.setOnClickListener(v -> showTimeSelector());
		
		driverFilterContainer.setOnClickListener(v -> showDriverSelector());
	}

	public void showTimeSelector() {
        // The listener is assigned directly on the new dialog before show, so the dialog can
        // report the choice back to this fragment.
        LeaderboardTimeSelectorDialogFragment f = new LeaderboardTimeSelectorDialogFragment();
        f.listener = timeFilterListener;
        f.show(getFragmentManager(), f.getTag());
		analytics.trackEvent(AppSection.LEADERBOARD, ScreenName.LEADERBOARD, UiElement.TIME_FILTER_BUTTON, EventAction.CLICKED);
	}

	public void showDriverSelector() {
		LeaderboardDriverSelectorDialogFragment f = new LeaderboardDriverSelectorDialogFragment();
		f.vehicle = vehicle;
		f.listener = driverFilterListener;
        f.show(getFragmentManager(), f.getTag());
		analytics.trackEvent(AppSection.LEADERBOARD, ScreenName.LEADERBOARD, UiElement.DRIVER_FILTER_BUTTON, EventAction.CLICKED);
	}

    protected void loadLeaderboard() {
		// The leaderboard half is not set back to LOADING here, so the current content stays
		// visible until the new result arrives.
		leaderboardQuery.getLeaderboard(timeFilterType, vehicleFilterType,  new ResultCallback2<Leaderboard, DataLoadFailureReason>() {
			@Override
            public void handleSuccess(final Leaderboard leaderboard, ResultToken resultToken) {
                if (leaderboard == null) {
                    filterStates = new Pair<>(filterStates.first, LeaderboardState.EMPTY);
                    updateViewState();
                } else {
                    // The state is applied before the data. updateViewState switches to LOADED,
                    // then showLeaderboard is posted so it runs afterwards and can hide missing
                    // groups. Without a view, or while the combined state isn't LOADED, the fill
                    // is skipped.
                    loadedLeaderboard = leaderboard;
                    filterStates = new Pair<>(filterStates.first, LeaderboardState.LOADED);
                    updateViewState();
                    View view = getView();
                    if (view != null && lastViewState == LeaderboardState.LOADED) {
                        view.post(() -> showLeaderboard(leaderboard));
                    }
                }
			}

			@Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken resultToken) {
                // NONE is treated as "no data" and shows the empty layout. Every other reason
                // shows the error layout.
                switch (reason) {
                    case NONE:
                        filterStates = new Pair<>(filterStates.first, LeaderboardState.EMPTY);
                        break;
                    default:
                        filterStates = new Pair<>(filterStates.first, LeaderboardState.ERROR);
                        break;
                }
                updateViewState();
			}
		});
	}

	/**
	 * Reduces the pair with the priority LOADING, then ERROR, then EMPTY, then LOADED. For
	 * example, (LOADED, ERROR) gives ERROR, (EMPTY, LOADING) gives LOADING, and (LOADED, EMPTY)
	 * gives EMPTY.
	 */
	void updateViewState() {
        // Determine overall filter state
        LeaderboardState filterState;
        if (filterStates.first == LeaderboardState.LOADING || filterStates.second == LeaderboardState.LOADING) {
            filterState = LeaderboardState.LOADING;
        } else if (filterStates.first == LeaderboardState.ERROR || filterStates.second == LeaderboardState.ERROR) {
            filterState = LeaderboardState.ERROR;
        } else if (filterStates.first == LeaderboardState.EMPTY || filterStates.second == LeaderboardState.EMPTY) {
            filterState = LeaderboardState.EMPTY;
        } else {
            filterState = LeaderboardState.LOADED;
        }
        // Returning when the state is unchanged keeps groups that showLeaderboard hid from being
        // reset to SHOWN when a filter reload ends in LOADED again.
        if (lastViewState != null && lastViewState.equals(filterState)) return;

        switch (filterState) {
            // ERROR only swaps the main and error layouts and leaves the views inside the main
            // layout as they were.
            case ERROR:
				mainLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                loadingLeaderboard.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
                positionText.setVisibility(View.INVISIBLE);
                applyGroupState(TopItemGroup.FIRST, State.LOADING);
                applyGroupState(TopItemGroup.SECOND, State.LOADING);
                applyGroupState(TopItemGroup.THIRD, State.LOADING);
                break;
            case EMPTY:
                // EMPTY hides the whole table and keeps the trophies visible through the groups'
                // EMPTY state.
                loadingLeaderboard.setVisibility(View.INVISIBLE);
				loadedLeaderboardTable.setVisibility(View.INVISIBLE);
				mainLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
                positionText.setVisibility(View.INVISIBLE);
                applyGroupState(TopItemGroup.FIRST, State.EMPTY);
                applyGroupState(TopItemGroup.SECOND, State.EMPTY);
                applyGroupState(TopItemGroup.THIRD, State.EMPTY);
                break;
            case LOADED:
				mainLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
                loadingLeaderboard.setVisibility(View.INVISIBLE);
				// LOADED marks every group SHOWN. showLeaderboard runs afterwards and hides any
				// places the data lacks.
				loadedLeaderboardTable.setVisibility(View.VISIBLE);
                positionText.setVisibility(View.VISIBLE);
                applyGroupState(TopItemGroup.FIRST, State.SHOWN);
                applyGroupState(TopItemGroup.SECOND, State.SHOWN);
                applyGroupState(TopItemGroup.THIRD, State.SHOWN);
                break;
        }
        lastViewState = filterState;
	}

	/**
	 * Used both for each half of filterStates and for the combined state.
	 */
	public enum LeaderboardState {
        ERROR,
        EMPTY,
        LOADING,
        LOADED
    }

    /**
     * The three podium places that applyGroupState can target.
     */
    private enum TopItemGroup {
        FIRST,
        SECOND,
        THIRD
    }

    /**
     * Visibility modes for one podium group, resolved by applyGroupState.
     */
    private enum State {
        LOADING,
        HIDDEN,
        SHOWN,
        EMPTY
    }
}
