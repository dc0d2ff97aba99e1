/*
 * Declares no endpoints, so a Retrofit proxy for it offers no calls.
 */
package com.lantalio.connectedcar.api.service;

public interface PlaceholderService
{

}
