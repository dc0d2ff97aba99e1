/*
 * Runs the upgrade flow in Robolectric against a reset stub server. A signed-in member with an
 * older recorded installed version is sent by the launch to UpgradingUserActivity. There the
 * member enters a phone number, turns on SMS alerts and lands on MainActivity. The test then reads
 * the stub server's seeded member and the local Settings to check that the number, the alert flag
 * and the running version name were all saved.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;

import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradingUserActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh stub server, so a phone number or alert flag saved by an
        // earlier test can't satisfy the checks on the seeded member below.
        StubServer.reset();
    }

    @Test
    public void afterAnUpdateTheMemberGivesAPhoneNumberAndTurnsOnSmsAlertsBeforeTheMainScreen() throws Exception {
        TestApp.signedInMember();
        Settings settings = new Settings(ConnectedCarApplication.getAppContext());
        // Recording 0.9 as the installed version is what makes TestApp.launch route to the upgrade
        // screen. The last assertion shows it is replaced by the running version once the flow
        // ends.
        settings.setInstalledVersion("0.9");
        Intent next = TestApp.launch();
        assertEquals(UpgradingUserActivity.class.getName(), next.getComponent().getClassName());

        UpgradingUserActivity upgrade = Robolectric.buildActivity(UpgradingUserActivity.class, next).setup().get();
        EditText number = upgrade.findViewById(R.id.upgrade_number_field);
        Button submit = upgrade.findViewById(R.id.upgrade_number_submit_button);
        // A number that is no UK mobile number (07 and 9 digits) shows why and can't be sent.
        number.setText("+44 7911 12345");
        TextView message = upgrade.findViewById(R.id.validation_layout_message_view);
        assertTrue(message.isShown());
        assertEquals(upgrade.getString(R.string.enter_valid_mobile_phone_number), message.getText().toString());
        assertFalse(submit.isEnabled());

        // With the ninth digit after 07 the number passes validation. The stub server stores it
        // without the +44 prefix and the spaces, as 07911123456.
        number.setText("+44 7911 123456");
        submit.performClick();
        // Waits until the SMS alert action is in the layout, then drains the main looper so
        // pending work settles before the action is clicked.
        TestApp.idleUntil(() -> upgrade.findViewById(R.id.action_sms_alert) != null);
        shadowOf(Looper.getMainLooper()).idle();
        upgrade.findViewById(R.id.action_sms_alert).performClick();
        TestApp.idleUntil(() -> shadowOf(upgrade).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
        // The array lets the lambda given to StubServer.edit hand the member's fields back out,
        // because a lambda can only capture effectively final locals.
        Object[] member = new Object[2];
        StubServer.edit(data -> {
            Map<?, ?> seedMember = (Map<?, ?>) ((List<?>) data.get("members")).get(0);
            member[0] = seedMember.get("phoneNumber");
            member[1] = seedMember.get("smsAlertsEnabled");
        });
        assertEquals("07911123456", member[0]);
        assertEquals(true, member[1]);
        assertEquals(Settings.SmsAlert.On, settings.getSmsAlert());
        assertEquals(ConnectedCarApplication.getVersionName(upgrade), settings.getInstalledVersion());
    }
}
