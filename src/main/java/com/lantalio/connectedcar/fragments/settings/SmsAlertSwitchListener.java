/*
 * Reacts to the SMS alert switch of one SettingsListFragment: it records the new state on the
 * switch item, then either shows the confirmation prompt when the switch is turned on or disables
 * alerts at once when it is turned off.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.widget.CompoundButton;

class SmsAlertSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsListFragment owner;

    SmsAlertSwitchListener(SettingsListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        owner.smsAlertSwitchItem.isOn = isChecked;

        if (isChecked) {
            owner.showSmsAlertPrompt();
        } else {
            owner.setSmsAlertEnabled(false);
        }
    }
}
