package com.lantalio.connectedcar.menu;

import android.os.Bundle;

import com.lantalio.connectedcar.activities.AboutActivity;
import com.lantalio.connectedcar.activities.FitmentGuideActivity;
import com.lantalio.connectedcar.activities.InAppSettingsActivity;
import com.lantalio.connectedcar.activities.UserAccountSettingsActivity;
import com.lantalio.connectedcar.adapters.more.MoreListItem;
import com.lantalio.connectedcar.adapters.more.TextListItem;
import com.lantalio.connectedcar.helpers.utils.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

import nl.anwb.android.connectedcar.R;

/**
 * The rows of the "More" tab, in display order. Each row opens its screen; the fitment guide is
 * told that it was opened from here. The two feedback rows go to the analytics reporter instead.
 */
public class MoreMenu {

    public List<MoreListItem> createMenuItems() {
        List<MoreListItem> items = new ArrayList<>();
        items.add(new TextListItem(R.string.more_settings_item_title, InAppSettingsActivity.class, MoreListItem.MoreListItemType.TEXT));
        items.add(new TextListItem(R.string.more_item_user_account, UserAccountSettingsActivity.class, MoreListItem.MoreListItemType.TEXT));
        items.add(new TextListItem(R.string.more_item_fitment_guide, 1, FitmentGuideActivity.class,
                MoreListItem.MoreListItemType.TEXT, FitmentGuideActivity.getFromMoreActivityExtras()));
        items.add(new TextListItem(R.string.more_item_about, AboutActivity.class, MoreListItem.MoreListItemType.TEXT));
        items.add(feedbackItem(R.string.more_item_feedback_positive, true));
        items.add(feedbackItem(R.string.more_item_feedback_negative, false));
        return items;
    }

    private static MoreListItem feedbackItem(int textResourceId, boolean isPositive) {
        Bundle extras = new Bundle();
        extras.putBoolean("feedback-bundle-id-isPositive", isPositive);
        return new TextListItem(textResourceId, 0, AnalyticsReporter.class, MoreListItem.MoreListItemType.TEXT, extras);
    }
}
