/*
 * Base for notification helpers. It keeps the delegate given to initialize, which may be called
 * once, and a weak reference to the context, so the helper does not keep that context alive.
 */
package com.lantalio.connectedcar.core.helpers.pushes;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class BaseNotificationsHelper implements NotificationsHelper {
    protected boolean initialized;
    protected NotificationsDelegate delegate;
    protected WeakReference<Context> contextRef;

    public NotificationsDelegate getDelegate() {
        return delegate;
    }

    @Override
    public boolean initialize(NotificationsDelegate notificationsDelegate) {
        // A second call throws instead of replacing the delegate, so the first delegate stays in
        // place for the helper's lifetime.
        if (initialized) {
            throw new IllegalStateException("NotificationsHelper can be initialized only once!");
        }
        initialized = true;
        delegate = notificationsDelegate;
        return true;
    }

    @Override
    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        // no-op by default
    }
}
