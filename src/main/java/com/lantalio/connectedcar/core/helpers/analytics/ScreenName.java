/*
 * Lists the screens named in analytics events, each with the camel-case string that is sent and
 * that toString returns. ScreenNameFormatter builds screen ids from this string and, by splitting
 * it at capitals, screen titles.
 */
package com.lantalio.connectedcar.core.helpers.analytics;

import java.util.HashMap;
import java.util.Map;

public enum ScreenName {
    /**
     * Split at its capital, this titles as "On boarding".
     */
    ONBOARDING("onBoarding"),
    REGISTRATION_FORM("registrationForm"),
    REGISTRATION_FORM_SUCCEEDED("registrationFormSucceeded"),
    REGISTRATION_FORM_FAILED("registrationFormFailed"),
    AFTER_CONFIRMED_EMAIL_SUCCEEDED("afterConfirmedEmailSucceeded"),
    AFTER_CONFIRMED_EMAIL_FAILED("afterConfirmedEmailFailed"),
    CONFIRM_ACCOUNT_DETAILS("confirmAccountDetails"),
    LOGIN_FORM("loginForm"),
    OVERVIEW("overview"),
    TRIP_LIST("tripList"),
    BADGES_LIST("badgesList"),
    TRIP_DETAILS("tripDetails"),
    TRIP_DETAILS_EVENTS("tripDetailsEvents"),
    ECO_SCORE("ecoScore"),
    HERE_TO_THERE("hereToThere"),
    FIND_MY_CAR("findMyCar"),
    BATTERY_HEALTH("batteryHealth"),
    FAULT_LIST("faultList"),
    FAULT_DETAILS("faultDetails"),
    /**
     * All lower case, so toWords keeps it as one word and the title reads "Warninglights screen".
     */
    WARNING_LIGHTS("warninglights"),
    LEADERBOARD("leaderboard"),
    FUEL_LEVEL_DETAILS("fuelLevelDetails"),
    MORE("more"),
    ABOUT("about"),
    FITMENT_GUIDE("fitmentGuide"),
    DRIVING_SUMMARY("drivingSummary"),
    NAME_MY_CAR("nameMyCar"),
    FNOL_NUMBER("fnolNumber"),
    TAG_TRIPS("tagTrips"),
    EXPORT_TRIPS("exportTrips"),
    USER_ACCOUNT("userAccount"),
    REQUEST_RESET_PASSWORD("requestResetPassword"),
    REQUEST_RESET_PASSWORD_SUCCEEDED("requestResetPasswordSucceeded"),
    REQUEST_RESET_PASSWORD_FAILED("requestResetPasswordFailed"),
    VERIFICATION_OF_RESET_PASSWORD("verificationOfResetPassword"),
    /**
     * The sent string keeps "Of", like VERIFICATION_OF_RESET_PASSWORD, though this constant's name
     * drops it.
     */
    VERIFICATION_RESET_PASSWORD_SUCCEEDED("verificationOfResetPasswordSucceeded"),
    VERIFICATION_RESET_PASSWORD_FAILED("verificationOfResetPasswordFailed"),
    UPDATE_ODOMETER("updateOdometer"),
    PERSONALIZE_MY_CAR("personalizeMyCar"),
    PERMISSIONS("permissions"),
    DRIVER_STATS("driverStats"),
    /**
     * Empty string: toScreenId then starts with "Screen-", and toWords returns it untouched.
     */
    UNKNOWN("");

    public final String value;
    private static final Map<String, ScreenName> valueLookup;

    static {
        // Built after all constants exist; every string here is distinct, so each constant gets
        // its own key.
        valueLookup = new HashMap<>();
        for (ScreenName screenName : values()) {
            valueLookup.put(screenName.value, screenName);
        }
    }

    ScreenName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
