package com.lantalio.connectedcar.core.events;

/**
 * Posted on a screen's bus when its fragment pauses.
 */
public class OnPauseEvent {
}
