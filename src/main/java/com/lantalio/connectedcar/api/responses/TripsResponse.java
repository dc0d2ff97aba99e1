/*
 * Binds the list response's data elements to DtoTrip for trip endpoints.
 */
package com.lantalio.connectedcar.api.responses;

import com.lantalio.connectedcar.api.models.dto.DtoTrip;

public class TripsResponse extends ApiListResponse<DtoTrip> {
}
