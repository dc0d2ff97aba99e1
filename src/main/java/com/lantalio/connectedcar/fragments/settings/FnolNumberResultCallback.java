/*
 * Receives the result of a FnolFragment number update and reports it on the fragment's EventBus as
 * a FnolNumberChangedEvent with the second flag set. The number is written to Settings, together
 * with a UTC nag timestamp, only when the server reports success.
 */
package com.lantalio.connectedcar.fragments.settings;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FnolNumberChangedEvent;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

class FnolNumberResultCallback implements ResultCallback2<Boolean, DataLoadFailureReason> {
    final FnolFragment owner;

    FnolNumberResultCallback(FnolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleFailure(@NonNull DataLoadFailureReason reason,
                              @NonNull final ResultToken token) {
        // A failure leaves Settings untouched and reports the flags true and false, just as an
        // unsuccessful success response does.
        owner.eventBus.post(new FnolNumberChangedEvent(owner.savedNumber,
                true,
                false));
    }

    @Override
    public void handleSuccess(@NonNull final Boolean success,
                              @NonNull final ResultToken token) {
        if (success) {
            owner.settings.setFnolNumber(owner.savedNumber);
            // The timestamp is taken in UTC at the moment the response is handled.
            owner.settings.setFnolNumberNagTimestamp(new DateTime(DateTimeZone.UTC));

        }

        owner.eventBus.post(new FnolNumberChangedEvent(owner.savedNumber,
                true,
                success));
    }
}
