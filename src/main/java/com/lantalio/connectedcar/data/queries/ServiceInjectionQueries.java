/*
 * All of this class's work happens in construction: the constructor asks the given
 * ApiServiceFactory for a PlaceholderService and keeps the result only in a local variable.
 */
package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.service.PlaceholderService;
import com.lantalio.connectedcar.core.core.WorkExecutor;

/**
 * Only creates its API service; it keeps no state.
 */
public class ServiceInjectionQueries {

    public ServiceInjectionQueries(ApiServiceFactory serviceLocator, AuthenticationManager authManager, ApiErrorParser errorConverter, WorkExecutor executor) {
        PlaceholderService service = serviceLocator.create(PlaceholderService.class);
    }
}
