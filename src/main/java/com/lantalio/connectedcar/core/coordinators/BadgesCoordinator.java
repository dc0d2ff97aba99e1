package com.lantalio.connectedcar.core.coordinators;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.adapters.BadgesAdapter;
import com.lantalio.connectedcar.api.models.dto.DtoBadgesAchievedList;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Badge;
import com.lantalio.connectedcar.data.queries.BadgeSyncQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates the badges subsystem.
 *
 * Loads badges through the sync query when forced or when at least 24 hours
 * passed since the last update, keeps track of the completion state and
 * posts state-changed, badge-achieved and badge-details events on its EventBus.
 *
 * Registered recognizers evaluate incoming events and mark badges as achieved
 * locally; such badges are stored with local modifications pending.
 */
public class BadgesCoordinator
    implements BadgesAdapter.BadgeClickListener
{

    // singleton instance
    // -------------------------------------------------------------------------

    private volatile static BadgesCoordinator instance;

    /**
     * Takes no bus or adapter, so the other constructor supplies its own defaults for both.
     */
    public BadgesCoordinator() {
        this(null, null);
    }

    public BadgesCoordinator(EventBus eventBus, BadgesAdapter adapter)
    {
        super();
        // Injection runs before anything else so injected fields are set before they are used.
        ConnectedCarApplication.getInstance()
                               .getComponent()
                               .inject( this );

        if ( eventBus == null )
        {
            EventBusBuilder defaultBuilder = EventBus.builder();
            defaultBuilder.logNoSubscriberMessages( false );
            defaultBuilder.logSubscriberExceptions( false );
            defaultBuilder.sendNoSubscriberEvent( false );
            defaultBuilder.sendSubscriberExceptionEvent( false );

            eventBus = defaultBuilder.build();
        }

        this.eventBus = eventBus;

        // Must be assigned before the state is computed below, because computeState reads the
        // adapter's item count. The default adapter is given this coordinator, which receives
        // clicks in onBadgeClick.
        this.adapter = adapter == null ? new BadgesAdapter( this ) : adapter;

        // initial state compute
        state = computeState();
    }

    public static BadgesCoordinator getInstance() {
        if ( instance == null ) {
            synchronized ( BadgesCoordinator.class ) {
                if ( instance == null ) {
                    // instance is assigned before the recognizers are built. Each recognizer
                    // constructor calls getInstance, which then returns this object instead of
                    // building another. The monitor is re-entrant, so the nested call does not
                    // block.
                    instance = new BadgesCoordinator();
                    // register recognizers
                    instance.registerRecognizers(new BadgesRecognizer.ReadyToGo(),
                                                 new BadgesRecognizer.FirstJourney(),
                                                 new BadgesRecognizer.MakeItMine(),
                                                 new BadgesRecognizer.TenTrips(),
                                                 new BadgesRecognizer.FiftyTrips(),
                                                 new BadgesRecognizer.TwoFiftyTrips(),
                                                 new BadgesRecognizer.FiveHundredTrips(),
                                                 new BadgesRecognizer.ThousandTrips(),
                                                 new BadgesRecognizer.LongHaul(),
                                                 new BadgesRecognizer.NightRider(),
                                                 new BadgesRecognizer.EarlyBird(),
                                                 new BadgesRecognizer.EcoBronze(),
                                                 new BadgesRecognizer.EcoSilver(),
                                                 new BadgesRecognizer.EcoGold()
                    );
                }
            }
        }
        return instance;
    }


    // fields
    // -------------------------------------------------------------------------

    /** adapter showing the badges */
    final private BadgesAdapter adapter;

    protected BadgeSyncQuery badgeLoader;

    /** event bus to deliver events into client functionality */
    final private EventBus eventBus;

    /** registered badges recognizers */
    final private List<BadgesRecognizer> recognizers = new ArrayList<>();

    /** locally achieved badges */
    protected List<Badge> badges = new ArrayList<>();

    /** current completion state */
    private State state = State.NONE;

    /** indicates there is a refresh asked during some of others already going on */
    private boolean refreshPending;


    // init/unit test methods
    // -------------------------------------------------------------------------

    /** resets all of state data, also removes already achieved states */
    public void resetBadges(){
        // remove badges data
        new Delete().from( Badge.class ).execute();
        // Clearing the preferences also drops last-updated-at, so the next refresh is due at once.
        // The in-memory badge list is left as it is.
        ConnectedCarApplication.getAppContext()
                               .getSharedPreferences( "badges-subsystem-preferences", Context.MODE_PRIVATE )
                               .edit()
                               .clear()
                               .apply();
    }

    /**
     * Returns null when no stored badge has this id.
     */
    public Badge findBadge( String publicId ){
        return new Select().from( Badge.class )
                           .where( "publicId = ?", publicId )
                           .executeSingle();
    }

    /** marks given badge as already achieved, and ready to commit */
    public void markAchieved( String publicId )
    {
        Badge badge = findBadge( publicId );
        // create badge if it is not stored yet
        if ( badge == null ) {
            // A badge not stored yet starts with an empty name. handleSuccess later fills empty
            // names of cached badges from storage.
            badge = new Badge();
            badge.publicId = publicId;
            badge.name = "";
        }
        // Only a badge not yet achieved changes. A repeated call saves nothing and posts no event.
        if (badge.achieved == null || badge.achieved == false)
        {
            Timber.d("Badge %s (%s) found and will be marked as Achieved!", publicId, badge.name);

            badge.achieved = true;
            // A pending local change makes refreshIfNeeded load even when dispatch is restricted
            // to empty storage.
            badge.localModifications = true;
            badge.save();

            // re-issue all of badges to reflect new changes in UI (on the main thread, as
            // recognizers may run on a worker thread)
            new Handler(Looper.getMainLooper()).post(adapter::resetBadges);

            // inform subscribers about this
            onBadgeAchieved( badge );
        }
    }

    /** clears the list of locally achieved badges */
    public void clearLoadedBadges(){
        // Empties only the in-memory list; stored badges stay.
        getBadgeList().clear();
    }

    /**
     * @return true if given badge is already achieved
     */
    public boolean isAchieved( String publicId )
    {
        // Matches only stored rows whose achieved value is true; a null value counts as not
        // achieved.
        return new Select().from( Badge.class )
                           .where( "publicId = ?", publicId )
                           .and( "achieved = ?", true)
                           .count() >= 1;
    }


    // core methods
    // -------------------------------------------------------------------------

    public void refresh(){
        refreshBadges( false );
    }

    /** loads badges data if forced or if the update period has elapsed */
    public void refreshBadges( boolean forced )
    {
        refreshIfNeeded( forced, false );
    }

    /**
     * Loads badges data if need more recent badges data.
     *
     * @param forced true to load even if the update period has not elapsed yet
     * @param onlyIfEmptyOrModified true to load only if no badges are stored yet
     *                      or local changes are pending
     */
    public void refreshIfNeeded( boolean forced, boolean onlyIfEmptyOrModified )
    {
        // if has pending achievements to be sent
        boolean forceBecauseHasLocalChanges = hasLocalModifications();

        // if enough time has passed after last run
        boolean hasEnoughTimePassedAfterLastLoad = isUpdateDue();

        // The server is called only when forced or when 24 hours have passed. With
        // onlyIfEmptyOrModified false the second group is always true. With it true, the load also
        // needs empty storage or pending local changes. Example: forced=true,
        // onlyIfEmptyOrModified=true, 5 stored badges and no local changes does not load.
        if ( ( forced || hasEnoughTimePassedAfterLastLoad ) // make sense to call server
                // if has no badges data stored
                && ( getBadges().isEmpty() || !onlyIfEmptyOrModified
                     // or local changes detected
                     || forceBecauseHasLocalChanges
                )
            )
        {
            loadBadges();
        }
    }

    /** loads badges data, or marks a refresh as pending if a load is running */
    private void loadBadges()
    {
        // Only one load runs at a time. A request made during a load is remembered once and
        // replayed when that load ends.
        if ( state == State.LOADING )
        {
            refreshPending = true;
            return;
        }

        // begin work
        // ---------------------------------------------------------------------

        setState( State.LOADING );

        // load badges
        badgeLoader.getBadges(
            // assemble loaded data
            new ResultCallback2<List<Badge>, DataLoadFailureReason>() {
                @Override
                public void handleFailure( DataLoadFailureReason reason, ResultToken resultToken )  {
                    // Only the result flag is stored. last-updated-at keeps its old value, so a
                    // later unforced refresh is still due.
                    saveUpdateResult(false);
                    setState( computeState() );

                    // Keeps the adapter from showing items when nothing is stored.
                    if ( getBadges().size() == 0 //empty
                            && adapter.getItemCount() > 0 ){
                        adapter.setBadges( null );
                    }
                    // try rerun
                    runPendingRefresh();
                }

                @Override
                public void handleSuccess( List<Badge> result, ResultToken resultToken ) {
                    // A null result is handled as a failure with reason UNKNOWN.
                    if ( result == null ) {
                        handleFailure( DataLoadFailureReason.UNKNOWN, resultToken );
                        return;
                    }

                    // The timestamp is written before runPendingRefresh. The pending refresh is
                    // unforced, so it finds the period not due and does not load.
                    saveUpdateResult(true);
                    // mark last badges load datetime as now
                    markUpdated();

                    // reissue for adapter list
                    adapter.setBadges( result );
                    // Computed after setBadges because the state depends on the adapter's new item
                    // count.
                    setState( computeState() );

                    // run subsequent loading if anyone awaiting ran loading
                    runPendingRefresh();

                    // fill in missing names of locally achieved badges from local storage
                    boolean newBadgeFound = false;
                    // Names are looked up in storage by publicId only for cached badges created
                    // with an empty name.
                    for ( Badge badge : badges )
                    {
                        if ( badge.name.isEmpty() )
                        {
                            Badge b = findBadge( badge.publicId );
                            badge.name = b.name;
                            newBadgeFound = true;
                        }
                    }

                    if ( newBadgeFound )
                    {

                        // Only one event is posted, and it carries the first cached badge.
                        if ( !badges.isEmpty() ) {
                            getEventBus().post( new BadgeAchievedEvent( badges.get( 0 ) ) );
                        }
                    }

                }
            }, BadgesCoordinator.this
        );
    }

    /** builds a DTO listing ids of the achieved badges among given ones */
    public DtoBadgesAchievedList buildAchievedList( @NonNull List<Badge> badgesAchieved ){
        DtoBadgesAchievedList achieved = new DtoBadgesAchievedList();
        // The capacity is the input size, although only achieved badges are added.
        achieved.badgesAchieved = new ArrayList<>( badgesAchieved.size() );
        for ( Badge b : badgesAchieved) {
            // A null achieved value is treated as not achieved.
            if (b.achieved != null
                    && b.achieved
                    ) {
                achieved.badgesAchieved.add(b.publicId);
            }
        }
        return achieved;
    }


    // state/flow processing methods
    // -------------------------------------------------------------------------

    /** sets current subsystem state (sends events if required) */
    public BadgesCoordinator setState( State state )
    {
        // Setting the current state again posts no event.
        if ( getState() == state ) return this;

        // Change state
        BadgesStateChangedEvent stateChangedEvent = new BadgesStateChangedEvent( state );
        this.state = state;
        // notify subscribers
        getEventBus().post( stateChangedEvent );
        return this;
    }

    State computeState() {
        // Stored achieved rows are compared with the adapter's item count. Example: 12 items with
        // 0 achieved gives EMPTY, 5 achieved gives PARTIAL, and 12 or more gives COMPLETED. An
        // empty adapter gives NONE whatever is achieved.
        final int achievedCount = countAchieved();
        final BadgesAdapter adapter = this.adapter;
        if ( adapter != null && adapter.getItemCount() > 0 )
        {
            if ( achievedCount <= 0 ) {
                return State.EMPTY; // nothing achieved
            }
            else if ( achievedCount < adapter.getItemCount() ) {
                return State.PARTIAL; // some of items
            }
            return State.COMPLETED; // all badges achieved
        }
        // there are data not loaded yet
        return State.NONE;
    }


    // interaction events listeners
    // -------------------------------------------------------------------------

    /**
     * Registers given badges recognizers,
     * skipping duplicates and recognizers of badges not listed as supported.
     */
    public void registerRecognizers( BadgesRecognizer ... recognizers )
    {
        synchronized (this.recognizers) {
            for ( BadgesRecognizer recognizer : recognizers ) {
                // The id test is a substring search in the joined list, so any id occurring inside
                // it passes. Of the recognizers built in getInstance, the trip-count, long-haul
                // and time-range ones are not kept.
                if ( !this.recognizers.contains( recognizer )
                        && "READY_TO_GO,ECO_BRONZE,ECO_SILVER,ECO_GOLD,FIRST_JOURNEY,MAKE_IT_MINE".contains( recognizer.publicBadgeId )
                        ) {
                    this.recognizers.add( recognizer );
                }
            }
        }
    }

    /**
     * Registers given subscriber in EventBus
     * @return true if the subscriber got registered
     */
    public boolean registerSubscriber( Object subscriber )
    {
        // Null is never registered.
        if ( subscriber == null || getEventBus().isRegistered(subscriber))
            return false;

        getEventBus().register( subscriber );
        return true;
    }

    /**
     * Unregisters given subscriber from EventBus
     */
    public void unregisterSubscriber( Object subscriber )
    {
        if ( subscriber == null || !getEventBus().isRegistered( subscriber ) )
            return;

        getEventBus().unregister( subscriber );
    }

    public void onBadgeAchieved( Badge badge )
    {
        // Null is ignored, so no event is posted.
        if ( badge == null ) return;

        addBadge( badge ); // update cached data

        // When called from markAchieved the badge was just saved, so the stored list is non-empty.
        if ( !getBadges().isEmpty() ) {
            getEventBus().post(
                    new BadgeAchievedEvent( badge )
            );
        }
    }

    /** passes given event to all recognizers and refreshes badges */
    public void dispatchEvent( BadgesEvent event )
    {
        // badges could be achieved while evaluating
        synchronized (recognizers)
        {
            // notify recognizers
            for ( BadgesRecognizer recognizer : recognizers )
            {
                recognizer.evaluateEvent( event );
            }
            // This load is forced, but still runs only if storage is empty or local changes are
            // pending. Badges marked during the loop above count as pending changes.
            refreshIfNeeded( true, true);
        }
    }

    /** adds instance into list */
    public void addBadge( Badge badge ) {
        // A badge already in the list by equals is not added twice.
        if ( !badges.contains( badge ) )
        {
            badges.add( badge );
        }
    }

    void saveUpdateResult(boolean result) {
        ConnectedCarApplication.getAppContext()
                .getSharedPreferences("badges-subsystem-preferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("last-update-success", result)
                .apply();
    }

    /** saves time of last update passed successfully */
    private void saveLastUpdatedAt( org.joda.time.DateTime time ) {
        // A null time means now.
        long timeInMillis = time == null ? currentTime() : time.getMillis();

        ConnectedCarApplication.getAppContext()
                .getSharedPreferences("badges-subsystem-preferences", Context.MODE_PRIVATE)
                .edit()
                .putLong( "last-updated-at", timeInMillis )
                .apply();
    }

    /**
     * Clears the flag before refreshing, so a refresh that is itself deferred can set it again.
     */
    void runPendingRefresh()
    {
        // run subsequent loading if anyone awaiting ran loading
        if (refreshPending)
        {
            refreshPending = false;
            refresh();
        }
    }

    /** marks information as updated */
    void markUpdated() {
        saveLastUpdatedAt( null );
    }


    // getters/setters
    // -------------------------------------------------------------------------


    public BadgesAdapter getAdapter() {
        return adapter;
    }

    /** @return true if local modifications took place */
    private boolean hasLocalModifications() {
        return new Select().from( Badge.class )
                           .where( "localModifications = ?", true )
                           .count() > 0;
    }

    public long getLastUpdatedAt() {
        // Returns 0 when never stored, so the first isUpdateDue check is always due.
        return ConnectedCarApplication.getAppContext()
                .getSharedPreferences("badges-subsystem-preferences", Context.MODE_PRIVATE)
                .getLong( "last-updated-at", 0 );
    }

    /**
     * Counts stored rows, not the in-memory list.
     */
    public final int countAchieved() {
        return new Select().from( Badge.class )
                           .where( "achieved = ?", true )
                           .count();
    }

    /** @return true if at least 24 hours passed since the last update */
    private boolean isUpdateDue() {
        final long lastUpdatedAt = getLastUpdatedAt();
        // 86400000 ms is 24 h. Example: last update at 1000 ms makes the update due from 86401000
        // ms.
        return currentTime() - lastUpdatedAt >= 86400000L;
    }

    /** @return current time in milliseconds since epoch */
    private long currentTime() {
        return new org.joda.time.DateTime().getMillis();
    }

    /** @return all of achieved badges with local modifications */
    public List<Badge> findLocallyModifiedAchieved() {
        return new Select().from( Badge.class )
                           .where( "localModifications = ?", true )
                           .and( "achieved = ?", true )
                           .execute();
    }

    public List<Badge> getBadges() {
        return new Select().from( Badge.class ).orderBy( "sequenceNumber" ).execute();
    }

    public List<Badge> getBadgeList() {
        return badges;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public State getState() {
        return state;
    }

    @Override
    public void onBadgeClick( Badge badge ) {
        // post onclick event with selected badge
        getEventBus()
                .post( new BadgeDetailsRequestedEvent( badge ) );
    }


    // statics
    // -------------------------------------------------------------------------

    /** subsystem-level states the subsystem may be at */
    public enum State {
        NONE            // nothing loaded yet
       ,LOADING     // loading in progress
       ,EMPTY         // badges loaded, none of them achieved
       ,PARTIAL      // some of badges achieved
       ,COMPLETED   // all badges achieved
    }

    // events
    // -------------------------------------------------------------------------

    /** event dispatched when badges-subsystem state has changed */
    public static class BadgesStateChangedEvent
    {
        private final State current;

        public BadgesStateChangedEvent( State current ) {
            this.current = current;
        }

        public State getCurrentState() {
            return current;
        }
    }

    public static class BadgeAchievedEvent {
        final private Badge badge;

        public BadgeAchievedEvent( Badge badge ) {
            this.badge = badge;
        }

        public Badge getBadge() {
            return badge;
        }
    }

    /** event dispatched when a user clicked some of badges in the list */
    public static class BadgeDetailsRequestedEvent {
        private final Badge badge;

        public BadgeDetailsRequestedEvent( Badge badge ) {
            this.badge = badge;
        }

        public Badge getRequestedBadge() {
            return badge;
        }
    }

}
