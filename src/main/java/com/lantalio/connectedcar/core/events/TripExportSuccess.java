package com.lantalio.connectedcar.core.events;

/**
 * Posted on the global bus when the exported trips file has been downloaded.
 */
public class TripExportSuccess {
}
