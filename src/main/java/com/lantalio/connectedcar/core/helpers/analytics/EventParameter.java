/*
 * Pairs a Parameter key with a ParameterValue for an analytics event; both are enums whose string
 * value is what gets sent. Each enum builds a map from string back to constant in its static
 * block, and valueFor uses it, turning any unmatched string into UNKNOWN.
 */
package com.lantalio.connectedcar.core.helpers.analytics;

import java.util.HashMap;
import java.util.Map;

public class EventParameter {
    private final Parameter parameter;
    private final ParameterValue parameterValue;

    /**
     * Neither argument is checked; a null one only throws later, when
     * ScreenNameFormatter.toParameterMap reads its value.
     */
    public EventParameter(Parameter parameter, ParameterValue parameterValue) {
        this.parameter = parameter;
        this.parameterValue = parameterValue;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public ParameterValue getParameterValue() {
        return parameterValue;
    }

    public enum Parameter {

        DRIVER_ID("driverId"),
        FAILURE_REASON("reasonFailing"),
        UNKNOWN("");

        public final String value;
        /**
         * Filled once when the enum class loads; keys are the strings, so UNKNOWN sits under the
         * empty string.
         */
        private static final Map<String, Parameter> POSSIBLE_VALUES;

        static {
            POSSIBLE_VALUES = new HashMap<>();
            for (Parameter parameter : values()) {
                POSSIBLE_VALUES.put(parameter.value, parameter);
            }
        }

        Parameter(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match: "driverId" gives DRIVER_ID, while "DriverId" or null finds
         * nothing in the map and gives UNKNOWN.
         */
        public static Parameter valueFor(String value) {
            Parameter parameter = POSSIBLE_VALUES.get(value);
            return (parameter == null) ? UNKNOWN : parameter;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    public enum ParameterValue {

        DEVICE_NOT_REGISTERED("DeviceNotRegistered"),
        INVALID_EMAIL("InvalidEmail"),
        INVALID_PASSWORD("InvalidPassword"),
        MEMBERSHIP_NOT_FOUND("MembershipNotFound"),
        ALREADY_SIGNED_UP("AlreadySignedUp"),
        EMAIL_ALREADY_IN_USE("EmailAlreadyInUse"),
        MISSING_DATA("MissingData"),
        CONNECTION_PROBLEM("ConnectionProblem"),
        INVALID_GRANT("InvalidGrant"),
        UNSUCCESSFUL_SERVER_ANSWER("UnsuccessfulServerAnswer"),
        TOKEN_EXPIRED("TokenExpired"),
        TOKEN_INVALID("TokenInvalid"),
        INVALID_LINK("InvalidLink"),
        UNKNOWN("");

        public final String value;
        private static final Map<String, ParameterValue> POSSIBLE_VALUES;

        static {
            POSSIBLE_VALUES = new HashMap<>();
            for (ParameterValue parameterValue : values()) {
                POSSIBLE_VALUES.put(parameterValue.value, parameterValue);
            }
        }

        ParameterValue(String value) {
            this.value = value;
        }

        /**
         * Same fallback as Parameter.valueFor: "InvalidEmail" gives INVALID_EMAIL, "invalidEmail"
         * gives UNKNOWN, and "" reaches UNKNOWN through its own entry.
         */
        public static ParameterValue valueFor(String value) {
            ParameterValue parameterValue = POSSIBLE_VALUES.get(value);
            return (parameterValue == null) ? UNKNOWN : parameterValue;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }
}
