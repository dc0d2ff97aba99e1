/*
 * Keeps one persisted driver summary up to date from eco scores and trip lists, then saves it and
 * posts a copy to subscribers on an event bus. Each public record call brackets its change with
 * beginUpdate and endUpdate, which count pending updates. Only when that count falls back to zero
 * is a save-and-publish posted to the main thread, so overlapping updates end in a single save.
 * The summary object is shared state guarded by this instance's lock, and ensureSummary reloads it
 * whenever clear has dropped it. Listeners register on the bus to receive DriverSummaryEvent
 * objects.
 */
package com.lantalio.connectedcar.core.coordinators;

import android.os.Handler;
import android.os.Looper;

import com.activeandroid.Model;
import com.lantalio.connectedcar.data.models.DriverSummary;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.Trip;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DriverSummaryCoordinator {
    /**
     * Created lazily by getInstance; volatile so the double-checked read sees a fully built
     * object.
     */
    private static volatile DriverSummaryCoordinator instance;
    private final EventBus eventBus;
    /**
     * Number of updates between beginUpdate and endUpdate; falling to zero triggers the save and
     * publish.
     */
    private AtomicInteger pendingCount;
    /**
     * Shared mutable summary, read and written under this object's lock; null after clear until
     * ensureSummary reloads it.
     */
    private DriverSummary summary;
    /**
     * Bound to the main looper, so saving and event posting run on the main thread.
     */
    private Handler handler;

    /**
     * Resets the trip statistics and best scores but leaves current and previous scores as they
     * are; recomputeTripStats calls it first so nothing from an earlier list survives.
     */
    private void clearSummary(DriverSummary driverSummary) {
        driverSummary.averageDistance = null;
        driverSummary.averageTime = null;
        driverSummary.longestTrip = null;
        driverSummary.longestTime = null;
        driverSummary.bestSpeedScore = null;
        driverSummary.bestAccelerationScore = null;
        driverSummary.bestBrakingScore = null;
        driverSummary.bestIdleScore = null;
    }

    /**
     * A null list, or one with fewer than two trips, yields no statistics: a single trip leaves
     * averages, longest values and best scores null.
     */
    private boolean hasTooFewTrips(List<Trip> list) {
        return list == null || list.size() < 2;
    }

    /**
     * Rebuilds averages, longest values and best scores from the whole list. Durations and
     * distances of -1 or below are left out of the totals but still counted in size, so durations
     * 100, 200 and -1 give an average time of 300 / 3 = 100.
     */
    private void recomputeTripStats(List<Trip> list) {
        clearSummary(this.summary);
        if (hasTooFewTrips(list)) {
            return;
        }
        int size = list.size();
        long totalDuration = 0;
        double totalDistance = 0.0d;
        long longestDuration = 0;
        double longestDistance = 0.0d;
        for (Trip trip : list) {
            // Best scores were cleared above, so they are rebuilt from these trips alone.
            updateBestScores(trip.score);
            double finalDistance = trip.getFinalDistance();
            long finalDuration = trip.getFinalDuration();
            if (finalDuration > -1) {
                totalDuration += finalDuration;
                if (finalDuration > longestDuration) {
                    longestDuration = finalDuration;
                }
            }
            if (finalDistance > -1.0d) {
                totalDistance += finalDistance;
                if (finalDistance > longestDistance) {
                    longestDistance = finalDistance;
                }
            }
        }
        this.summary.averageDistance = totalDistance / ((double) size);
        // Long division truncates before narrowing to int, so a total of 301 over 3 trips gives
        // 100.
        this.summary.averageTime = (int) (totalDuration / ((long) size));
        this.summary.longestTrip = longestDistance;
        this.summary.longestTime = (int) longestDuration;
    }

    /**
     * Raises the stored best only when the new score is strictly higher. A null stored best or a
     * null new score counts as -1, so a first score of 0 becomes the best, while a null score
     * never writes anything.
     */
    private boolean updateBestAcceleration(Score score) {
        int newScore = -1;
        int bestScore = this.summary.bestAccelerationScore == null ? -1 : this.summary.bestAccelerationScore.intValue();
        if (score.accelerationScore != null) {
            newScore = score.accelerationScore.intValue();
        }
        int max = Math.max(bestScore, newScore);
        if (max <= bestScore) {
            return false;
        }
        this.summary.bestAccelerationScore = Integer.valueOf(max);
        return true;
    }

    /**
     * Same rule as updateBestAcceleration, applied to the braking score.
     */
    private boolean updateBestBraking(Score score) {
        int newScore = -1;
        int bestScore = this.summary.bestBrakingScore == null ? -1 : this.summary.bestBrakingScore.intValue();
        if (score.brakingScore != null) {
            newScore = score.brakingScore.intValue();
        }
        int max = Math.max(bestScore, newScore);
        if (max <= bestScore) {
            return false;
        }
        this.summary.bestBrakingScore = Integer.valueOf(max);
        return true;
    }

    /**
     * Same rule as updateBestAcceleration, applied to the idling score.
     */
    private boolean updateBestIdle(Score score) {
        int newScore = -1;
        int bestScore = this.summary.bestIdleScore == null ? -1 : this.summary.bestIdleScore.intValue();
        if (score.idlingScore != null) {
            newScore = score.idlingScore.intValue();
        }
        int max = Math.max(bestScore, newScore);
        if (max <= bestScore) {
            return false;
        }
        this.summary.bestIdleScore = Integer.valueOf(max);
        return true;
    }

    /**
     * Same rule as updateBestAcceleration, applied to the speeding score.
     */
    private boolean updateBestSpeed(Score score) {
        int newScore = -1;
        int bestScore = this.summary.bestSpeedScore == null ? -1 : this.summary.bestSpeedScore.intValue();
        if (score.speedingScore != null) {
            newScore = score.speedingScore.intValue();
        }
        int max = Math.max(bestScore, newScore);
        if (max <= bestScore) {
            return false;
        }
        this.summary.bestSpeedScore = Integer.valueOf(max);
        return true;
    }

    public static DriverSummaryCoordinator getInstance() {
        // Double-checked locking: the second null test stops two threads that both passed the
        // first from building two instances. The null argument makes the constructor create its
        // own EventBus.
        if (instance == null) {
            synchronized (BadgesCoordinator.class) {
                if (instance == null) {
                    instance = new DriverSummaryCoordinator(null);
                }
            }
        }
        return instance;
    }

    // Every best score is updated; returns whether any of them changed.
    private boolean updateBestScores(Score score) {
        if (score == null) {
            return false;
        }
        // Each helper call sits on the left of || so short-circuiting never skips one.
        boolean speedChanged = updateBestSpeed(score);
        boolean changedSoFar = updateBestAcceleration(score) || speedChanged;
        boolean changedBeforeIdle = updateBestBraking(score) || changedSoFar;
        if (updateBestIdle(score) || changedBeforeIdle) {
            return true;
        }
        return false;
    }

    /**
     * Loads the stored summary and sets up the counter and main-thread handler; called once, from
     * the constructor.
     */
    private void init() {
        this.summary = DriverSummary.getDriverSummary();
        this.pendingCount = new AtomicInteger(0);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stores the total eco score as current. A null score, one of -1 or below, or one equal to the
     * stored value leaves the summary unchanged and returns false.
     */
    private boolean applyCurrentScore(Score score) {
        int newScore;
        int current = this.summary.currentScore == null ? -1 : this.summary.currentScore.intValue();
        if (score.totalEcoScore == null) {
            newScore = -1;
        } else {
            newScore = score.totalEcoScore.intValue();
        }
        if (newScore <= -1 || newScore == current) {
            return false;
        }
        this.summary.currentScore = Integer.valueOf(newScore);
        return true;
    }

    /**
     * Reloads the summary after clear set it to null; every public reader and writer calls it
     * under the lock before touching fields.
     */
    private void ensureSummary() {
        if (this.summary == null) {
            synchronized (this) {
                this.summary = DriverSummary.getDriverSummary();
            }
        }
    }

    /**
     * Same rule as applyCurrentScore, writing previousScore instead.
     */
    private boolean applyPreviousScore(Score score) {
        int newScore;
        int previous = this.summary.previousScore == null ? -1 : this.summary.previousScore.intValue();
        if (score.totalEcoScore == null) {
            newScore = -1;
        } else {
            newScore = score.totalEcoScore.intValue();
        }
        if (newScore <= -1 || newScore == previous) {
            return false;
        }
        this.summary.previousScore = Integer.valueOf(newScore);
        return true;
    }

    /**
     * Posts summary.copy() rather than the live field; skipped if clear ran before this posted
     * task.
     */
    private void postSummaryEvent() {
        synchronized (this) {
            if (this.summary != null) {
                this.eventBus.post(new DriverSummaryEvent(this.summary.copy()));
            }
        }
    }

    /**
     * Persists the summary; skipped when clear dropped it before this posted task ran.
     */
    private void saveSummary() {
        synchronized (this) {
            if (this.summary != null) {
                this.summary.save();
            }
        }
    }

    /**
     * Makes the copy under the lock, loading the summary first if clear removed it.
     */
    public synchronized DriverSummary getSummary() {
        ensureSummary();
        return this.summary.copy();
    }

    /**
     * A null score is ignored without touching the pending count, so nothing is saved or
     * published.
     */
    public void recordCurrentScore(Score score) {
        if (score != null) {
            beginUpdate();
            synchronized (this) {
                ensureSummary();
                applyCurrentScore(score);
            }
            endUpdate();
        }
    }

    /**
     * Unlike the score methods, a null list still runs: it wipes the trip statistics and then,
     * through endUpdate, saves and publishes.
     */
    public void recordTrips(List<Trip> list) {
        beginUpdate();
        synchronized (this) {
            ensureSummary();
            recomputeTripStats(list);
        }
        endUpdate();
    }

    // Saves and publishes the summary once no update is pending any more.
    public void updatePendingCount(boolean increment) {
        synchronized (this) {
            boolean pending = false;
            // Example: two overlapping updates take the count to 1, 2, then 1, 0; only the last
            // decrement posts the save.
            int count = increment ? this.pendingCount.incrementAndGet() : this.pendingCount.decrementAndGet();
            ensureSummary();
            if (count > 0) {
                pending = true;
            }
            if (!pending) {
                // Runs later on the main thread, outside this lock; saveSummary and
                // postSummaryEvent take the lock again themselves.
                this.handler.post(() -> {
                    saveSummary();
                    postSummaryEvent();
                });
            }
        }
    }

    /**
     * Returns false for null or an already registered object, so a second registration never
     * reaches the bus.
     */
    public boolean registerListener(Object obj) {
        if (obj == null || this.eventBus.isRegistered(obj)) {
            return false;
        }
        this.eventBus.register(obj);
        return true;
    }

    public void recordPreviousScore(Score score) {
        if (score != null) {
            beginUpdate();
            synchronized (this) {
                ensureSummary();
                applyPreviousScore(score);
            }
            endUpdate();
        }
    }

    public void unregisterListener(Object obj) {
        if (obj != null && this.eventBus.isRegistered(obj)) {
            this.eventBus.unregister(obj);
        }
    }

    public DriverSummaryCoordinator(EventBus bus) {
        // A null bus gets a private EventBus, as getInstance does; pass one in to share a bus with
        // others.
        bus = bus == null ? new EventBus() : bus;
        this.eventBus = bus;
        init();
    }

    /**
     * Deletes the persisted row and drops the reference; the next call that needs the summary
     * reloads it through ensureSummary.
     */
    public void clear() {
        synchronized (this) {
            Model model = this.summary;
            if (model != null) {
                model.delete();
                this.summary = null;
            }
        }
    }

    /**
     * Must be paired with endUpdate; an unmatched call keeps the count above zero, and no save is
     * posted.
     */
    public void beginUpdate() {
        updatePendingCount(true);
    }

    /**
     * True only when all ten fields are non-null; fewer than two trips leave the trip statistics
     * null, so this stays false.
     */
    public synchronized boolean isComplete() {
        ensureSummary();
        return (this.summary.previousScore == null || this.summary.currentScore == null || this.summary.averageTime == null || this.summary.averageDistance == null || this.summary.longestTime == null || this.summary.longestTrip == null || this.summary.bestSpeedScore == null || this.summary.bestIdleScore == null || this.summary.bestBrakingScore == null || this.summary.bestAccelerationScore == null) ? false : true;
    }

    /**
     * When this brings the count to zero or below, a save and publish is posted.
     */
    public void endUpdate() {
        updatePendingCount(false);
    }
}
