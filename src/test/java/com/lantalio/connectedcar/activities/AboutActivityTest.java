/*
 * Robolectric test of the about screen. It checks the version name it shows and the view intents
 * its list items start. The FAQ item opens a fixed web address. The licences item opens the
 * licences screen, whose map-data link opens the address from the mapping_license_url string.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import nl.anwb.android.connectedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutLinksItsPagesAndTheLicences() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.00", ((TextView) about.findViewById(R.id.version_name_field)).getText().toString());
        about.findViewById(R.id.about_list_item_faqs).performClick();
        assertEquals("https://www.motoringclub.example/connected/faq", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.about_list_item_licenses).performClick();
        // The licences screen is built from the intent the about screen started, so it opens the
        // way Android would open it.
        AboutLicensesActivity licences = Robolectric.buildActivity(AboutLicensesActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ArrayList<View> mapLink = new ArrayList<>();
        licences.getWindow().getDecorView().findViewsWithText(mapLink, "Map data licence", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the phrase; the first match is
        // tapped.
        mapLink.get(0).performClick();
        assertEquals(licences.getString(R.string.mapping_license_url), shadowOf(licences).getNextStartedActivity().getDataString());
    }
}
