/*
 * Shows one leaderboard row with a position, a name, a distance and a score view. After the
 * constructor inflates and binds the layout, bind fills the row from an item or blanks it for a
 * null item. One entry can be marked as the current user, which swaps the name for a fixed text
 * and applies a highlighted style and background. Other entries get the normal styles and no
 * background.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.LeaderboardItem;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;

import nl.anwb.android.connectedcar.R;

public class LeaderboardItemView extends TableRow {
    /**
     * inflate with this as parent returns that parent, so rowView is this row itself, and setting
     * its background styles the whole row.
     */
    private final View rowView;

    @BindView(R.id.leaderboard_item_score)
    protected StatisticView itemScore;

    @BindView(R.id.leaderboard_item_position)
    protected CustomFontTextView positionText;

    @BindView(R.id.leaderboard_item_label)
    protected CustomFontTextView nameText;

    @BindView(R.id.leaderboard_item_distance)
    protected CustomFontTextView distanceText;

    public LeaderboardItemView(Context context) {
        this(context, null);
    }

    public LeaderboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rowView = inflate(context, R.layout.view_leaderboard_item, this);

        init();
    }

    private void init() {
        ButterKnife.bind(this);
        // The row itself doesn't take clicks.
        setClickable(false);
    }

    public void bind(LeaderboardItem item, ScoreStatisticBinder scoreBinder, UnitConverter unitConverter, boolean isYouEntry) {
        // A null item hides every child and clears the background, leaving an empty row; the text
        // styles are left as they were.
        if (item == null) {
            itemScore.setVisibility(GONE);
            positionText.setVisibility(GONE);
            nameText.setVisibility(GONE);
            distanceText.setVisibility(GONE);
            rowView.setBackground(null);
            return;
        }

        itemScore.setVisibility(VISIBLE);
        positionText.setVisibility(VISIBLE);
        nameText.setVisibility(VISIBLE);
        distanceText.setVisibility(VISIBLE);

        scoreBinder.bindAccelerationScore(itemScore, item.ecoScore, true);
        positionText.setText(String.valueOf(item.ranking));

        // The converted value is rounded to a whole number before formatting, so no decimals reach
        // the formatter. For example, a converted 12.6 becomes 13 and 12.4 becomes 12.
        final long displayDistance = Math.round(unitConverter.metersToKilometers(item.distance).doubleValue());
        final String formattedDistance = AppConstants.shortDecimalFormat.format(displayDistance);
        distanceText.setText(getResources().getString(R.string.driver_summary_distance, formattedDistance));

        // Both branches set all three text styles and the background, so a row rebound from a
        // highlighted entry to a normal one loses the highlight.
        if (isYouEntry) {
            nameText.setTextAppearance(getContext(), R.style.AppTheme_LeaderboardItem_Highlighted_Text);
            positionText.setTextAppearance(getContext(), R.style.AppTheme_LeaderboardItem_Highlighted_Text);
            distanceText.setTextAppearance(getContext(), R.style.AppTheme_LeaderboardItem_Highlighted_Text);

            rowView.setBackground(rowView.getResources().getDrawable(R.drawable.leaderboard_me_background));

            // The current user's row shows this fixed text instead of item.name.
            nameText.setText(getResources().getString(R.string.leaderboard_table_you));
        } else {
            nameText.setText(getResources().getString(R.string.leaderboard_table_driver_android, item.name));
            rowView.setBackground(null);

            nameText.setTextAppearance(getContext(), R.style.AppTheme_LeaderboardItem_Label_Text);
            positionText.setTextAppearance(getContext(), R.style.AppTheme_LeaderboardItem_Position_Text);
            distanceText.setTextAppearance(getContext(), R.style.AppTheme_LeaderboardItem_Distance_Text);
        }
    }
}
