/*
 * Checks that the postflight screen confirms a fresh login's car, posts SessionStartedEvent on the
 * global event bus and forwards to the main screen in a new task. Screen gives access to the same
 * bus the activities use, and Listener collects the events posted on it. The listener is
 * registered before the activity is built, so the event is caught when it is posted.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.events.SessionStartedEvent;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDonglePostflightActivityTest {

    /** Reads the app's global event bus as its screens get it. */
    private static class Screen extends LoginDonglePostflightActivity {
        EventBus bus() {
            // The cast selects the component's inject method for AbstractRootAppCompatActivity.
            ConnectedCarApplication.getInstance().getComponent().inject((AbstractRootAppCompatActivity) this);
            return getGlobalEventBus();
        }
    }

    /**
     * EventBus calls only public subscriber methods; events are kept in the order they arrive.
     */
    public static class Listener {
        final List<SessionStartedEvent> started = new ArrayList<>();

        @Subscribe
        public void on(SessionStartedEvent event) {
            started.add(event);
        }
    }

    @Before
    public void setUp() {
        StubServer.reset();
        StubServer.addMember("yaris@example.com", "Yaris2019", "DRV-1002");
    }

    @Test
    public void confirmingTheCarStartsTheSessionAndOpensTheAppInANewTask() throws Exception {
        // The session as a login leaves it: not confirmed yet.
        Session session = TestApp.signedIn("yaris@example.com", "Yaris2019", "DRV-1002", "VEH-1002", "DEV-1002");
        session.hasConfirmedDetails = false;
        // Saved so the activity reads the unconfirmed state from storage.
        session.save();
        Listener listener = new Listener();
        new Screen().bus().register(listener);

        LoginDonglePostflightActivity postflight = Robolectric.buildActivity(LoginDonglePostflightActivity.class).setup().get();
        TestApp.idleUntil(() -> shadowOf(postflight).peekNextStartedActivity() != null);

        assertTrue(Session.getCurrentSession().hasConfirmedDetails);
        // Compares the ids of the stored session and the session in the first event, since the
        // event's session is a different instance.
        assertEquals(session.getId(), ((Session) listener.started.get(0).getSession()).getId());
        // The permission prompts come first, then the main screen in a fresh task.
        Intent main = shadowOf(postflight).getNextStartedActivity().getParcelableExtra("next-intent");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masks the flags, so both NEW_TASK and CLEAR_TASK must be set, whatever other flags are
        // present.
        assertTrue((main.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
