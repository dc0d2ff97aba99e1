package com.lantalio.connectedcar.data.queries;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideReply;
import com.lantalio.connectedcar.api.service.FitmentGuideService;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.models.FitmentGuide;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import retrofit2.Response;

import java.io.IOException;

/**
 * Retrieves fitment guides for a vehicle make, model and model year.
 */
public class FitmentGuideQueries {

    private final FitmentGuideService fitmentService;
    private final ApiErrorParser errorConverter;
    private final WorkExecutor executor;

    public FitmentGuideQueries(ApiServiceFactory serviceLocator, ApiErrorParser errorConverter, WorkExecutor executor) {
        this.executor = executor;
        this.fitmentService = serviceLocator.create(FitmentGuideService.class);
        this.errorConverter = errorConverter;
    }


    private void fetchFitmentGuide(String make, String model, String modelYear,
                                         @NonNull ResultToken<FitmentGuide, DataLoadFailureReason> token, String deviceType) {

        // All three values are required. A missing one fails before any request is made.
        if (make == null || model == null || modelYear == null) {
            token.fail(DataLoadFailureReason.UNKNOWN);
            return ;
        }

        Response<DtoFitmentGuideReply> response;
        // modelYear must be a decimal integer string. It is parsed before the try, so a
        // NumberFormatException is not turned into a failure reason here.
        Integer year = Integer.valueOf(modelYear);

        try {
            response = this.fitmentService.getFitmentGuide(make, model, modelYear, deviceType).execute();
            // A null response is turned into an IOException so that it takes the same
            // HTTP_CONNECTION_ERROR path.
            if (response == null) throw new IOException();
        } catch (IOException | RuntimeException e) {
            token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
            return;
        }

        // The request failed.
        if (response.code() != 200 && response.body() == null) {
            token.fail(DataLoadFailureReason.fromResponse(errorConverter.parseError(response, ApiErrorInformation.class)));
            return;
        }

        // The request sends modelYear as a string, while the model receives the parsed Integer.
        FitmentGuide guide = FitmentGuide.fromDtoFitmentGuide(make, model, year, response.body());

        if (guide == null) {
            token.fail(DataLoadFailureReason.UNKNOWN);
            return;
        }

        // A cancelled token gets no succeed call. The failures above are still reported after
        // cancellation.
        if (token.isCancelled()) return;

        token.succeed(guide);

    }

    /**
     * Retrieves the fitment guide and loads it. The result will be provided
     * in the callback.
     * @param callback the callback
     * @return a result token for the request.
     */
    public ResultToken<FitmentGuide, DataLoadFailureReason> getFitmentGuide(ResultCallback2<FitmentGuide, DataLoadFailureReason> callback, String make, String model, String modelYear, String deviceType) {
        // Validation also runs on the executor, so missing inputs are reported through the
        // callback.
        return this.executor.execute(token -> fetchFitmentGuide(make, model, modelYear, token, deviceType), callback);
    }

}
