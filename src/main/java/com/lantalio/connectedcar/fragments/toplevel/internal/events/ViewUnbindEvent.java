package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted by the dashboard when its views are torn down.
 */
public class ViewUnbindEvent {
}
