package com.lantalio.connectedcar.core.events;

/**
 * Posted on a screen's bus when its fragment resumes.
 */
public class OnResumeEvent {
}
