/*
 * Drives the dashboard's start-warning tile with Robolectric against the stub server. A tap on the
 * tile's active root should flip the tile header between its off and on texts and store warnMe on
 * the first member. A refused store should show an error dialog and leave the header at off. The
 * title and tapTile helpers read and tap the tile, and after each tap the tests poll with
 * TestApp.idleUntil until the expected state appears before asserting.
 */
package com.lantalio.connectedcar.fragments.startwarning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartWarningFragmentTest {

    @Before
    public void setUp() {
        // Restores the stub data before each test, so the read-only member from the refusal test
        // cannot carry over into another test.
        StubServer.reset();
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.start_warning_tile).findViewById(R.id.dash_tile_title)).getText().toString();
    }

    static void tapTile(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.start_warning_tile).findViewById(R.id.active_root).performClick();
        // Drains the main looper so work posted by the click runs before the caller starts
        // polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tileTurnsTheStartWarningOnAndOff() throws Exception {
        MainActivity main = TestApp.dashboard();
        assertEquals(main.getString(R.string.start_warning_tile_header_off), title(main));

        tapTile(main);
        TestApp.idleUntil(() -> main.getString(R.string.start_warning_tile_header_on).equals(title(main)));
        assertEquals(main.getString(R.string.start_warning_tile_header_on), title(main));
        // StubServer.edit serves as a read here: the assertion runs against the first entry of the
        // members list, whose warnMe must now be true.
        StubServer.edit(data -> assertEquals(true, ((Map<?, ?>) ((List<?>) data.get("members")).get(0)).get("warnMe")));

        tapTile(main);
        TestApp.idleUntil(() -> main.getString(R.string.start_warning_tile_header_off).equals(title(main)));
        assertEquals(main.getString(R.string.start_warning_tile_header_off), title(main));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusedChangeShowsItsErrorAndKeepsTheSetting() throws Exception {
        MainActivity main = TestApp.dashboard();
        // The server can no longer store the member's settings and answers with an error.
        StubServer.edit(data -> {
            List<Object> members = (List<Object>) data.get("members");
            // Writes to the unmodifiable wrapper throw UnsupportedOperationException, so member 0
            // can still be read but no longer changed.
            members.set(0, Collections.unmodifiableMap((Map<?, ?>) members.get(0)));
        });

        tapTile(main);
        // Waits until the latest dialog is showing and already holds its md_title view, so the
        // title read below does not hit a null view.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.md_title) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.start_warning_error_title_on), ((TextView) error.findViewById(R.id.md_title)).getText().toString());
        // The refused change must leave the tile at its off header.
        assertEquals(main.getString(R.string.start_warning_tile_header_off), title(main));
    }
}
