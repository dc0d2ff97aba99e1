/*
 * Lists the UI elements named in analytics events, each with the camel-case string that is sent
 * and that toString returns. The static map and fromValue turn a received string back into a
 * constant, with UNKNOWN for anything unmatched. Some strings differ from the constant names, and
 * two strings are each shared by two constants.
 */
package com.lantalio.connectedcar.core.helpers.analytics;

import java.util.HashMap;
import java.util.Map;

public enum UiElement {
    NO_MAPS_OK_BUTTON("noMapsApplicationOkButton"),
    SIGN_IN_BUTTON("signInButton"),
    REGISTER_BUTTON("registerButton"),
    SUBMIT_BUTTON("submitButton"),
    VENDOR_LINK("vendorLink"),
    VENDOR_APP_LINK("vendorAppLink"),
    GO_BACK_BUTTON("goBackButton"),
    /**
     * Shares "callUsButton" with CALL_US_FITMENT_BUTTON, which is declared later and so owns the
     * map entry: fromValue("callUsButton") returns CALL_US_FITMENT_BUTTON.
     */
    CALL_US_BUTTON("callUsButton"),
    FORGOT_PASSWORD_BUTTON("iForgotMyPasswordButton"),
    /**
     * Shares "tryAgainButton" with TRY_AGAIN_FITMENT_BUTTON; fromValue returns the later
     * TRY_AGAIN_FITMENT_BUTTON for it.
     */
    TRY_AGAIN_BUTTON("tryAgainButton"),
    INCORRECT_DETAILS_BUTTON("theseDetailsAreIncorrectButton"),
    REVEAL_PASSWORD_BUTTON("revealPasswordButton"),
    /**
     * In a screen title this reads "b call button", since each capital starts a new word.
     */
    BCALL_BUTTON("bCallButton"),
    CARSTATUS_BUTTON("carStatusButton"),
    SHARE_BUTTON("shareButton"),
    OVERVIEW_BUTTON("overviewButton"),
    TRIP_LIST_BUTTON("tripListButton"),
    ECO_SCORE_BUTTON("ecoScoreButton"),
    MORE_BUTTON("moreButton"),
    RECENT_TRIP_BUTTON("recentTripButton"),
    BATTERY_HEALTH_BUTTON("batteryHealthButton"),
    FAULT_LIST_BUTTON("faultListButton"),
    HERE_TO_THERE_BUTTON("hereToThereButton"),
    FIND_MY_CAR_BUTTON("findMyCarButton"),
    TRIP_ITEM("tripItem"),
    TRIP_LIST_PAGE("tripListPage"),
    TRIP_ROUTE_MAP("tripRouteMap"),
    /**
     * Sent as "whatDoTheseMeanButton", so titles read "what do these mean button" rather than
     * anything from the constant name.
     */
    ECO_SCORE_EXPLANATION_BUTTON("whatDoTheseMeanButton"),
    SPEED_BUTTON("speedButton"),
    ACCELERATION_BUTTON("accelerationButton"),
    BRAKING_BUTTON("breakingButton"),
    IDLING_BUTTON("idlingButton"),
    SEVEN_DAYS_BUTTON("sevenDaysButton"),
    THIRTY_DAYS_BUTTON("thirtyDaysButton"),
    NINETY_DAYS_BUTTON("ninetyDaysButton"),
    FAQS_BUTTON("goToFAQButton"),
    CAR_BUTTON("myCarButton"),
    HOME_BUTTON("homeButton"),
    WORK_BUTTON("workButton"),
    OTHER_BUTTON("otherButton"),
    DIRECTIONS_BUTTON("directionsButton"),
    /**
     * Sent with the spelling "favoriteButton", which is what fromValue must be given.
     */
    FAVOURITE_BUTTON("favoriteButton"),
    SEARCH_BAR("searchBar"),
    /**
     * These three send pop-over names rather than button names, such as "selectHomePopOver" for
     * home.
     */
    SET_HOME_FAVOURITE_BUTTON("selectHomePopOver"),
    SET_WORK_FAVOURITE_BUTTON("selectWorkPopOver"),
    SET_OTHER_FAVOURITE_BUTTON("selectOtherPopOver"),
    GARAGE_GUIDE_BUTTON("garageGuide"),
    FIND_OUT_MORE_BUTTON("findOutMoreButton"),
    TERMS_OF_USE_BUTTON("termsOfUseButton"),
    PRIVACY_POLICY_BUTTON("privacyPolicyButton"),
    LICENSES_BUTTON("licensesButton"),
    CANCEL_BUTTON("cancelButton"),
    SIGN_OUT_ALERT_CANCEL_BUTTON("signOutAlertCancelButton"),
    SIGN_OUT_ALERT_CONFIRM_BUTTON("signOutAlertConfirmButton"),
    RESET_PASSWORD_BUTTON("resetPasswordButton"),
    SAVE_PASSWORD_BUTTON("savePasswordButton"),
    CONTACT_SUPPORT_BUTTON("contactSupportButton"),
    CONFIRM_BUTTON("confirmButton"),
    GO_OVERVIEW_BUTTON("goOverviewButton"),
    /**
     * Sent as "findMeButton"; fromValue("userLocationButton") gives UNKNOWN.
     */
    USER_LOCATION_BUTTON("findMeButton"),
    SUCCESSFUL_FITMENT_BUTTON("successfulFitmentButton"),
    UNSUCCESSFUL_FITMENT_BUTTON("unsuccessfulFitmentButton"),
    TRY_AGAIN_FITMENT_BUTTON("tryAgainButton"),
    CALL_US_FITMENT_BUTTON("callUsButton"),
    IMAGE_FITMENT_BUTTON("imageButton"),
    CENTER_ON_CAR_BUTTON("centerOnCarButton"),
    CENTER_ON_USER_BUTTON("centerOnUserButton"),
    GET_DIRECTIONS_BUTTON("getDirectionsButton"),
    PARKING_APP_LINK("parkingAppButton"),
    ASSISTANCE_APP_LINK("assistanceAppButton"),
    FEEDBACK_POSITIVE("feedbackPositiveButton"),
    FEEDBACK_NEGATIVE("feedbackNegativeButton"),
    PERMISSIONS_LOCATION_BUTTON("permissionsLocationButton"),
    PERMISSIONS_NOTIFICATION_BUTTON("permissionsNotificationsButton"),
    PERMISSIONS_SMS_BUTTON("permissionsSmsButton"),
    PERMISSIONS_SKIP_BUTTON("permissionsSkipButton"),
    PERMISSIONS_CONTINUE_BUTTON("permissionsContinueButton"),
    TIME_FILTER_BUTTON("timeFilterButton"),
    DRIVER_FILTER_BUTTON("driverFilterButton"),
    UNKNOWN("");

    public final String value;
    private static final Map<String, UiElement> valueLookup;

    static {
        valueLookup = new HashMap<>();
        // Runs in declaration order, so for a shared string the later constant overwrites the
        // earlier one.
        for (UiElement uiElement : values()) {
            valueLookup.put(uiElement.value, uiElement);
        }
    }

    UiElement(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive exact match; null and unmatched strings both return UNKNOWN, as does ""
     * through UNKNOWN's own entry.
     */
    public static UiElement fromValue(String value) {
        UiElement uiElement = valueLookup.get(value);
        return (uiElement == null) ? UNKNOWN : uiElement;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
