/*
 * Runs vehicle and Dtc lookups as tasks on the WorkExecutor, and each task reports its outcome
 * through a token that reaches the caller's callback. Reads use the local ActiveAndroid tables,
 * found through the session's vehicle id. Refreshes call VehicleService, write the results inside
 * a transaction, and often fall back to the stored row when the network or the save fails. Request
 * fields are added to the shared QueryBuilder just before each build(). Within ten minutes of the
 * last recorded refresh, lastDtcRefresh lets a non-forced Dtc call return the stored list instead
 * of fetching.
 */
package com.lantalio.connectedcar.data.queries;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoDtc;
import com.lantalio.connectedcar.api.models.dto.DtoListPid;
import com.lantalio.connectedcar.api.models.dto.DtoVehicle;
import com.lantalio.connectedcar.api.models.dto.DtoVehiclePatch;
import com.lantalio.connectedcar.api.responses.ApiResponse;
import com.lantalio.connectedcar.api.service.VehicleService;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.DataResultCallback;
import com.lantalio.connectedcar.core.core.DataResultTask;
import com.lantalio.connectedcar.core.core.DataResultToken;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.types.BatteryHealth;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.network.QueryBuilder;

import org.joda.time.DateTime;

import retrofit2.Response;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VehicleQueries {
    private final VehicleService vehicleService;
    private final ApiErrorParser errorParser;
    private final QueryBuilder queryParams;
    private final WorkExecutor workExecutor;
    private final Settings settings;
    /**
     * Starts at the epoch, so the first non-forced getCurrentDtcsMaybeRefresh always counts as
     * stale, records the time and fetches.
     */
    private DateTime lastDtcRefresh = new DateTime(0L);

    public VehicleQueries(ApiServiceFactory apiClient, ApiErrorParser errorParser, QueryBuilder queryParams, WorkExecutor workExecutor, Settings settings) {
        this.workExecutor = workExecutor;
        // The Retrofit service is created once here and shared by every task this instance runs.
        this.vehicleService = apiClient.create(VehicleService.class);
        this.errorParser = errorParser;
        this.queryParams = queryParams;
        this.settings = settings;
    }

    /**
     * Fails UNKNOWN only when there is no session. A session with a null vehicle id reaches
     * loadVehicle, which then also ends in UNKNOWN.
     */
    public DataResultToken<Vehicle, DataLoadFailureReason> refreshCurrentVehicle(DataResultCallback<Vehicle, DataLoadFailureReason> callback) {
        return workExecutor.execute(new DataResultTask<Vehicle, DataLoadFailureReason>() {
            @Override
            public void execute(DataResultToken<Vehicle, DataLoadFailureReason> token) {
                Session session = Session.getCurrentSession();
                if (null == session) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                loadVehicle(session.getVehicleId(), token);
            }
        }, callback);
    }

    /**
     * A null vehicleId is not rejected here; loadVehicle turns it into an UNKNOWN failure.
     */
    public DataResultToken<Vehicle, DataLoadFailureReason> refreshVehicle(DataResultCallback<Vehicle, DataLoadFailureReason> callback, final String vehicleId) {
        return workExecutor.execute(new DataResultTask<Vehicle, DataLoadFailureReason>() {
            @Override
            public void execute(DataResultToken<Vehicle, DataLoadFailureReason> token) {
                loadVehicle(vehicleId, token);
            }
        }, callback);
    }

    /**
     * Outcomes are chosen from the response and whether a stored row exists. A network error or
     * unusable data gives the stored row when there is one. A new body is saved and returned. An
     * error status fails with the parsed reason, and the stored row is attached when present.
     */
    private void loadVehicle(String vehicleId, final DataResultToken<Vehicle, DataLoadFailureReason> token) {
        if (null != vehicleId) {
            // The stored row is read before the request so that every later failure path can still
            // succeed with it.
            Vehicle existingVehicle = new Select().from(Vehicle.class)
                    .where("vehicleId = ?", vehicleId)
                    .executeSingle();

            Response<DtoVehicle> response;
            try {
                queryParams.include("id");
                queryParams.include("batteryStatus");

                response = vehicleService.getVehicle(vehicleId, queryParams.build()).execute();
            } catch (IOException | RuntimeException e) {
                // Offline with a cached row, the caller still gets a success, so it cannot tell
                // from the token that the data was not refreshed.
                if (null == existingVehicle) {
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                } else {
                    token.succeed(existingVehicle);
                }
                return;
            }

            // Goes on when code() is 304 or body() holds a body. Two cases fall through to the UNKNOWN
            // failure at the end: a 304 with no stored vehicle, and a body that parseDto rejects
            // with no stored vehicle.
            if (null != response && (response.code() == 304 || null != response.body())) {
                // A 304 reports the resource as unchanged, so the stored row is the answer. With
                // no stored row there is nothing to return, and the call falls to UNKNOWN.
                if (response.code() == 304) {
                    if (null != existingVehicle) {
                        token.succeed(existingVehicle);
                        return;
                    }
                } else {
                    Vehicle vehicle = Vehicle.parseDto(response.body());
                    if (null != vehicle) {
                        // Checked before any write, so a cancelled task leaves the table untouched
                        // and delivers no result.
                        if (token.isCancelled()) {
                            return;
                        }
                        // If setTransactionSuccessful is not reached, endTransaction in the
                        // finally block discards the save. That applies to the -1 and
                        // SQLiteException returns below.
                        ActiveAndroid.beginTransaction();
                        try {
                            Date newBatteryDate;

                            // Example: the stored row has status S dated D, and the new body's
                            // label maps to UNKNOWN. The saved row keeps S and D. With a known
                            // label, the date becomes the body's lastUpdatedDate instead.
                            if (BatteryHealth.fromLabel(vehicle.batteryStatus) == BatteryHealth.UNKNOWN && null != existingVehicle) {
                                // don't overwrite previous battery status with unknown
                                vehicle.batteryStatus = existingVehicle.batteryStatus;
                                newBatteryDate = existingVehicle.batteryStatusLastUpdatedDate;
                            } else {
                                newBatteryDate = vehicle.lastUpdatedDate;
                            }

                            vehicle.batteryStatusLastUpdatedDate = newBatteryDate;

                            // ActiveAndroid's save() returns -1 on failure. The stored row is then
                            // reported as success, and the uncommitted write is rolled back.
                            if (vehicle.save() == -1) {
                                if (null == existingVehicle) {
                                    token.fail(DataLoadFailureReason.UNKNOWN);
                                    return;
                                }
                                token.succeed(existingVehicle);
                                return;
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } catch (SQLiteException e) {
                            if (null == existingVehicle) {
                                token.fail(DataLoadFailureReason.UNKNOWN);
                                return;
                            }
                            token.succeed(existingVehicle);
                            return;
                        } finally {
                            ActiveAndroid.endTransaction();
                        }

                        // Reached only after endTransaction has committed the new row.
                        token.succeed(vehicle);
                        return;
                    } else if (null != existingVehicle) {
                        token.succeed(existingVehicle);
                        return;
                    }
                }
            } else if (null == existingVehicle) {
                token.fail(DataLoadFailureReason.fromResponse(errorParser.parseError(response, ApiErrorInformation.class)));
                return;
            } else {
                // This two-argument fail hands back the stored row together with the reason,
                // unlike the failure above.
                token.fail(DataLoadFailureReason.fromResponse(errorParser.parseError(response, ApiErrorInformation.class)), existingVehicle);
                return;
            }
        }
        // Reached for a null vehicleId, a 304 with no stored row, and a rejected body with no
        // stored row.
        token.fail(DataLoadFailureReason.UNKNOWN);
    }

    /**
     * Reads by the local row id and makes no network call. A missing row fails with a null reason,
     * because the failure type is Void.
     */
    public ResultToken<Dtc, Void> loadDtc(final long id, ResultCallback2<Dtc, Void> callback) {
        return workExecutor.execute(new ResultTask<Dtc, Void>() {
            @Override
            public void execute(ResultToken<Dtc, Void> token) {
                Dtc dtc = new Select().from(Dtc.class)
                        .where("id = ?", id)
                        .executeSingle();

                if (null != dtc) {
                    token.succeed(dtc);
                    return;
                }

                token.fail(null);
            }
        }, callback);
    }

    /**
     * Reads only from the database. A missing session, vehicle id or stored vehicle each fail
     * UNKNOWN. An empty list still succeeds.
     */
    public ResultToken<List<Dtc>, DataLoadFailureReason> getCurrentDtcs(ResultCallback2<List<Dtc>, DataLoadFailureReason> callback) {
        return workExecutor.execute(new ResultTask<List<Dtc>, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<List<Dtc>, DataLoadFailureReason> token) {
                Session session = Session.getCurrentSession();
                if (null == session) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                String vehicleId = session.getVehicleId();

                if (null == vehicleId) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                Vehicle vehicle = new Select().from(Vehicle.class)
                        .where("vehicleId = ?", vehicleId)
                        .executeSingle();

                if (null == vehicle) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                // The vehicle column holds the stored Vehicle's local id from getId(), not the
                // server vehicleId.
                final List<Dtc> dtcList = new Select().from(Dtc.class)
                        .where("vehicle = ?", vehicle.getId())
                        .orderBy("reportedTimestamp DESC")
                        .execute();

                token.succeed(dtcList);
            }
        }, callback);
    }

    /**
     * Returns null for a missing session, a missing vehicle id or a missing row, and callers
     * cannot tell these cases apart.
     */
    private static Vehicle findCurrentVehicle() {
        Session session = Session.getCurrentSession();
        if (null == session) {
            return null;
        }
        String vehicleId = session.getVehicleId();

        if (null == vehicleId) {
            return null;
        }

        return new Select().from(Vehicle.class)
                .where("vehicleId = ?", vehicleId)
                .executeSingle();
    }

    /**
     * maxCacheAgeSeconds goes to hasValidFuelLevel. A stored level that passes that check is
     * returned without a request.
     */
    public ResultToken<Vehicle, DataLoadFailureReason> getVehicleWithFuelLevel(ResultCallback2<Vehicle, DataLoadFailureReason> callback, final long maxCacheAgeSeconds) {
        return workExecutor.execute(new ResultTask<Vehicle, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Vehicle, DataLoadFailureReason> token) {
                // Without a stored vehicle no request is made, so the fuel level is only refreshed
                // for a vehicle already saved locally.
                Vehicle vehicle = findCurrentVehicle();

                if (null == vehicle) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                } else {
                    refreshFuelLevel(vehicle, maxCacheAgeSeconds, token);
                }
            }
        }, callback);
    }

    /**
     * Picks the newest entry of type "2f" that has a non-empty value and a timestamp. It writes
     * that value into the vehicle through updateFuelLevel and returns the same object.
     */
    private void refreshFuelLevel(Vehicle vehicle, long maxCacheAgeSeconds, final ResultToken<Vehicle, DataLoadFailureReason> token) {
        if (null != vehicle) {
            if (vehicle.hasValidFuelLevel(maxCacheAgeSeconds)) {
                token.succeed(vehicle);
                return;
            }

            Response<ApiResponse<List<DtoListPid>>> response;
            try {
                response = vehicleService.getPids(vehicle.vehicleId).execute();
            } catch (IOException | RuntimeException e) {
                token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                return;
            }

            // An empty data list goes to the error branch with the non-empty statuses, and
            // parseError reads its reason from that response.
            if (null != response && null != response.body() && null != response.body().data && !response.body().data.isEmpty()) {
                if (token.isCancelled()) {
                    return;
                }
                String fuelLevelValue = null;
                Date lastDate = null;
                // Example: "2f" entries "40" at 10:00 and "35" at 10:05 give 35 with 10:05. The
                // comparison is strictly greater, so with equal timestamps the first entry seen is
                // kept.
                for (DtoListPid pid : response.body().data) {
                    // Locale.ENGLISH keeps the lower-casing independent of the device locale, so
                    // "2F" and "2f" both match.
                    if ("2f".equals(pid.type.toLowerCase(Locale.ENGLISH))) {
                        if (!TextUtils.isEmpty(pid.value)) {
                            if (null != pid.reportedTimstamp && (null == lastDate || 0 < pid.reportedTimstamp.compareTo(lastDate))) {
                                lastDate = pid.reportedTimstamp;
                                fuelLevelValue = pid.value;
                            }
                        }
                    }
                }
                if (null != fuelLevelValue && null != lastDate) {
                    try {
                        // An unparsable value throws NumberFormatException here, which ends in the
                        // UNKNOWN failure below.
                        vehicle.updateFuelLevel(Float.valueOf(Float.parseFloat(fuelLevelValue)), lastDate);
                        token.succeed(vehicle);
                        return;
                    } catch (NumberFormatException e) {
                        // fall through to general failure
                    }
                }
                // fall through to general failure
            } else {
                token.fail(DataLoadFailureReason.fromResponse(errorParser.parseError(response, ApiErrorInformation.class)));
                return;
            }
            // Reached when no entry qualified or its value was not a number.
            token.fail(DataLoadFailureReason.UNKNOWN);
        } else {
            token.fail(DataLoadFailureReason.UNKNOWN);
        }
    }

    /**
     * A non-2xx reply still succeeds, with false. Only a thrown network error or a null vehicle
     * fails. The local Vehicle row is not saved here.
     */
    public ResultToken<Boolean, DataLoadFailureReason> updateVehicle(ResultCallback2<Boolean, DataLoadFailureReason> callback, final Vehicle vehicle, final boolean sendNameOnly) {
        return workExecutor.execute(new ResultTask<Boolean, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Boolean, DataLoadFailureReason> token) {
                if (null != vehicle) {
                    Response<Void> response;
                    try {
                        response = vehicleService.updateVehicle(vehicle.vehicleId, buildPatch(vehicle, sendNameOnly)).execute();
                    } catch (IOException | RuntimeException e) {
                        token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                        return;
                    }
                    token.succeed(response.isSuccessful());
                } else {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                }
            }
        }, callback);
    }

    /**
     * Exactly one field is set: name when sendNameOnly is true, otherwise seedOdometer. Every
     * other field keeps the DtoVehiclePatch default.
     */
    private DtoVehiclePatch buildPatch(Vehicle vehicle, boolean sendNameOnly) {
        DtoVehiclePatch patch = new DtoVehiclePatch();

        if (sendNameOnly) {
            patch.name = vehicle.name;
        } else {
            patch.seedOdometer = vehicle.seedOdometer;
        }

        return patch;
    }

    public ResultToken<List<Dtc>, DataLoadFailureReason> getCurrentDtcsMaybeRefresh(final boolean force, ResultCallback2<List<Dtc>, DataLoadFailureReason> callback) {
        return workExecutor.execute(new ResultTask<List<Dtc>, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<List<Dtc>, DataLoadFailureReason> token) {
                Session session = Session.getCurrentSession();
                if (null == session) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                String vehicleId = session.getVehicleId();

                if (null == vehicleId) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                Vehicle vehicle = new Select().from(Vehicle.class)
                        .where("vehicleId = ?", vehicleId)
                        .executeSingle();

                if (null == vehicle) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                List<Dtc> dtcList;

                // Example: the last refresh was at 12:00. A non-forced call at 12:05 returns the
                // stored list if it is non-empty; if it is empty, it fetches without moving the
                // timestamp. A call at 12:11, or a forced call, records now and fetches.
                if (!force && lastDtcRefresh.isAfter(DateTime.now().minusMinutes(10))) {
                    dtcList = new Select().from(Dtc.class)
                            .where("vehicle = ?", vehicle.getId())
                            .orderBy("reportedTimestamp DESC")
                            .execute();

                    if (null != dtcList && !dtcList.isEmpty()) {
                        token.succeed(dtcList);
                        return;
                    }
                } else {
                    // The time is recorded before fetching, so a fetch that then fails still
                    // starts a new ten-minute window.
                    lastDtcRefresh = DateTime.now();
                }

                fetchDtcs(token, vehicleId, vehicle);
            }
        }, callback);
    }

    /**
     * Replaces all stored Dtc rows of the vehicle with the server list, then returns them re-read
     * from the database.
     */
    private void fetchDtcs(ResultToken<List<Dtc>, DataLoadFailureReason> token, String vehicleId, Vehicle vehicle) {
        Response<ApiResponse<List<DtoDtc>>> response;
        try {
            queryParams.include("code");
            queryParams.include("classDescription");
            queryParams.include("extendedDescription");
            queryParams.include("recommendationDescription");
            queryParams.include("reportedTimestamp");
            response = vehicleService.getDtcs(vehicleId, queryParams.build()).execute();
        } catch (IOException | RuntimeException e) {
            token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
            return;
        }

        // A null data list counts as an error. An empty list succeeds and clears the vehicle's
        // stored rows.
        if (null != response && null != response.body() && null != response.body().data) {
            if (token.isCancelled()) {
                return;
            }

            ActiveAndroid.beginTransaction();
            try {
                // The delete and the inserts share one transaction, so a failed save or
                // SQLiteException leaves the previous rows in place. Dtos that parseDto rejects
                // are skipped without failing.
                new Delete().from(Dtc.class).where("vehicle = ?", vehicle.getId()).execute();

                for (DtoDtc dto : response.body().data) {
                    Dtc dtc = Dtc.parseDto(dto, vehicle);

                    if (null != dtc && -1 == dtc.save()) {
                        token.fail(DataLoadFailureReason.UNKNOWN);
                        return;
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } catch (SQLiteException e) {
                token.fail(DataLoadFailureReason.UNKNOWN);
                return;
            } finally {
                ActiveAndroid.endTransaction();
            }

            // Runs only after a committed replace, never on the failure returns above.
            settings.markFaultsAnySucceeded();

            // The list is read back rather than built from the parsed rows, so the order comes
            // from reportedTimestamp DESC and only saved rows appear.
            final List<Dtc> dtcList = new Select().from(Dtc.class)
                    .where("vehicle = ?", vehicle.getId())
                    .orderBy("reportedTimestamp DESC")
                    .execute();

            token.succeed(dtcList);
        } else {
            token.fail(DataLoadFailureReason.fromResponse(errorParser.parseError(response, ApiErrorInformation.class)));
        }
    }

    /**
     * Reads only the stored row, with no request, and fails UNKNOWN for any missing step.
     */
    public ResultToken<Vehicle, DataLoadFailureReason> getCurrentVehicle(ResultCallback2<Vehicle, DataLoadFailureReason> callback) {
        return workExecutor.execute(new ResultTask<Vehicle, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Vehicle, DataLoadFailureReason> token) {
                final Vehicle vehicle = findCurrentVehicle();
                if (null == vehicle) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                } else {
                    token.succeed(vehicle);
                }
            }
        }, callback);
    }

    /**
     * Unlike getCurrentVehicle, a missing stored row succeeds with null. A missing session or
     * vehicle id still fails UNKNOWN.
     */
    public ResultToken<Vehicle, DataLoadFailureReason> getCurrentVehicleIfAny(ResultCallback2<Vehicle, DataLoadFailureReason> callback) {
        return workExecutor.execute(new ResultTask<Vehicle, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Vehicle, DataLoadFailureReason> token) {
                Session session = Session.getCurrentSession();
                if (null == session) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                String vehicleId = session.getVehicleId();

                if (null == vehicleId) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                Vehicle vehicle = new Select().from(Vehicle.class)
                        .where("vehicleId = ?", vehicleId)
                        .executeSingle();

                if (null == vehicle) {
                    token.succeed(null);
                    return;
                }

                token.succeed(vehicle);
            }
        }, callback);
    }

}
