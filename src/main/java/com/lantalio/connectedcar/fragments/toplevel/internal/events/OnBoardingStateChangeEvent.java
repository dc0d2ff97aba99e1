package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when the onboarding state changes.
 */
public class OnBoardingStateChangeEvent
{
}
