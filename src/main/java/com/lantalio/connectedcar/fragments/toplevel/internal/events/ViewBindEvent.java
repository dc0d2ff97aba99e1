package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted by the dashboard once its views are bound.
 */
public class ViewBindEvent {
}
