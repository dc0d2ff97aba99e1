/*
 * Shows the seven-day eco score and a trip date on a white dashboard tile with a loaded and an
 * empty layout. Construction inflates and binds the views, injects the trip repository outside
 * edit mode and starts in EMPTY. It then pulls the empty-state image up by a margin chosen from
 * the screen density and creates the score binder last. updateSummary fills the statistic and
 * caption but leaves the visible layout to setState.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class DashboardTileEcoScore extends AbstractDashboardTile {

    @BindView(R.id.dash_tile_eco_score_statistics_view)
    protected StatisticView statisticView;

    @BindView(R.id.dash_tile_caption)
    protected TextView tileCaption;

    @BindView(R.id.loaded_inner_root)
    protected View loadedRoot;

    @BindView(R.id.empty_inner_root)
    protected View emptyRoot;

    @BindView(R.id.dash_tile_image)
    protected ImageView emptyTileImage;

    @Inject
    protected TripRepository ecoScoreProvider;

    protected ScoreStatisticBinder statisticsHelper;

    public DashboardTileEcoScore(Context context) {
        this(context, null);
    }

    public DashboardTileEcoScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.view_dashboard_tile_eco_score, this);
        ButterKnife.bind(this);
        if (!isInEditMode()) {
            ConnectedCarApplication.getInstance().getComponent().inject(this);
        }

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

        setActive(false);

        setState(State.EMPTY);
        applyState(false);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Shift the empty-state image up by a density-dependent amount
        int density = displayMetrics.densityDpi;
        int pixelDiff;
        // Buckets by densityDpi: 560 to 639 gives -25 dp, 420 or less gives -35, 640 or more gives
        // 0, and 421 to 559 gives -13.
        if (density >= 560 && density < 640) {
            pixelDiff = -25;
        } else if (density <= 420) {
            pixelDiff = -35;
        } else if (density >= 640) {
            pixelDiff = 0;
        } else {
            pixelDiff = -13;
        }

        // The dp value becomes pixels through the display density, truncated toward zero; at a
        // density of 3.0, -13 dp becomes -39 px.
        int marginL = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                pixelDiff,
                displayMetrics);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) emptyTileImage.getLayoutParams();
        // Left, right and bottom margins are reset to 0 along with the new top margin.
        marginLayoutParams.setMargins(0, marginL, 0, 0);
        emptyTileImage.setLayoutParams(marginLayoutParams);

        statisticsHelper = new ScoreStatisticBinder(context);
    }

    public void updateSummary(ScoreSummary score, Date tripDate) {
        // Shows N/A when there is no score at all, or when the seven-day value is missing and the
        // repository also has no latest trip. In that case the caption is left as it was.
        if (score == null || (score.last7Days == null && ecoScoreProvider.getLatestTrip() == null)) {
            statisticView.setShowsNa(true);
            return;
        }

        statisticView.setShowsNa(false);

        // May be reached with last7Days null when a latest trip exists; the binder receives it as
        // given.
        statisticsHelper.bindTotalEcoScore(
                statisticView,
                score.last7Days,
                false);

        if (tripDate == null) {
            tileCaption.setText("");
        } else {
            // The date is shifted into the device's default time zone before it is formatted into
            // the caption.
            DateTime date = new DateTime(tripDate, DateTimeZone.UTC).withZone(DateTimeZone.getDefault());

            String text = getResources().getString(
                    R.string.dash_date_caption,
                    AppConstants.dateTimeFormat.print(date));

            tileCaption.setText(text);
        }
    }

    public final void setState(State state) {
        setActive(state != State.LOADING);

        loadedRoot.setVisibility(state == State.LOADED ? VISIBLE : GONE);

        emptyRoot.setVisibility(state == State.EMPTY ? VISIBLE : GONE);

        applyState(true);
    }

    public enum State {

        LOADING, EMPTY, LOADED
    }
}
