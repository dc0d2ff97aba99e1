package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import androidx.annotation.Nullable;

/**
 * Asks the hosting screen to show or hide its progress overlay while the SMS alert setting is sent.
 * The text is only used while progress is shown and may be null.
 */
public class SmsAlertUpdatingEvent
{
    private final boolean showProgress;
    private final String text;

    public SmsAlertUpdatingEvent(boolean showProgress, @Nullable String text)
    {
        this.showProgress = showProgress;
        this.text = text;
    }

    public boolean isShowProgress()
    {
        return showProgress;
    }

    @Nullable
    public String getText()
    {
        return text;
    }
}
