package com.lantalio.connectedcar.core.events;

/**
 * Posted on a screen's bus when its fragment's view is destroyed.
 */
public class UnbindEvent {
}
