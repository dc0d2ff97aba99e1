/*
 * Subscribes to the refresh-request event on an EventBus and unsubscribes on unbind, without
 * acting on refresh requests itself. Only handleOnRefreshRequested carries @Subscribe, so it is
 * the only method the bus delivers to. Pause, resume and unbind run only when called directly.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnRefreshRequestedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefreshRequestHandler implements Handler {
	EventBus eventBus;
	@Subscribe
	public void handleOnRefreshRequested(OnRefreshRequestedEvent event) { }
	@Override
	public void handleOnPause(OnPauseEvent event) {

	}
	@Override
	public void handleOnResume(OnResumeEvent event) {

	}
	@Override
	public void handleUnbind(UnbindEvent event) {
		unregister(null);
	}

	public void unregister(ViewUnbindEvent event) {
		// The event is never read, so handleUnbind passes null; a repeat call finds a null bus and
		// only assigns null again.
		if (null != eventBus) eventBus.unregister(this);
		eventBus = null;
	}

	public void register(EventBus bus) {
		eventBus = bus;
		if(null!=eventBus) eventBus.register(this);
	}
}
