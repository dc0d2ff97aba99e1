/*
 * Each row pairs a string resource with a target class, a row type and an optional extras Bundle,
 * and the rows that need extras build them here. Row kinds differ only by the type and the target:
 * activity rows name their class, the website row names none, and the feedback rows name the
 * analytics reporter.
 */
package com.lantalio.connectedcar.menu;

import android.os.Bundle;

import com.lantalio.connectedcar.activities.AboutActivity;
import com.lantalio.connectedcar.activities.FitmentGuideActivity;
import com.lantalio.connectedcar.activities.InAppSettingsActivity;
import com.lantalio.connectedcar.activities.PersonalizeMyCarActivity;
import com.lantalio.connectedcar.activities.UserAccountSettingsActivity;
import com.lantalio.connectedcar.adapters.more.AppListItem;
import com.lantalio.connectedcar.adapters.more.CopyrightListItem;
import com.lantalio.connectedcar.adapters.more.MoreListItem;
import com.lantalio.connectedcar.adapters.more.TextListItem;
import com.lantalio.connectedcar.helpers.utils.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

import nl.anwb.android.connectedcar.R;

/**
 * The rows of the "More" tab, in display order. Each row opens its screen; the fitment guide is
 * told that it was opened from here. The two feedback rows go to the analytics reporter instead.
 * Then come the club's other apps (opened, or their store page), its website and the version.
 */
public class MoreMenu {

    /**
     * A new list is built on every call, so a caller may change it freely; rows appear in the
     * order they are added.
     */
    public List<MoreListItem> createMenuItems() {
        List<MoreListItem> items = new ArrayList<>();
        items.add(new TextListItem(R.string.more_settings_item_title, InAppSettingsActivity.class, MoreListItem.MoreListItemType.TEXT));
        items.add(new TextListItem(R.string.more_item_user_account, UserAccountSettingsActivity.class, MoreListItem.MoreListItemType.TEXT));
        items.add(new TextListItem(R.string.more_item_personalize_my_car, PersonalizeMyCarActivity.class, MoreListItem.MoreListItemType.TEXT));
        // The extras come from FitmentGuideActivity itself, so that class alone decides how
        // "opened from More" is marked.
        items.add(new TextListItem(R.string.more_item_fitment_guide, 1, FitmentGuideActivity.class,
                MoreListItem.MoreListItemType.TEXT, FitmentGuideActivity.getFromMoreActivityExtras()));
        items.add(new TextListItem(R.string.more_item_about, AboutActivity.class, MoreListItem.MoreListItemType.TEXT));
        // The positive row comes first; the two rows differ only in their text and their flag.
        items.add(feedbackItem(R.string.more_item_feedback_positive, true));
        items.add(feedbackItem(R.string.more_item_feedback_negative, false));
        // Every argument is a resource id, so each app's package, rating, picture, checklist and
        // tracking id live in resources, not in this code.
        items.add(new AppListItem(R.string.more_app_parking_package, R.string.more_app_parking_title, R.string.more_app_parking_description,
                R.integer.more_app_parking_rating, R.drawable.overview_card_fuel_parking, R.array.more_app_parking_checklist, R.string.more_app_parking_tracking_id));
        items.add(new AppListItem(R.string.more_app_assistance_package, R.string.more_app_assistance_title, R.string.more_app_assistance_description,
                R.integer.more_app_assistance_rating, R.drawable.overview_card_fault, R.array.more_app_assistance_checklist, R.string.more_app_assistance_tracking_id));
        Bundle website = new Bundle();
        website.putString("Url", "https://www.motoringclub.example/connected");
        // This row has no target class; its address travels in the Bundle under the key "Url",
        // which the handling of WEBURL rows has to read with that same spelling.
        items.add(new TextListItem(R.string.more_item_website, 2, null, MoreListItem.MoreListItemType.WEBURL, website));
        items.add(new CopyrightListItem(R.string.more_item_copyright));
        return items;
    }

    private static MoreListItem feedbackItem(int textResourceId, boolean isPositive) {
        Bundle extras = new Bundle();
        // The key string must match the one read where the row is clicked, or the flag is lost.
        extras.putBoolean("feedback-bundle-id-isPositive", isPositive);
        // The target is the reporter class, not an activity, which is how these rows get told
        // apart from the rest.
        return new TextListItem(textResourceId, 0, AnalyticsReporter.class, MoreListItem.MoreListItemType.TEXT, extras);
    }
}
