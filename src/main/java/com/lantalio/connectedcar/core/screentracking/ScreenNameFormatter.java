/*
 * Turns analytics enums into strings: a hyphenated screen id, a readable screen title built by
 * splitting camel-case values into words, and a key-to-value map of event parameters. It holds no
 * state.
 */
package com.lantalio.connectedcar.core.screentracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.EventParameter;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ScreenNameFormatter {

    public String toScreenId(@NonNull ScreenName screen, @NonNull UiElement element, @NonNull EventAction action) {
        // LOGIN_FORM, SIGN_IN_BUTTON and CLICKED give "loginFormScreen-signInButton-tapped".
        return screen.value + "Screen-" + element.value + "-" + action.value;
    }

    /**
     * Splits a camel-case word into lower-case words, optionally capitalising the first letter.
     */
    public String toWords(@Nullable String word, boolean shouldUppercaseFirstLetter) {
        // Null or empty input comes back as is, which also keeps charAt(0) below from failing.
        if (word == null || word.length() == 0) {
            return word;
        }
        // A space goes before each capital, then everything is lowercased whatever the device locale:
        // "signInButton" becomes "sign in button".
        word = word.replaceAll("([A-Z])", " $1").toLowerCase(Locale.ROOT);
        if (shouldUppercaseFirstLetter) {
            // A word that starts with a capital already begins with the added space, so this
            // upper-cases the space: "Overview" ends as " overview".
            word = Character.toUpperCase(word.charAt(0)) + word.substring(1);
        }
        return word;
    }

    public Map<String, String> toParameterMap(@NonNull EventParameter... parameters) {
        Map<String, String> parametersMap = new HashMap<>();
        // A repeated key keeps its last value; no parameters gives an empty map.
        for (EventParameter parameter : parameters) {
            parametersMap.put(parameter.getParameter().value, parameter.getParameterValue().value);
        }
        return parametersMap;
    }

    public String toScreenTitle(@NonNull ScreenName screen, @NonNull UiElement element, @NonNull EventAction action) {
        // Same example as toScreenId: "Login form screen, sign in button tapped".
        return String.format("%s screen, %s %s", toWords(screen.value, true), toWords(element.value, false), toWords(action.value, false));
    }

}
