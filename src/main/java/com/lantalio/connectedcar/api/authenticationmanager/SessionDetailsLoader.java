/*
 * Completes a session by calling the account endpoint and then the device endpoint synchronously,
 * copying the account values and the device serial number onto the session and saving it in an
 * ActiveAndroid transaction. The services come from attachServices, which must run with a non-null
 * factory before authenticate. Because execute blocks, authenticate must not run on the main
 * thread; the callbacks in this package call it from an AsyncTask.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.models.ApiAccountDetails;
import com.lantalio.connectedcar.api.models.dto.DtoListDevice;
import com.lantalio.connectedcar.api.responses.ApiResponse;
import com.lantalio.connectedcar.api.service.AccountService;
import com.lantalio.connectedcar.api.service.DeviceService;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.types.OAuthError;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Fills a Session from the account and device endpoints, then saves it. Returns false on any
 * failure; the callback gets an error only when the account response is not isSuccessful().
 */
public class SessionDetailsLoader implements SessionAuthenticator
{

    /**
     * Stays null until attachServices gets a non-null factory.
     */
    private AccountService accountService;
    private DeviceService deviceService;

    @Override
    public void attachServices(ApiServiceFactory serviceLocator)
    {
        if (serviceLocator != null)
        {
            accountService = serviceLocator.create(AccountService.class);
            deviceService = serviceLocator.create(DeviceService.class);
        }
    }

    @Override
    public boolean authenticate(
            Session session,
            ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> resultCallback
    )
    {
        Response<ApiAccountDetails> accountResponse;

        try
        {
            // execute blocks the calling thread until the account response arrives.
            final retrofit2.Call<ApiAccountDetails> call = accountService.getAccountDetails();
            accountResponse = call.execute();

            if (!accountResponse.isSuccessful())
            {
                // code() of 400 maps to NO_CONTRACT_ERROR, 403 to NO_CONNECTEDCAR_PRODUCT_ERROR, and
                // any other value to SERVER_ERROR.
                if (accountResponse.code() == 400)
                {
                    if (resultCallback != null)
                    {
                        resultCallback.fail(new ErrorInformation(
                                OAuthError.NO_CONTRACT_ERROR.toString(), null));
                    }
                    return false;
                }

                if (accountResponse.code() == 403)
                {
                    if (resultCallback != null)
                    {
                        resultCallback.fail(new ErrorInformation(
                                OAuthError.NO_CONNECTEDCAR_PRODUCT_ERROR.toString(), null));
                    }
                    return false;
                }

                if (resultCallback != null)
                {
                    resultCallback.fail(new ErrorInformation(
                            OAuthError.SERVER_ERROR.toString(), null));
                }
                return false;
            }

            // A successful response with no body fails without telling the callback.
            final ApiAccountDetails body = accountResponse.body();
            if (body == null)
            {
                return false;
            }

            // Account values land on the session before the device call, which reads the device id
            // from the session.
            session.setValuesFrom(body);

            // The device request is sent with no extra query parameters.
            final HashMap<String, String> emptyParams = new HashMap<>(0);

            Response<ApiResponse<List<DtoListDevice>>> deviceResponse;
            try
            {
                final retrofit2.Call<ApiResponse<List<DtoListDevice>>> deviceCall =
                        deviceService.getDevice(session.getDeviceId(), emptyParams);
                deviceResponse = deviceCall.execute();

                // A missing response, body or data list, or an empty list, ends in false.
                if (deviceResponse == null
                        || deviceResponse.body() == null
                        || deviceResponse.body().data == null
                        || deviceResponse.body().data.isEmpty())
                {
                    return false;
                }

                final List<DtoListDevice> devices = deviceResponse.body().data;
                // Only the first device in the list is used; in a list of two devices the second
                // is ignored.
                final DtoListDevice device = devices.get(0);
                final Device fullDevice = Device.parseDto(device);

                // A DTO that parseDto cannot turn into a Device fails the whole authentication.
                if (fullDevice == null)
                {
                    return false;
                }

                session.setDeviceSerialNo(fullDevice.deviceSerialNumber);
            }
            catch (IOException ex)
            {
                // Device-call I/O errors are reported only through the return value.
                return false;
            }
        }
        catch (IOException ex)
        {
            // I/O errors on the account call also leave the callback untouched.
            return false;
        }

        // The session is saved only once both responses were usable; a failure before this point
        // leaves its in-memory changes unsaved.
        ActiveAndroid.beginTransaction();
        try
        {
            session.save();
            ActiveAndroid.setTransactionSuccessful();
        }
        catch (SQLiteException ex)
        {
            return false;
        }
        finally
        {
            // Always ends the transaction, so a save that throws is rolled back.
            ActiveAndroid.endTransaction();
        }

        return true;
    }
}
