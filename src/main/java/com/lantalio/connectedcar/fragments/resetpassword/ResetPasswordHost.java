/*
 * Callback contract that the reset-password fragments use to reach their host: setting the
 * navigation bar, sending reset and token requests, retrying, reporting failure, and handing over
 * to a postflight screen.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;

public interface ResetPasswordHost {

    void updateNavigation(String title, boolean showsClose, boolean showsBack);

    void submitResetRequest(ApiPasswordResetRequest request);

    /**
     * ResetPasswordUpdateProgressFragment treats true as "the host took over" and stops there; on
     * false it opens the overview itself.
     */
    boolean displayDonglePostflightAndVerify(Vehicle vehicle, Session session);

    void handleSubmissionFailed();

    void submitResetUpdateRequest(ApiTokenRequest tokenRequest);

    void retryResetUpdateRequest(ResetPasswordUpdateProgressFragment fragment, ApiTokenRequest tokenRequest);
}
